/*
 * Tests RequestApiData against an in-process HttpServer on loopback. setUp starts the server on a
 * free port and points the JVM http proxy properties at it, so the app's requests to its host land
 * there. The handler records each request's path and body in bodies and its X-Token header in
 * tokens. It answers /user/login.gy with a token and user, and every other path with a 401 JSON
 * error. The callback appends each event to results, and await drives the main looper until enough
 * events have arrived. tearDown stops the server and clears the proxy properties so later tests do
 * not inherit them.
 */
package com.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.YYApplication;
import com.app.model.request.LoginRequest;
import com.app.model.response.LoginResponse;
import com.app.model.response.MyInfoResponse;
import com.app.util.cache.YYPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yy.util.net.NewHttpResponeCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Calls through the JVM proxy setting to a small server on loopback, as the app reaches its host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YYApplication.class)
public class RequestApiDataTest {

    private HttpServer server;
    /**
     * Synchronized because the server handler adds to these lists on its own threads while the
     * test reads them on the main thread.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Each entry starts with the event kind, then the api name, so result[0] and result[1] in the
     * tests are those two.
     */
    private final List<Object[]> results = new ArrayList<>();

    private final NewHttpResponeCallBack callBack = new NewHttpResponeCallBack() {
        public void onResponeStart(String apiName) {
            results.add(new Object[] {"start", apiName});
        }

        // Progress events are not recorded, so they never count towards the totals await waits
        // for.
        public void onLoading(String apiName, long count, long current) {
        }

        public void onSuccess(String apiName, Object object) {
            results.add(new Object[] {"success", apiName, object});
        }

        public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
            results.add(new Object[] {"failure", apiName, t, errorNo, strMsg});
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                bodies.add(exchange.getRequestURI().getPath() + " " + read(exchange.getRequestBody()));
                tokens.add(exchange.getRequestHeaders().getFirst("X-Token"));
                String path = exchange.getRequestURI().getPath();
                if ("/user/login.gy".equals(path)) {
                    reply(exchange, 200, "{\"token\":\"tk-1\",\"user\":{\"id\":\"42\",\"nickName\":\"小明\"}}");
                } else {
                    // Any path other than login gets a 401 with errorCode -1 and a message, which
                    // serverErrorGivesItsCodeAndMessage expects to see passed through.
                    reply(exchange, 401, "{\"errorCode\":-1,\"msg\":\"登录已失效，请重新登录\"}");
                }
            }
        });
        server.start();
        useProxy(server.getAddress().getPort());
        // Clears the session id so each test starts logged out; the login test expects its first
        // request to carry no X-Token.
        YYPreferences.getInstance().setSessionId("");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void loginPostsJsonParsesResponseAndSendsTokenAfterwards() throws Exception {
        RequestApiData.getInstance().login(new LoginRequest("u1", "pw", 0), LoginResponse.class, callBack);
        // Two events are expected here: the start event and then the success event.
        Object[] result = await(2);

        // The api name reported to callbacks lacks the .gy suffix that the server sees in the
        // path.
        assertEquals("/user/login", results.get(0)[1]);
        assertEquals("success", result[0]);
        assertEquals("/user/login", result[1]);
        assertEquals("42", ((LoginResponse) result[2]).getUser().getId());
        assertEquals("小明", ((LoginResponse) result[2]).getUser().getNickName());
        // The body is compared as an exact string, so field order and spacing in the serialized
        // JSON matter.
        assertEquals("/user/login.gy {\"account\":\"u1\",\"password\":\"pw\",\"loginType\":0}", bodies.get(0));
        assertNull(tokens.get(0));

        RequestApiData.getInstance().myInfo(MyInfoResponse.class, callBack);
        // myInfo adds its own start and result events to the two from login, making four.
        await(4);
        int myInfo = bodies.indexOf("/space/myInfo.gy {}");
        // The index must be above 0 because login's body is at 0. bodies and tokens are filled in
        // the same handler call, so the same index gives this request's token: the one the login
        // reply handed out.
        assertTrue(myInfo > 0);
        assertEquals("tk-1", tokens.get(myInfo));
    }

    @Test
    public void serverErrorGivesItsCodeAndMessage() throws Exception {
        RequestApiData.getInstance().myInfo(MyInfoResponse.class, callBack);
        // Start event plus failure event.
        Object[] result = await(2);

        assertEquals("failure", result[0]);
        assertEquals("/space/myInfo", result[1]);
        // An HTTP error reply yields no throwable; the code and message come from the JSON body.
        assertNull(result[2]);
        assertEquals(-1, result[3]);
        assertEquals("登录已失效，请重新登录", result[4]);
    }

    @Test
    public void unreachableHostIsANetworkFailure() throws Exception {
        // Binds a free port and closes it at once, so a connection to that port is refused and the
        // request never reaches any server.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        useProxy(port);

        RequestApiData.getInstance().myInfo(MyInfoResponse.class, callBack);
        Object[] result = await(2);

        assertEquals("failure", result[0]);
        assertNotNull(result[2]);
        // A network failure also reports -1 as its error number, the same value the 401 body gave
        // in the previous test.
        assertEquals(-1, result[3]);
        assertTrue(bodies.isEmpty());
    }

    private static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until count callbacks have come, and returns the last. */
    private Object[] await(int count) throws InterruptedException {
        // A 10-second deadline; if fewer or more than count events have come by then, the
        // assertEquals below fails.
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
        return results.get(count - 1);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The exact body length is sent up front, and closing the stream completes the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Reads the whole request body into memory and decodes it as UTF-8, so multi-byte text is
     * recorded intact.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
