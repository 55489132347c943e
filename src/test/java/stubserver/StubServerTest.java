/*
 * Test of the stand-in for the app's backend (stubs/server): over real HTTP, the account rules
 * the app's jobs rest on.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * JUnit builds a new instance for each test method, so every test gets its own StubServer, started
 * before the test and stopped after it.
 */
public class StubServerTest {

    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void seedUserLogsInAndGetsTheStandInsAddress() throws Exception {
        // Rests on the server accepting this user and token from the start, with no signup first.
        JsonObject reply = post("Login", "user", "13800000000", "token", "abc12345");
        assertEquals(0, reply.get("code").getAsInt());
        JsonObject user = reply.getAsJsonObject("data");
        // The address handed back must be this server's base URL plus /services, which is the path
        // post sends to.
        assertEquals(server.getBaseUrl() + "/services", user.get("server").getAsString());
        assertEquals(0, user.get("ownerType").getAsInt());
        assertEquals(1, user.get("status").getAsInt());
        assertNotEquals(3, user.get("copyright").getAsInt());
        assertNotNull(user.get("session").getAsString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JsonObject reply = post("Login", "user", "13800000000", "token", "wrong");
        assertNotEquals(0, reply.get("code").getAsInt());
        assertNotNull(reply.get("msg").getAsString());
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        String mobile = "13900000001";
        // SendVerCode must come first so that getVerCode has a code for this mobile. The test
        // takes the code from the server, not from the reply.
        assertEquals(0, post("SendVerCode", "mobile", mobile).get("code").getAsInt());
        String code = server.getVerCode(mobile);
        assertNotNull(code);
        JsonObject signup = post("Signup", "users", "3", "name", "李四", "mobile", mobile,
                "token", "lisi1234", "vcode", code, "type", "1");
        assertEquals(0, signup.get("code").getAsInt());

        JsonObject login = post("Login", "user", mobile, "token", "lisi1234");
        assertEquals(0, login.get("code").getAsInt());
        // The mobile in the reply shows that the account just signed up answered the login.
        assertEquals(mobile, login.getAsJsonObject("data").get("mobile").getAsString());
    }

    /** Posts a form to the function f as the app's HttpManager does, and returns the reply. */
    private JsonObject post(String f, String... pairs) throws Exception {
        // Uses the same encoding as StoreAccess.post: only values are URL-encoded, so
        // post("Login", "user", "a b") sends f=Login&user=a+b.
        StringBuilder form = new StringBuilder("f=").append(f);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/services/" + f).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // Checked before reading, so an HTTP error fails here with its status. A refused login
        // passes this check and carries its failure only in the code field.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
        }
        // Decoded as UTF-8 explicitly, so non-ASCII messages and names read the same under any
        // default charset.
        return JsonParser.parseString(new String(reply.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
