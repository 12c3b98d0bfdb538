/*
 * Opens a ServerSocket on port and counts down server-latch only after binding succeeds, so a
 * thread waiting on the latch can connect at once. Port 0 picks any free port, read back with
 * getLocalPort.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

public final class server$create extends AFunction {
    public static final Var const__0 = RT.var("http-server.server", "server-latch");

    public Object invoke(Object port) {
        try {
            ServerSocket server = new ServerSocket(RT.intCast(port));
            ((CountDownLatch) const__0.getRawRoot()).countDown();
            return server;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
