/*
 * Drives HttpManager.INSTANCE.post against an in-process HttpServer on a loopback port, and checks
 * both what reaches the server and the order of HttpCallBack calls that come back. The /ok handler
 * adds each request's method, content type and body to seen and answers REPLY, while /fail answers
 * 500 with no body. Each test hands a Recorder to post and then calls await, which pumps the
 * paused main looper until onComplete arrives, so callbacks only run inside await.
 */
package com.solsaza.baselib.network;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static org.junit.Assert.*;

/** HttpManager against a local server: what reaches the server and which callbacks come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HttpManagerTest {
    /**
     * /ok sends this and onSuccess must pass it on unchanged; its multi-byte message makes a wrong
     * charset show up in the comparison.
     */
    private static final String REPLY = "{\"code\":0,\"msg\":\"成功\",\"data\":{\"id\":5}}";
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;

    /** Records the callbacks in order; each must come on the main thread. */
    private static class Recorder implements HttpCallBack {
        final List<String> calls = new ArrayList<>();

        private void add(String call) {
            assertTrue(call, Looper.getMainLooper().isCurrentThread());
            calls.add(call);
        }

        @Override public void onStart(Object tag) { add("start " + tag); }
        @Override public void onSuccess(Object tag, CommonResponse r) { add("success " + tag + " " + r.getBody()); }
        @Override public void onError(Object tag, int code, String msg) { add("error " + tag + " " + code + " " + msg); }
        @Override public void onComplete(Object tag) { add("complete " + tag); }

        String await() throws InterruptedException {
            // Stops once at least two calls are in and the last is a complete, or after 1000
            // rounds of about 10 ms. It then returns whatever came, so a missing callback shows up
            // in the assertion message rather than as a hang.
            for (int i = 0; i < 1000 && !(calls.size() > 1 && calls.get(calls.size() - 1).startsWith("complete")); i++) {
                // In PAUSED looper mode, work posted to the main thread runs only when the looper
                // is idled, so without this no callback would ever arrive.
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return String.join(" | ", calls);
        }
    }

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) >= 0; ) body.write(b);
            }
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + body.toString("UTF-8"));
            byte[] reply = REPLY.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count, which the non-ASCII message makes larger than
            // REPLY.length().
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        // A length of -1 means no body; the error test expects this 500's reason phrase as the
        // error message.
        server.createContext("/fail", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() { server.stop(0); }

    @Test
    public void successPostsTheFormAndHandsTheBodyOn() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("f", "Login");
        params.put("user", "张三 1");
        // A null value must be dropped, because the expected form has no left_out.
        params.put("left_out", null);

        Recorder post = new Recorder();
        HttpManager.INSTANCE.post(base + "/ok", params, "login", post);
        assertEquals("start login | success login " + REPLY + " | complete login", post.await());
        // The name goes as its UTF-8 bytes percent-encoded, with the space sent as +.
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 f=Login&user=%E5%BC%A0%E4%B8%89+1", seen.get(0));
    }

    @Test
    public void httpErrorAndRefusedConnectionGoToOnError() throws Exception {
        Recorder failed = new Recorder();
        HttpManager.INSTANCE.post(base + "/fail", new HashMap<>(), 7, failed);
        assertEquals("start 7 | error 7 500 Internal Server Error | complete 7", failed.await());

        int closedPort;
        // Binding and then closing a loopback socket gives a port that nothing listens on after
        // the try, so the post is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        Recorder refused = new Recorder();
        HttpManager.INSTANCE.post("http://127.0.0.1:" + closedPort + "/ok", new HashMap<>(), 8, refused);
        String calls = refused.await();
        // A refused connection reports code -1 with a platform-dependent message, so only the
        // shape of the calls is matched.
        assertTrue(calls, calls.matches("start 8 \\| error 8 -1 .+ \\| complete 8"));
    }
}
