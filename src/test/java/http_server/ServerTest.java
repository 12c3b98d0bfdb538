/*
 * Tests the server namespace in two ways. read-request and write-response run against in-memory
 * readers and streams, and create and serve run on a background thread for a real loopback round
 * trip. The helpers look up vars by name, so the static block must have required the namespace
 * before any helper runs.
 */
package http_server;

import clojure.java.api.Clojure;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.Numbers;
import clojure.lang.RT;
import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.jupiter.api.Assertions.*;

class ServerTest {
    static {
        Clojure.var("clojure.core", "require").invoke(Clojure.read("http-server.server"));
    }

    static IFn fn(String name) {
        return Clojure.var("http-server.server", name);
    }

    static Object value(String name) {
        return ((IDeref) fn(name)).deref();
    }

    static Object get(Object map, String key) {
        return RT.get(map, Keyword.intern(key));
    }

    /** Sends raw bytes to 127.0.0.1 and reads until the server closes the connection. */
    static String send(int port, String request) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            // readAllBytes returns only at end of stream, which request-handler gives by closing
            // the socket after its reply.
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    static Object count() {
        // The value of connection-count is itself dereferenceable, so the count takes two derefs.
        return ((IDeref) value("connection-count")).deref();
    }

    @Test
    void readRequest() {
        // The lower-case content-length still selects the body, and only 5 chars are read, which
        // leaves EXTRA unread.
        Object request = fn("read-request").invoke(new BufferedReader(new StringReader(
            "POST /form HTTP/1.1\r\nHost: x\r\ncontent-length: 5\r\n\r\na=1&bEXTRA")));
        assertEquals("POST", get(request, "method"));
        assertEquals("/form", get(request, "path"));
        assertEquals("HTTP/1.1", get(request, "version"));
        assertEquals(Map.of("Host", "x", "content-length", "5"), get(request, "headers"));
        assertEquals("a=1&b", get(request, "body"));

        Object noBody = fn("read-request").invoke(new BufferedReader(new StringReader("GET / HTTP/1.1\r\n\r\n")));
        assertNull(get(noBody, "body"));
        // An empty reader gives nil instead of a map.
        assertNull(fn("read-request").invoke(new BufferedReader(new StringReader(""))));
    }

    @Test
    void writeResponse() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        fn("write-response").invoke(new DataOutputStream(bytes), Clojure.read(
            "{:status 404 :headers {\"Content-Type\" \"text/plain\"} :body \"Not Found\"}"));
        assertEquals("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: 9\r\n\r\nNot Found",
            bytes.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    void serve() throws Exception {
        Object before = count();
        // Port 0 lets the system choose the port; getLocalPort reads it back.
        ServerSocket server = (ServerSocket) fn("create").invoke(0L);
        IFn eval = Clojure.var("clojure.core", "eval");
        Object handler = eval.invoke(Clojure.read("(fn [r] {:status 200 :body (str \"fallback \" (:method r) \" \" (:body r))})"));
        Object handlers = eval.invoke(Clojure.read("[(fn [r] (when (= \"/a\" (:path r)) {:status 200 :body \"a\"}))]"));
        Thread thread = new Thread(() -> fn("serve").invoke(server, handler, handlers));
        thread.start();
        int port = server.getLocalPort();
        assertTrue(send(port, "GET /a HTTP/1.1\r\n\r\n").endsWith("\r\n\r\na"));
        // For /b the only entry in handlers returns nil, so the fallback answers; with no
        // Content-Length the body is nil, and str renders it empty.
        assertTrue(send(port, "GET /b HTTP/1.1\r\n\r\n").endsWith("\r\n\r\nfallback GET "));
        assertTrue(send(port, "POST /b HTTP/1.1\r\nContent-Length: 3\r\n\r\nxyz").endsWith("\r\n\r\nfallback POST xyz"));
        Object after = count();
        // The three sends are three accepted connections; comparing with before keeps the check
        // valid if connections were counted earlier.
        assertTrue(Numbers.equiv(3L, Numbers.minus(after, before)));
        assertEquals(0, ((CountDownLatch) value("server-latch")).getCount());
        assertEquals(0, ((CountDownLatch) value("socket-latch")).getCount());
        // Closing the socket makes accept fail, so serve returns and the thread ends within the
        // join timeout.
        server.close();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
