// STAND-IN, not the operator's server: a small HTTP server in place of the monthly-subscription (TCC) server that
// GameMain asks before the game (URL_CHECK?gameid=...). It answers in the form GameMain.checkUrl parses and always
// refuses: "return=1;msg=...;" (never return=0). It listens on this machine only.
// Run: java stubs/SubscriptionServer.java [port]    (port 8765 unless given; stubs/tcc.jad points at it)
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SubscriptionServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String gameid = query != null && query.startsWith("gameid=") ? query.substring(7) : "";
            String answer = gameid.isEmpty() ? "return=2;msg=no gameid given;"
                    : "return=1;msg=no subscription for game " + gameid.replace(";", "") + ";";
            byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            System.out.println(exchange.getRequestURI() + " -> " + answer);
        });
        server.start();
        System.out.println("subscription stand-in: http://localhost:" + port + "/check");
    }
}
