/*
 * Tests CallbackDispatcher, whose behaviour follows the object handed to its constructor. A local
 * HttpServer, restarted for each test, decompresses each gzip request body, records the request,
 * and replies with the status named by the path and a body from replyBodies, gzipped for 200 when
 * gzipReplies is set. The other tests use a grouping map, an initializer, suppliers, a component
 * holder, a report sender and a latch.
 */
package app.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.google.android.gms.tasks.Tasks;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import b5.l0_2;
import b5.z_2;
import d2.c_2;
import f2.r_2;
import l2.l_2;
import m2.n_2;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private HttpServer server;
    private final Map<String, String> replyBodies = new HashMap<>();
    private boolean gzipReplies;
    /**
     * Set by the handler on each request so tests can read the last request's headers and its
     * decompressed body after send returns.
     */
    private HttpExchange lastRequest;
    private byte[] lastBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 makes the system pick a free port, which send reads back from getAddress; backlog
        // 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange;
            try (GZIPInputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                lastBody = in.readAllBytes();
            }
            String path = exchange.getRequestURI().getPath();
            // The path names the status: /503 answers 503; a path that is not a number throws
            // NumberFormatException.
            int code = Integer.parseInt(path.substring(1));
            if (code / 100 == 3) exchange.getResponseHeaders().add("Location", "http://127.0.0.1/moved");
            byte[] reply = replyBodies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            if (gzipReplies && code == 200) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(reply);
                }
                reply = zipped.toByteArray();
            }
            // For HttpServer, -1 means no body and 0 would mean chunked, so an empty reply must
            // map to -1.
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void backendPostsTheCompressedJsonBodyAndMapsTheReplies() throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("events", Arrays.asList(1, 2));
        replyBodies.put("/200", "{\"nextRequestWaitMillis\":1500}");

        // Posts to /200 with an api key; the reply's nextRequestWaitMillis of 1500 must come back
        // in c and the status in a.
        c_2.b_2 ok = send(200, body, "key");
        assertEquals(200, ok.a);
        assertEquals(1500, ok.c);
        assertEquals("POST", lastRequest.getRequestMethod());
        assertEquals("gzip", lastRequest.getRequestHeaders().getFirst("Content-Encoding"));
        assertEquals("application/json", lastRequest.getRequestHeaders().getFirst("Content-Type"));
        assertEquals("gzip", lastRequest.getRequestHeaders().getFirst("Accept-Encoding"));
        assertEquals("datatransport/3.1.0 android/", lastRequest.getRequestHeaders().getFirst("User-Agent"));
        assertEquals("key", lastRequest.getRequestHeaders().getFirst("X-Goog-Api-Key"));
        assertEquals("{\"events\":[1,2]}", new String(lastBody, StandardCharsets.UTF_8));

        gzipReplies = true;
        assertEquals(1500, send(200, body, null).c);
        // A null api key sends no header at all, not an empty one.
        assertFalse(lastRequest.getRequestHeaders().containsKey("X-Goog-Api-Key"));
        // For 301, 302 and 307 the result keeps the status and carries Location as a URL in b, so
        // redirects are reported, not followed.
        for (int code : new int[] {301, 302, 307}) {
            c_2.b_2 moved = send(code, body, null);
            assertEquals(code, moved.a);
            assertEquals(new URL("http://127.0.0.1/moved"), moved.b);
        }
        // A failing status gives neither a redirect URL nor a wait: b is null and c is 0.
        c_2.b_2 refused = send(503, body, null);
        assertEquals(503, refused.a);
        assertNull(refused.b);
        assertEquals(0, refused.c);

        int closedPort;
        // Binding and closing a ServerSocket leaves a port with nothing listening; the failed
        // connection is reported as 500 rather than thrown.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, post(new URL("http://127.0.0.1:" + closedPort + "/200"), body, null).a);
        // A body of a field-less private class comes back as 400, again as a result and not an
        // exception.
        assertEquals(400, send(200, new Unencodable(), null).a);
    }

    @Test
    public void cursorRowsAreGroupedById() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "name", "value"});
        cursor.addRow(new Object[] {1L, "a", "x"});
        cursor.addRow(new Object[] {2L, "b", "y"});
        // The two id 1 rows are split by another row yet land in one set, so grouping goes by id.
        cursor.addRow(new Object[] {1L, "c", "z"});
        Map<Long, Set<n_2.c_2>> groups = new HashMap<>();

        // a returns null and fills the constructor's map, each row an entry of name, value and
        // null.
        assertNull(new CallbackDispatcher(groups).a(cursor));
        assertEquals(new HashSet<>(Arrays.asList(new n_2.c_2("a", "x", null), new n_2.c_2("c", "z", null))), groups.get(1L));
        assertEquals(Collections.singleton(new n_2.c_2("b", "y", null)), groups.get(2L));
    }

    @Test
    public void storeAndSchedulingCallbacksReachTheirTargets() {
        List<r_2> contexts = Arrays.asList(new r_2(), new r_2());
        List<Object> scheduled = new ArrayList<>();
        l_2 initializer = new l_2(() -> contexts, (context, attempt) -> scheduled.addAll(Arrays.asList(context, attempt)));
        // e schedules each supplied context with attempt 1, in list order, and returns null.
        assertNull(new CallbackDispatcher(initializer).e());
        assertEquals(Arrays.asList(contexts.get(0), 1, contexts.get(1), 1), scheduled);

        assertEquals("three", new CallbackDispatcher((m2.d_2) () -> "three").e());
        assertEquals("four", new CallbackDispatcher((m2.c_2) () -> "four").e());
    }

    @Test
    public void nativeComponentHandlerStoresTheProvidedComponent() {
        y4.b_2 holder = new y4.b_2();
        y4.a_2 component = new y4.a_2() { };
        // handle gets a lambda yielding the component; the holder's b must then hold that same
        // object.
        new CallbackDispatcher(holder).handle(() -> component);
        assertSame(component, holder.b.get());
    }

    @Test
    public void reportContinuationDeletesTheFileOnlyOnSuccess() throws Exception {
        File report = File.createTempFile("report", ".json");
        CallbackDispatcher sender = new CallbackDispatcher(new l0_2());
        // A failed task yields false and keeps the file; a successful one yields true and deletes
        // it.
        assertEquals(false, sender.then(Tasks.forException(new IOException("offline"))));
        assertTrue(report.exists());
        assertEquals(true, sender.then(Tasks.forResult(new z_2("session-1", report))));
        assertFalse(report.exists());
    }

    @Test
    public void latchCallbackCountsDown() throws Exception {
        CountDownLatch latch = new CountDownLatch(2);
        // The latch starts at 2, so a count of 1 shows then counted down exactly once before
        // returning null.
        assertNull(new CallbackDispatcher(latch).then(Tasks.forResult("done")));
        assertEquals(1, latch.getCount());
    }

    private c_2.b_2 send(int code, Object body, String apiKey) throws Exception {
        return post(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/" + code), body, apiKey);
    }

    private static c_2.b_2 post(URL url, Object body, String apiKey) {
        return (c_2.b_2) new CallbackDispatcher(new c_2(new p5.d_2(), 5000)).a(new c_2.a_2(url, body, apiKey));
    }

    private static final class Unencodable {
    }
}
