/*
 * Blocks until a client connects to the given ServerSocket, then records the connection: swap!
 * applies inc to connection-count and socket-latch is counted down. Both happen only after accept
 * returns, so a failed accept changes neither. The accepted Socket is returned for the caller to
 * read from and close.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

public final class server$accept_connection extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "swap!");
    public static final Var const__1 = RT.var("http-server.server", "connection-count");
    public static final Var const__2 = RT.var("clojure.core", "inc");
    public static final Var const__3 = RT.var("http-server.server", "socket-latch");

    public Object invoke(Object server) {
        try {
            Socket socket = ((ServerSocket) server).accept();
            ((IFn) const__0.getRawRoot()).invoke(const__1.getRawRoot(), const__2.getRawRoot());
            ((CountDownLatch) const__3.getRawRoot()).countDown();
            return socket;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
