import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The plain JAD: GameMain shows the game canvas, which runs the title, a stage, its menu and its timer. */
public class GameCanvasTest {
    static boolean flag(Object target, String name) {
        // The fields read are primitive booleans, so the boxed value is never null.
        return (Boolean) Phone.get(target, name);
    }

    @Test
    public void titleStageMenuTimeUpAndQuit() {
        Phone.start("morefungame.jad");
        Phone.waitFor("the game canvas", () -> Phone.current() != null);
        Object canvas = Phone.current();
        assertEquals("DialogCanvas", canvas.getClass().getName());

        // the title: 5 (through MicroEmulator's own key events) wipes the screen and enters stage 50
        assertNull(Phone.stage());
        // Goes through the display's event path, unlike Phone.press, which calls the handler
        // directly.
        Phone.display().keyPressed(Phone.SELECT);
        Phone.display().keyReleased(Phone.SELECT);
        // Waits for both the stage and the end of the wipe; keys are ignored while the wipe runs.
        Phone.waitFor("stage 50", () -> Phone.stage() != null && Phone.get(canvas, "effect") == null);
        Object stage = Phone.stage();
        assertEquals(50, Phone.num(canvas, "pendingAction"));
        int x = Phone.num(stage, "baseX");
        Phone.walk(Phone.RIGHT, 3);
        // The player moves 4 units per tile, so 3 tiles add 12.
        assertEquals(x + 12, Phone.num(stage, "baseX"));
        assertEquals(6, Phone.num(Phone.get(stage, "controller"), "animIndex")); // let go: stands facing right

        // the menu: music off and on again, then help pages that turn both ways, then closed
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(flag(canvas, "menuVisible"));
        assertNotNull(Phone.get(canvas, "menuImages"));
        Phone.press(Phone.DOWN);
        // Pressed twice, the music toggle turns music off and then on again.
        Phone.press(Phone.SELECT);
        assertFalse(flag(canvas, "musicOn"));
        Phone.press(Phone.SELECT);
        assertTrue(flag(canvas, "musicOn"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        Object help = Phone.get(canvas, "overlay");
        int pages = Phone.num(help, "pageCount");
        assertTrue(pages > 1);
        Phone.press(Phone.DOWN);
        assertEquals(2, Phone.num(help, "currentPage"));
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        assertEquals(pages, Phone.num(help, "currentPage"));
        Phone.press(Phone.RIGHT_SOFT);
        assertNull(Phone.get(canvas, "overlay"));
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(flag(canvas, "menuVisible"));
        assertNull(Phone.get(canvas, "menuImages"));

        // the timer at its last second runs out: the time-up screen, then 5 goes to the title
        synchronized (canvas) {
            // Set under the canvas lock so no tick runs between these three writes.
            Phone.set(stage, "minutes", 0);
            Phone.set(stage, "seconds", 1);
            Phone.set(stage, "frameCounter", 19);
        }
        Phone.waitFor("time up", () -> Phone.stage() == null && Phone.get(canvas, "effect") == null);
        // 100 is the time-up code, which keeps the title in its time-up form.
        assertEquals(100, Phone.num(canvas, "pendingAction"));
        Phone.press(Phone.SELECT);
        assertEquals(0, Phone.num(canvas, "pendingAction"));

        // the right soft key at the title ends the MIDlet
        Phone.call("keyPressed", Phone.RIGHT_SOFT);
        Phone.waitFor("the MIDlet to end", Phone::ended);
    }
}
