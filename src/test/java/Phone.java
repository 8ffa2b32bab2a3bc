import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts GameMain in MicroEmulator's headless phone and reaches the game's objects by reflection. */
public class Phone {
    /**
     * These are the negative codes the canvas folds to 1 through 7.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public static void start(String jad) {
        // Callers then wait with waitFor, because the first screen appears later.
        Headless.main(new String[] {"GameMain", "--propertiesjad", jad});
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Object current() {
        return display().getCurrent();
    }

    public static Object get(Object target, String name) {
        try {
            // Searches superclasses too, so inherited fields are found. A name found nowhere
            // becomes an AssertionError.
            Class<?> type = target.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(target);
                } catch (NoSuchFieldException e) {
                    if ((type = type.getSuperclass()) == null) throw e;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            // Unlike get, this looks only at fields declared on the object's own class.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static int num(Object target, String name) {
        return (Integer) get(target, name);
    }

    /** The stage that the canvas runs, or null at the title and the time-up screen. */
    public static Object stage() {
        Object canvas = current();
        // Read under the canvas lock, so it never runs during a tick.
        synchronized (canvas) {
            return get(canvas, "stage");
        }
    }

    /** Calls the canvas's own key handler, as MicroEmulator's event thread does, but in this thread. */
    public static void call(String method, int keyCode) {
        Object canvas = current();
        try {
            Method m = canvas.getClass().getDeclaredMethod(method, int.class);
            m.setAccessible(true);
            // This runs synchronously in the test thread. The handlers are synchronized, so the
            // call waits for any running tick.
            m.invoke(canvas, keyCode);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a method that takes no arguments. */
    public static Object invoke(Object target, Class<?> type, String method) {
        try {
            Method m = type.getDeclaredMethod(method);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The commands on the screen shown. */
    public static java.util.List<Command> commands() {
        return new java.util.ArrayList<Command>((java.util.Vector<Command>) invoke(current(), Displayable.class, "getCommands"));
    }

    public static boolean hasCommand(String label) {
        for (Command command : commands()) if (command.getLabel().equals(label)) return true;
        return false;
    }

    /** Chooses a command on the screen shown, as the phone's soft keys do. */
    public static void command(String label) {
        for (Command command : commands())
            if (command.getLabel().equals(label)) {
                display().commandAction(command, (Displayable) current());
                return;
            }
        throw new AssertionError("no command " + label);
    }

    /** True once the MIDlet has ended (MicroEmulator then runs its launcher). */
    public static boolean ended() {
        return MIDletBridge.getMIDletContext() == null || MIDletBridge.getMIDletContext().isLauncher();
    }

    /** A record of one of the MIDlet's record stores, or null while there is none. */
    public static byte[] record(String store, int id) {
        try {
            // Opened with false, a missing store throws rather than being created, so it gives
            // null like any other failure.
            return MIDletBridge.getRecordStoreManager().openRecordStore(store, false).getRecord(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static void press(int keyCode) {
        call("keyPressed", keyCode);
        // The release follows at once, with no tick guaranteed in between.
        call("keyReleased", keyCode);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public interface Check {
        boolean ok();
    }

    public static void waitFor(String what, Check check) {
        // Polls every 10 ms and gives up after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            sleep(10);
        }
    }

    /**
     * Holds an arrow key until the player has gone the given number of tiles, has been stopped, or is in
     * another room; the key is let go between two game ticks, so the player stops exactly there.
     */
    public static void walk(int keyCode, int tiles) {
        Object canvas = current();
        Object stage = stage();
        // Progress is measured in units of 4 per tile. The walk also ends on a room change or
        // after 300 ms without moving, which is how a wall stops it.
        int x = num(stage, "baseX"), y = num(stage, "baseY"), room = num(stage, "eventId");
        long still = System.currentTimeMillis();
        int lastX = x, lastY = y;
        call("keyPressed", keyCode);
        while (true) {
            // The 5 ms poll is well under the 50 ms tick, so every step is seen.
            sleep(5);
            synchronized (canvas) {
                int nx = num(stage, "baseX"), ny = num(stage, "baseY");
                if (nx != lastX || ny != lastY) {
                    lastX = nx;
                    lastY = ny;
                    still = System.currentTimeMillis();
                }
                if (Math.abs(nx - x) + Math.abs(ny - y) >= tiles * 4 || num(stage, "eventId") != room
                        || System.currentTimeMillis() - still > 300) {
                    // The key is released under the lock, so no tick can move the player after the
                    // check. The lock is re-entrant, so the synchronized handler can still run.
                    call("keyReleased", keyCode);
                    return;
                }
            }
        }
    }

    /** Walks along a path of (key, tiles) pairs. */
    public static void path(int... steps) {
        // steps must come in pairs; an odd count fails on the last key.
        for (int i = 0; i < steps.length; i += 2) walk(steps[i], steps[i + 1]);
    }

    /** Presses 5 facing the way the last walk went, then through the dialogue to its end. */
    public static void talk() {
        Object stage = stage();
        press(SELECT);
        // Fails at once if the press started no dialogue, instead of pressing forever.
        if (!(Boolean) get(stage, "active")) throw new AssertionError("nothing to talk to here");
        endDialogue(stage);
    }

    /** Presses 5, a line at a time, until the stage's dialogue has ended. */
    public static void endDialogue(Object stage) {
        // Also stops when the dialogue clears the stage. 60 ms is longer than one tick, so the
        // text advances between presses.
        while ((Boolean) get(stage, "active") && stage() == stage) {
            sleep(60);
            press(SELECT);
        }
    }

    /** 5 at the title: waits until the stage it starts runs, its screen wipe over. */
    public static void enterStage() {
        press(SELECT);
        waitFor("a stage", () -> stage() != null && get(current(), "effect") == null);
    }
}
