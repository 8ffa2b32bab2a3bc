import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** TYPE=FET: stubs/fet.jad's DL_DATE lies far more than 31 days back. */
public class FetTest {
    @Test
    public void expiredTrialIsRefused() {
        Phone.start("stubs/fet.jad");
        // Waits for the refusal Form and its commands, not just any screen.
        Phone.waitFor("the refusal", () -> Phone.current() != null && Phone.hasCommand("去月租網"));
        assertEquals("javax.microedition.lcdui.Form", Phone.current().getClass().getName());
        assertTrue(Phone.hasCommand("離開"));
        // launch count 1, not playable, refused
        assertArrayEquals(new byte[] {1, 0, 2}, Phone.record("check", 1));
    }
}
