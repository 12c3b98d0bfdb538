/*
 * Runs -main against a temporary directory and checks an index page, a binary file and a missing
 * file over loopback.
 */
package http_server;

import clojure.java.api.Clojure;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class StartupTest {
    @Test
    void mainServesTheDirectory(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("index.html"), "<p>home</p>");
        Files.write(dir.resolve("data.bin"), new byte[] {0, (byte) 0xff, 13, 10});
        int port;
        // Binding port 0 and closing the socket gives a port number that is free at that moment to
        // pass with -p.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Clojure.var("clojure.core", "require").invoke(Clojure.read("http-server.startup"));
        Thread thread = new Thread(() -> Clojure.var("http-server.startup", "-main")
            .invoke("-p", String.valueOf(port), "-d", dir.toString()));
        // A daemon thread, because serve never returns here and the JVM must still be able to
        // exit.
        thread.setDaemon(true);
        thread.start();
        // Polls until the server accepts, up to 100 retries 100 ms apart, then rethrows the last
        // connect error.
        for (int i = 0; ; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                if (i == 100)
                    throw e;
                Thread.sleep(100);
            }
        }
        assertEquals("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: 11\r\n\r\n<p>home</p>",
            ServerTest.send(port, "GET / HTTP/1.1\r\n\r\n"));
        // The 0xff and CR LF bytes come back unchanged, because a byte-array body is written as it
        // is and the reply is decoded as ISO-8859-1.
        assertTrue(ServerTest.send(port, "GET /data.bin HTTP/1.1\r\n\r\n").endsWith("\r\n\r\n\0\u00ff\r\n"));
        assertEquals("HTTP/1.1 404 Not Found\r\nContent-Length: 9\r\n\r\nNot Found",
            ServerTest.send(port, "GET /missing.txt HTTP/1.1\r\n\r\n"));
    }
}
