/*
 * Parses one HTTP request from a BufferedReader into a map of :method, :path, :version, :headers
 * and :body. The request line is read first. read-headers then consumes lines up to the blank
 * line, and read-body runs only when a Content-Length header exists, so the reader must sit at the
 * start of a request.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;

public final class server$read_request extends AFunction {
    public static final Var const__0 = RT.var("http-server.server", "read-headers");
    public static final Var const__1 = RT.var("http-server.server", "read-body");
    public static final Keyword const__2 = RT.keyword(null, "method");
    public static final Keyword const__3 = RT.keyword(null, "path");
    public static final Keyword const__4 = RT.keyword(null, "version");
    public static final Keyword const__5 = RT.keyword(null, "headers");
    public static final Keyword const__6 = RT.keyword(null, "body");

    public Object invoke(Object in) {
        String line;
        try {
            line = ((BufferedReader) in).readLine();
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
        // A stream that ends before any line, such as an empty reader, gives nil, which
        // request-handler takes as nothing to answer.
        if (line == null)
            return null;
        // Limit 3 splits "GET /a HTTP/1.1" into GET, /a and HTTP/1.1; any further spaces stay
        // inside the third part.
        String[] parts = line.split(" ", 3);
        Map<?, ?> headers = (Map<?, ?>) ((IFn) const__0.getRawRoot()).invoke(in);
        Object body = null;
        // Header names are kept as sent; HTTP compares them without case.
        for (Map.Entry<?, ?> header : headers.entrySet())
            if ("Content-Length".equalsIgnoreCase((String) header.getKey())) {
                // Only the first matching header is used, and its value must parse as a long or
                // NumberFormatException is thrown.
                body = ((IFn) const__1.getRawRoot()).invoke(in, Long.parseLong((String) header.getValue()));
                break;
            }
        return RT.mapUniqueKeys(const__2, parts[0], const__3, parts[1], const__4, parts[2],
            const__5, headers, const__6, body);
    }
}
