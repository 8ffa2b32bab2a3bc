import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Plays all six stages through, with the real maps, in the order each stage's counters require. */
public class StagesTest {
    /**
     * N is more tiles than any room is wide, so a walk of N ends only at a wall or a room change.
     */
    static final int U = Phone.UP, D = Phone.DOWN, L = Phone.LEFT, R = Phone.RIGHT, N = 999;

    static int room() {
        return Phone.num(Phone.stage(), "eventId");
    }

    static void go(int room, int... steps) {
        Phone.path(steps);
        // Each leg must end in the expected room; a wrong turn fails here rather than later.
        assertEquals(room, room());
    }

    /** The stage's last action: a press of 5 (or the end of a dialogue) clears it and the next one starts. */
    static void clears(int next) {
        // The stage is kept so the wait can tell when a different stage, or none, is running.
        Object stage = Phone.stage();
        Phone.press(Phone.SELECT);
        Phone.endDialogue(stage);
        // Waits for the wipe too, since the next stage is created while the wipe is still running.
        Phone.waitFor("the next screen", () -> Phone.stage() != stage && Phone.get(Phone.current(), "effect") == null);
        assertEquals(next, Phone.num(Phone.current(), "pendingAction"));
    }

    @Test
    public void everyStageCanBeCleared() {
        Phone.start("morefungame.jad");
        Phone.waitFor("the game canvas", () -> Phone.current() != null);
        Phone.enterStage();

        // a wall stops the player (room 1 is 100 tiles wide: the last free column is 95)
        assertEquals(1, room());
        Phone.path(R, N);
        // Wall stop: 95 tiles × 4 units = 380.
        assertEquals(95 * 4, Phone.num(Phone.stage(), "baseX"));
        // Back 37 tiles to 58 × 4 = 232, below the drawer.
        Phone.path(L, 37);

        // 50: the drawer above, then the cabinet to the left
        Phone.path(U, N);
        Phone.talk();
        Phone.path(L, N);
        clears(51);

        // 51: the picture, the knife in room 11, Mizuo in room 7 for a bandage, then Shiri in room 3
        assertEquals(3, room());
        Phone.path(R, 24, U, N);
        Phone.talk();
        go(1, D, 11, L, 24, D, N);
        go(5, D, 31, R, N);
        go(11, U, 31, R, N);
        Phone.path(U, N);
        Phone.talk();
        go(5, D, 8, L, N);
        go(1, L, 19, D, N);
        go(4, L, 84, U, N);
        go(7, U, 50, R, 69, U, N);
        Phone.path(L, 21, U, N);
        Phone.talk();
        go(4, D, 8, R, 21, D, N);
        go(1, D, 32, L, 69, D, N);
        go(3, R, 21, U, N);
        Phone.path(L, 3, U, N);
        clears(52);

        // 52: the cupboard, Uai's hint, the boxes in room 3, back to Uai
        assertEquals(13, room());
        Phone.path(U, N);
        Phone.talk();
        Phone.path(D, 19, L, 33, U, N);
        Phone.talk();
        go(5, R, 33, U, 6, R, N);
        go(1, R, 17, D, N);
        go(3, L, 63, U, N);
        Phone.path(L, 24, U, N);
        Phone.talk();
        go(1, D, 11, R, 24, D, N);
        go(5, D, 31, R, N);
        go(13, U, 23, L, N);
        Phone.path(D, 9, L, 33, U, N);
        clears(53);

        // 53: Mizuo, the nailed box, Mizuo, Uai in room 9, the tools, the box, Mizuo
        assertEquals(14, room());
        Phone.path(R, 21, U, N);
        Phone.talk();
        go(2, D, 52, L, 21, D, N);
        go(1, R, 45, U, N);
        go(3, R, 8, U, 32, L, 37, U, N);
        Phone.path(R, 6, U, N);
        Phone.talk();
        go(1, D, 11, L, 6, D, N);
        go(2, R, 37, D, 63, L, 8, D, N);
        go(14, D, 42, L, N);
        Phone.path(R, 21, U, N);
        Phone.talk();
        go(2, D, 52, L, 21, D, N);
        go(1, R, 45, U, N);
        go(4, R, 8, U, 32, L, 58, U, N);
        go(9, R, 6, U, N);
        Phone.path(L, 12, U, N);
        Phone.talk();
        go(4, D, 11, R, 12, D, N);
        go(1, L, 6, D, N);
        go(3, R, 21, U, N);
        Phone.path(L, 14, U, N);
        Phone.talk();
        Phone.path(R, 20, U, N);
        Phone.talk();
        go(1, D, 11, L, 6, D, N);
        go(2, R, 37, D, 63, L, 8, D, N);
        go(14, D, 42, L, N);
        Phone.path(R, 21, U, N);
        clears(54);

        // 54: Kyougetsu, the bookshelf, Kyougetsu, Shiri in room 8, the cabinet in room 3, Kyougetsu
        assertEquals(15, room());
        Phone.path(D, 23, R, 19, U, N);
        Phone.talk();
        Phone.path(L, 19, U, N);
        Phone.talk();
        Phone.path(D, 33, R, 19, U, N);
        Phone.talk();
        go(12, L, 19, U, 20, L, N);
        go(1, L, 19, D, N);
        go(4, R, 6, U, N);
        go(8, R, 56, D, N);
        Phone.path(D, 14, R, 10, U, N);
        Phone.talk();
        go(4, L, 10, U, N);
        go(1, U, 12, L, 56, D, N);
        go(3, R, 21, U, N);
        Phone.path(R, 16, U, N);
        Phone.talk();
        go(1, D, 11, L, 16, D, N);
        go(12, D, 47, L, N);
        go(15, U, 25, R, N);
        Phone.path(D, 23, R, 19, U, N);
        clears(55);

        // 55: Kyougetsu, Shiri, the letter, Uai, Mizuo, the book in room 15, the letter again
        assertEquals(6, room());
        go(4, D, 3, L, N);
        go(10, D, 1, L, N);
        Phone.path(D, 20, L, 47, U, N);
        Phone.talk();
        go(4, R, 47, U, 15, R, N);
        go(8, R, 65, D, N);
        Phone.path(D, 14, R, 10, U, N);
        Phone.talk();
        go(4, L, 10, U, N);
        go(6, U, 38, R, N);
        Phone.path(U, N);
        Phone.talk();
        go(4, D, 12, L, N);
        go(9, U, 14, L, 74, U, N);
        Phone.path(L, 12, U, N);
        Phone.talk();
        go(4, D, 11, R, 12, D, N);
        go(7, R, 63, U, N);
        Phone.path(L, 21, U, N);
        Phone.talk();
        go(4, D, 8, R, 21, D, N);
        go(1, D, 32, L, 69, D, N);
        go(12, D, 28, L, N);
        go(15, U, 25, R, N);
        Phone.path(R, 36, D, N);
        Phone.talk();
        go(12, U, 5, L, N);
        go(1, L, 19, D, N);
        go(4, R, 6, U, N);
        go(6, U, 36, R, N);
        Phone.path(U, N);
        // Clearing 55 leads to the title with code 0, and the save is deleted on the way.
        clears(0);

        // the last stage cleared: back at the title, and the save is gone
        assertNull(Phone.stage());
        assertNull(Phone.record("sanguo", 1));

        // a new game: stage 50 again, and once it is cleared the title continues at 51, not past the old game
        Object canvas = Phone.current();
        Phone.enterStage();
        assertEquals(50, Phone.num(canvas, "pendingAction"));
        Phone.path(U, N);
        Phone.talk();
        Phone.path(L, N);
        clears(51);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.UP);
        // The menu's back-to-title row, chosen by the press inside clears; it ends at code 0.
        clears(0);
        Phone.enterStage();
        // The last clear wiped every old bit, so only the new clear of 50 is skipped.
        assertEquals(51, Phone.num(canvas, "pendingAction"));
    }
}
