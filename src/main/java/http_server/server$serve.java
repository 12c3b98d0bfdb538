/*
 * Accepts connections forever on the calling thread and hands each socket to a future running
 * request-handler, so a slow request does not hold up the next accept. Closing the ServerSocket
 * from another thread is the only normal exit: accept then fails, and serve returns nil.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.net.ServerSocket;

/** Runs (future-call (partial request-handler socket handler handlers)) for each connection. */
public final class server$serve extends AFunction {
    public static final Var const__0 = RT.var("http-server.server", "accept-connection");
    public static final Var const__1 = RT.var("clojure.core", "future-call");
    public static final Var const__2 = RT.var("clojure.core", "partial");
    public static final Var const__3 = RT.var("http-server.server", "request-handler");

    public Object invoke(Object server_socket, Object handler, Object handlers) {
        ServerSocket server = (ServerSocket) server_socket;
        while (true) {
            Object socket;
            try {
                socket = ((IFn) const__0.getRawRoot()).invoke(server);
            } catch (Exception e) {
                // An accept failure while the socket is still open is rethrown and ends the loop.
                if (server.isClosed())
                    return null;
                throw Util.sneakyThrow(e);
            }
            ((IFn) const__1.getRawRoot()).invoke(((IFn) const__2.getRawRoot()).invoke(
                const__3.getRawRoot(), socket, handler, handlers));
        }
    }
}
