/*
 * Runs the TYPE TCC launch against a local SubscriptionServer process that answers every check
 * with a refusal. The test starts the server on port 8765 and waits until it accepts connections,
 * then launches stubs/tcc.jad. It expects the refusal form without a cancel command, a reset check
 * record and no game canvas at any point. Finally it quits through the form's exit command. The
 * finally block stops the server even when an assertion fails.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;

import org.junit.Test;

/** TYPE=TCC against the subscription stand-in in stubs/, which always refuses. */
public class TccTest {
    @Test
    public void refusedSubscriptionKeepsTheGameShutAndQuitEnds() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The server is a single-file source program run by the current JDK's java launcher;
        // inheritIO puts its request log in the test output.
        Process server = new ProcessBuilder(java, "stubs/SubscriptionServer.java", "8765").inheritIO().start();
        try {
            Phone.waitFor("the stand-in", () -> {
                try (Socket socket = new Socket("localhost", 8765)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            Phone.start("stubs/tcc.jad");
            // A one-element array lets the lambda record, on every poll, whether the canvas was
            // ever shown, since lambdas capture only effectively final locals.
            boolean[] canvasShown = {false};
            Phone.waitFor("the refusal", () -> {
                Object current = Phone.current();
                canvasShown[0] |= current != null && current.getClass().getName().equals("DialogCanvas");
                return current != null && Phone.hasCommand("去月租網");
            });
            assertEquals("javax.microedition.lcdui.Form", Phone.current().getClass().getName());
            assertTrue(Phone.hasCommand("離開"));
            assertFalse(Phone.hasCommand("取消"));
            // the launch count starts over and the check is not passed
            Phone.waitFor("the check record", () -> Phone.record("check", 1) != null);
            // The test first waits for record 1 to exist, because Phone.record returns null until
            // it does.
            assertArrayEquals(new byte[] {0, 0}, Phone.record("check", 1));
            assertFalse(canvasShown[0]);

            Phone.command("離開");
            Phone.waitFor("the MIDlet to end", Phone::ended);
        } finally {
            server.destroy();
        }
    }
}
