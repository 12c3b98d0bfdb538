/*
 * Handles one accepted socket from start to finish. It reads a request through socket-reader and
 * read-request, picks a response, and sends it with socket-writer and write-response. The
 * try-with-resources closes the socket on every path, including the early nil return, which lets
 * clients that read until end of stream finish.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.IOException;
import java.net.Socket;

/** Answers one request with the first handler in handlers that gives non-nil, else handler. */
public final class server$request_handler extends AFunction {
    public static final Var const__0 = RT.var("http-server.server", "read-request");
    public static final Var const__1 = RT.var("http-server.server", "socket-reader");
    public static final Var const__2 = RT.var("http-server.server", "write-response");
    public static final Var const__3 = RT.var("http-server.server", "socket-writer");

    public Object invoke(Object socket, Object handler, Object handlers) {
        try (Socket s = (Socket) socket) {
            Object request = ((IFn) const__0.getRawRoot()).invoke(((IFn) const__1.getRawRoot()).invoke(s));
            if (request == null)
                return null;
            Object response = null;
            // Handlers are tried in order, and the loop stops at the first non-nil response; an
            // empty or nil handlers seq goes straight to handler.
            for (ISeq seq = RT.seq(handlers); seq != null && response == null; seq = seq.next())
                response = ((IFn) seq.first()).invoke(request);
            if (response == null)
                response = ((IFn) handler).invoke(request);
            return ((IFn) const__2.getRawRoot()).invoke(((IFn) const__3.getRawRoot()).invoke(s), response);
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
