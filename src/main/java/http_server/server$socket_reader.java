/*
 * Wraps the socket's input stream in a BufferedReader that decodes ISO-8859-1. read-request hands
 * this one reader to both read-headers and read-body, so they share its buffer and no body chars
 * are lost between them.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** ISO-8859-1 reads one char a byte, so Content-Length counts chars. */
public final class server$socket_reader extends AFunction {
    public Object invoke(Object socket) {
        try {
            return new BufferedReader(new InputStreamReader(((Socket) socket).getInputStream(), StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
