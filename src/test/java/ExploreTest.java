import org.junit.Test;

public class ExploreTest {
    @Test
    public void explore() {
        Phone.start("morefungame.jad");
        Phone.waitFor("canvas", () -> Phone.current() != null);
        Phone.press(Phone.SELECT);
        Phone.waitFor("stage", () -> Phone.stage() != null && Phone.get(Phone.current(), "effect") == null);
        Object st = Phone.stage();
        System.out.println("POS " + Phone.num(st,"baseX") + "," + Phone.num(st,"baseY") + " room " + Phone.num(st,"eventId"));
        Phone.walk(Phone.UP, 99);
        System.out.println("POS " + Phone.num(st,"baseX") + "," + Phone.num(st,"baseY") + " anim " + Phone.get(Phone.get(st,"controller"),"animIndex"));
        Phone.talk();
        System.out.println("counters " + java.util.Arrays.toString((int[])Phone.get(st,"counters")));
        Phone.walk(Phone.LEFT, 99);
        System.out.println("POS " + Phone.num(st,"baseX") + "," + Phone.num(st,"baseY"));
        Phone.talk();
        System.out.println("pending " + Phone.num(Phone.current(),"pendingAction"));
        Phone.waitFor("stage 51", () -> Phone.stage() != null && Phone.stage() != st);
        System.out.println("pending " + Phone.num(Phone.current(),"pendingAction") + " room " + Phone.num(Phone.stage(),"eventId"));
    }
}
