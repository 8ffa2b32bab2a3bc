public final class StageScene {
		
	private DialogCanvas game;
	private AnimationPlayer controller;
	private int cameraOffsetUnused;

	private int baseX;
	private int baseY;
	private int[][] collisionMap;

		private boolean matchesAbove(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4 - 1][baseX / 4] == tile
			&& collisionMap[baseY / 4 - 1][baseX / 4 + 1] == tile
			&& collisionMap[baseY / 4 - 1][baseX / 4 + 2] == tile
			&& collisionMap[baseY / 4 - 1][baseX / 4 + 3] == tile) {
			found = true;
		}
		return found;
	}

	private boolean matchesBelow(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4 + 4][baseX / 4] == tile
			&& collisionMap[baseY / 4 + 4][baseX / 4 + 1] == tile
			&& collisionMap[baseY / 4 + 4][baseX / 4 + 2] == tile
			&& collisionMap[baseY / 4 + 4][baseX / 4 + 3] == tile) {
			found = true;
		}
		return found;
	}

	private boolean matchesLeft(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4][baseX / 4 - 1] == tile
			&& collisionMap[baseY / 4 + 1][baseX / 4 - 1] == tile
			&& collisionMap[baseY / 4 + 2][baseX / 4 - 1] == tile
			&& collisionMap[baseY / 4 + 3][baseX / 4 - 1] == tile) {
			found = true;
		}
		return found;
	}

	private boolean matchesRight(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4][baseX / 4 + 4] == tile
			&& collisionMap[baseY / 4 + 1][baseX / 4 + 4] == tile
			&& collisionMap[baseY / 4 + 2][baseX / 4 + 4] == tile
			&& collisionMap[baseY / 4 + 3][baseX / 4 + 4] == tile) {
			found = true;
		}
		return found;
	}

	}
