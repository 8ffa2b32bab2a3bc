import javax.microedition.lcdui.Image;

public final class StageScene {

    private DialogCanvas game;
    private Image[] hudIcons;
    private AnimationPlayer spritePlayer;
    private int direction;
    private int worldX;
    private int worldY;
    private int scrollX;
    private int scrollY;
    private Image[] playerFrames;
    private Pair[] actors;
    private boolean messageShown;
    private String[] messageLines;
    private int hudMinutes;
    private int hudSeconds;
    private int frameTicks;
    private int mapWidth;
    private int mapHeight;
    private int[][] tileMap;
    private int roomId;

    public final void update() {
        if (!messageShown) {
            switch (direction) {
                case 0:
                    {
                        // move up when the four tiles above are free
                        if (tileMap[worldY / 4 - 1][worldX / 4] == 0 && tileMap[worldY / 4 - 1][worldX / 4 + 1] == 0
                                && tileMap[worldY / 4 - 1][worldX / 4 + 2] == 0
                                && tileMap[worldY / 4 - 1][worldX / 4 + 3] == 0) {
                            worldY -= 4;
                            if (scrollY > 0 && worldY < (mapHeight << 2) - 110) {
                                scrollY -= 4;
                            }
                        }
                        if (roomId == 1) {
                            if (touchesTop(3)) {
                                if (game.pendingAction == 50) {
                                    messageLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                    messageShown = true;
                                } else {
                                    changeRoom(14);
                                }
                                spritePlayer.setAnimation(2, 0);
                                direction = 4;
                                break;
                            }
                            if (touchesTop(2)) {
                                if (game.pendingAction == 50) {
                                    messageLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                    messageShown = true;
                                } else {
                                    changeRoom(13);
                                }
                                spritePlayer.setAnimation(2, 0);
                                direction = 4;
                            }
                            break;
                        }
                        if (roomId == 2) {
                            if (touchesTop(2)) {
                                changeRoom(21);
                            }
                            break;
                        }
                        if (roomId == 4) {
                            if (touchesTop(5)) {
                                changeRoom(47);
                                break;
                            }
                            if (touchesTop(6)) {
                                changeRoom(49);
                            }
                            break;
                        }
                        if (roomId == 8) {
                            if (touchesTop(2)) {
                                changeRoom(84);
                            }
                            break;
                        }
                        if (roomId == 14 && touchesTop(2)) {
                            changeRoom(142);
                        }
                        break;
                    }
                case 1:
                    {
                        // move down when the four tiles below are free
                        if (tileMap[worldY / 4 + 4][worldX / 4] == 0 && tileMap[worldY / 4 + 4][worldX / 4 + 1] == 0
                                && tileMap[worldY / 4 + 4][worldX / 4 + 2] == 0
                                && tileMap[worldY / 4 + 4][worldX / 4 + 3] == 0) {
                            worldY += 4;
                            if (worldY > 110 && scrollY < (mapHeight << 2) - 220) {
                                scrollY += 4;
                            }
                        }
                        if (roomId == 1) {
                            if (touchesBottom(6)) {
                                changeRoom(12);
                            }
                            break;
                        }
                        if (roomId == 3) {
                            if (touchesBottom(2)) {
                                changeRoom(31);
                            }
                            break;
                        }
                        if (roomId == 4) {
                            if (touchesBottom(2)) {
                                changeRoom(41);
                                break;
                            }
                            if (touchesBottom(4)) {
                                changeRoom(48);
                            }
                            break;
                        }
                        if (roomId == 5) {
                            if (touchesBottom(4)) {
                                changeRoom(51);
                            }
                            break;
                        }
                        if (roomId == 7) {
                            if (touchesBottom(2)) {
                                changeRoom(74);
                            }
                            break;
                        }
                        if (roomId == 9) {
                            if (touchesBottom(2)) {
                                changeRoom(94);
                            }
                            break;
                        }
                        if (roomId == 12) {
                            if (touchesBottom(2)) {
                                changeRoom(121);
                            }
                            break;
                        }
                        if (roomId == 14 && touchesBottom(2)) {
                            changeRoom(142);
                        }
                        break;
                    }
                case 2:
                    {
                        // move left when the four tiles to the left are free
                        if (tileMap[worldY / 4][worldX / 4 - 1] == 0 && tileMap[worldY / 4 + 1][worldX / 4 - 1] == 0
                                && tileMap[worldY / 4 + 2][worldX / 4 - 1] == 0
                                && tileMap[worldY / 4 + 3][worldX / 4 - 1] == 0) {
                            worldX -= 4;
                            if (scrollX > 0 && worldX < (mapWidth << 2) - 88) {
                                scrollX -= 4;
                            }
                        }
                        if (roomId == 1) {
                            if (touchesLeft(4)) {
                                if (game.pendingAction == 50) {
                                    messageLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                    messageShown = true;
                                    spritePlayer.setAnimation(4, 0);
                                    direction = 4;
                                    break;
                                }
                                changeRoom(112);
                            }
                            break;
                        }
                        if (roomId == 2) {
                            if (touchesLeft(3)) {
                                if (game.pendingAction != 50 && game.pendingAction != 51 && game.pendingAction != 52) {
                                    changeRoom(214);
                                    break;
                                }
                                messageLines = new String[]{"{\u590f\u6708}\u61c9\u8a72\u4e0d\u5728\u9019\u908a\u5427\u3002\u3002\u3002\u3002"};
                                messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                messageShown = true;
                                spritePlayer.setAnimation(4, 0);
                                direction = 4;
                            }
                            break;
                        }
                        if (roomId == 6) {
                            if (touchesLeft(2)) {
                                changeRoom(64);
                            }
                            break;
                        }
                        if (roomId == 4) {
                            if (touchesLeft(7)) {
                                changeRoom(410);
                            }
                            break;
                        }
                        if (roomId == 11) {
                            if (touchesLeft(2)) {
                                changeRoom(115);
                            }
                            break;
                        }
                        if (roomId == 5) {
                            if (touchesLeft(3)) {
                                if (game.pendingAction == 51) {
                                    messageLines = new String[]{"\u9580\u88ab\u9396\u4e0a\u4e86\u3002\u3002\u3002\u3002\u3002\u3002"};
                                    messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                    messageShown = true;
                                    spritePlayer.setAnimation(4, 0);
                                    direction = 4;
                                    break;
                                }
                                changeRoom(513);
                            }
                            break;
                        }
                        if (roomId == 14) {
                            if (touchesLeft(2)) {
                                changeRoom(142);
                            }
                            break;
                        }
                        if (roomId == 15 && touchesLeft(2)) {
                            changeRoom(1512);
                        }
                        break;
                    }
                case 3:
                    {
                        // move right when the four tiles to the right are free
                        if (tileMap[worldY / 4][worldX / 4 + 4] == 0 && tileMap[worldY / 4 + 1][worldX / 4 + 4] == 0
                                && tileMap[worldY / 4 + 2][worldX / 4 + 4] == 0
                                && tileMap[worldY / 4 + 3][worldX / 4 + 4] == 0) {
                            worldX += 4;
                            if (worldX > 88 && scrollX < (mapWidth << 2) - 176) {
                                scrollX += 4;
                            }
                        }
                        if (roomId == 1) {
                            if (touchesRight(5)) {
                                if (game.pendingAction == 50) {
                                    messageLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                    messageShown = true;
                                    spritePlayer.setAnimation(6, 0);
                                    direction = 4;
                                    break;
                                }
                                changeRoom(15);
                            }
                            break;
                        }
                        if (roomId == 4) {
                            if (touchesRight(3)) {
                                changeRoom(46);
                            }
                            break;
                        }
                        if (roomId == 10) {
                            if (touchesRight(2)) {
                                changeRoom(104);
                            }
                            break;
                        }
                        if (roomId == 5) {
                            if (touchesRight(2)) {
                                changeRoom(511);
                            }
                            break;
                        }
                        if (roomId == 12) {
                            if (touchesRight(3)) {
                                if (game.pendingAction != 51 && game.pendingAction != 52 && game.pendingAction != 53) {
                                    changeRoom(1215);
                                    break;
                                }
                                messageLines = new String[]{"\u9580\u88ab\u9396\u4e0a\u4e86\u3002\u3002\u3002\u3002\u3002\u3002"};
                                messageLines[game.lineIndex] = parseSpeaker(messageLines[game.lineIndex]);
                                messageShown = true;
                                spritePlayer.setAnimation(6, 0);
                                direction = 4;
                            }
                            break;
                        }
                        if (roomId == 13) {
                            if (touchesRight(2)) {
                                changeRoom(135);
                            }
                            break;
                        }
                        if (roomId == 14 && touchesRight(2)) {
                            changeRoom(142);
                        }
                        break;
                    }
                default:
                    break;
            }
            if (actors != null) {
                // the player entry follows the current y position
                for (int i = 0; i < actors.length; i++) {
                    if (actors[i].first == 0) {
                        actors[i].second = worldY;
                        break;
                    }
                }
                // sort by y so that lower actors are drawn last
                for (int i = 0; i < actors.length; i++) {
                    for (int j = 0; j < actors.length - 1; j++) {
                        if (actors[j].second > actors[j + 1].second) {
                            Pair swap = actors[j + 1];
                            actors[j + 1] = actors[j];
                            actors[j] = swap;
                        }
                    }
                }
            }
            if (!DialogCanvas.dialogVisible && !messageShown) {
                frameTicks++;
                if (frameTicks == 20) {
                    frameTicks = 0;
                    hudSeconds--;
                    if (hudSeconds == -1) {
                        hudSeconds = 59;
                        hudMinutes--;
                    }
                    if (hudSeconds == 0 && hudMinutes == 0) {
                        // time is up
                        game.busy = true;
                        game.effect = new ScreenEffect(game.randomIndex(6));
                        if (game.pendingAction == 50) {
                            game.pendingAction = 100;
                            return;
                        }
                        if (game.pendingAction == 51) {
                            game.pendingAction = 101;
                            return;
                        }
                        if (game.pendingAction == 52) {
                            game.pendingAction = 102;
                            return;
                        }
                        if (game.pendingAction == 53) {
                            game.pendingAction = 104;
                            return;
                        }
                        if (game.pendingAction == 54) {
                            game.pendingAction = 105;
                            return;
                        }
                        if (game.pendingAction == 55) {
                            game.pendingAction = 106;
                        }
                    }
                }
            }
        }
    }

    // Takes the speaker name between '{' and '}' off the line and returns the rest.
    private String parseSpeaker(String s) {
        game.speakerName = null;
        System.out.println(new StringBuffer("FString == ").append(s).toString());
        System.out.println(new StringBuffer("BString == ").append(s).toString());
        int start = s.indexOf("{") + 1;
        int end;
        if ((end = s.indexOf("}")) > start) {
            game.speakerName = DialogCanvas.sliceText(s, start, end);
            s = s.substring(end + 1, s.length());
        }
        return s;
    }
}
