package ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the ad network's server, on this machine: answers each path with the status and
 * body set for it (404 otherwise) and records every request as "METHOD uri body".
 */
public final class StandInAdServer {
    public final List<String> hits = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /**
     * Port 0 lets the system pick a free port. authority() reads the one actually bound.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public StandInAdServer() throws IOException {
        server.createContext("/", exchange -> {
            // The request body is read before replying, so every hit records method, URI and body,
            // for example "PUT /put {"a":1}".
            String body = new String(exchange.getRequestBody().readAllBytes());
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // Unknown paths get 404 with an empty body.
            Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, new byte[0]});
            byte[] bytes = (byte[]) answer[1];
            // A length of -1 tells HttpServer there is no response body. A length of 0 would mean
            // a chunked body of unknown size.
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public StandInAdServer answer(String path, int status, Object body) {
        // Strings are stored as bytes in the platform default charset. Byte arrays are stored as
        // given.
        answers.put(path, new Object[] {status, body instanceof byte[] ? body : body.toString().getBytes()});
        return this;
    }

    public String authority() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://" + authority() + path;
    }

    public void stop() {
        // A delay of 0 stops without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s. It then returns without failing, and the
        // caller's assertions report the miss.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
