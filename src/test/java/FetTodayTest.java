/*
 * Checks that a TYPE FET trial downloaded today opens the game. The test writes its own JAD with
 * DL_DATE set to today in yyyyMMdd form, starts the headless phone with it, and waits for the
 * DialogCanvas.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** TYPE=FET with a JAD of this test's own, downloaded today: the trial lets the game open. */
public class FetTodayTest {
    @Test
    public void trialFromTodayShowsTheGame() throws IOException {
        File jad = new File("target/fet-today.jad");
        try (FileWriter out = new FileWriter(jad)) {
            out.write("MIDlet-Name: More Fun Game\nMIDlet-Vendor: More Fun\nMIDlet-Version: 1.0.0\n"
                    + "MIDlet-1: More Fun Game!,,GameMain\nTYPE: FET\nURL_WAP: http://localhost:8765/subscribe\n"
                    + "DL_DATE: " + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\n");
        }
        Phone.start(jad.getPath());
        // waitFor gives up after 20 seconds, so a refusal screen shown here fails with a timeout.
        Phone.waitFor("the game canvas", () -> Phone.current() != null
                && Phone.current().getClass().getName().equals("DialogCanvas"));
        assertEquals("DialogCanvas", Phone.current().getClass().getName());
    }
}
