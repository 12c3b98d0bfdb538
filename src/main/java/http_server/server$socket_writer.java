/*
 * Wraps the socket's output stream in a DataOutputStream, the type write-response casts its out
 * argument to; closing the socket also ends this stream.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.Util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class server$socket_writer extends AFunction {
    public Object invoke(Object socket) {
        try {
            return new DataOutputStream(((Socket) socket).getOutputStream());
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
