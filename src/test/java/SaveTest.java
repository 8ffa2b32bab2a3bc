import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A cleared stage is saved; the title's 5 starts at the first stage not yet cleared. */
public class SaveTest {
    @Test
    public void clearedStageIsSkippedFromTheTitle() {
        Phone.start("morefungame.jad");
        Phone.waitFor("the game canvas", () -> Phone.current() != null);
        Object canvas = Phone.current();

        // no save: stage 50
        assertNull(Phone.record("sanguo", 1));
        Phone.enterStage();
        assertEquals(50, Phone.num(canvas, "pendingAction"));

        // clear it: the drawer, then the cabinet
        Phone.path(Phone.UP, 999);
        Phone.talk();
        Phone.path(Phone.LEFT, 999);
        Phone.talk();
        // The clear is saved before stage 51's wipe runs, so the record exists once this wait
        // ends.
        Phone.waitFor("stage 51", () -> Phone.num(canvas, "pendingAction") == 51 && Phone.get(canvas, "effect") == null);
        // level, gold, the cleared-stage bits, favor, maid
        assertArrayEquals(new byte[] {0, 0, 1, 0, 0}, Phone.record("sanguo", 1));

        // menu row 3: back to the title; 5 continues at stage 51
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.UP);
        Phone.press(Phone.SELECT);
        Phone.waitFor("the title", () -> Phone.stage() == null && Phone.get(canvas, "effect") == null);
        // 0 is the plain title.
        assertEquals(0, Phone.num(canvas, "pendingAction"));
        Phone.enterStage();
        // Stage 50's saved bit is skipped, so play continues at 51.
        assertEquals(51, Phone.num(canvas, "pendingAction"));
    }
}
