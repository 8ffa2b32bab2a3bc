import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameStartTest {
    @Test
    public void plainJadShowsTheGameCanvas() {
        Phone.start("morefungame.jad");
        Phone.waitFor("the game canvas", () -> Phone.current() != null);
        assertEquals("DialogCanvas", Phone.current().getClass().getName());
    }
}
