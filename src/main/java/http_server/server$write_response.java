/*
 * Turns a response map into HTTP/1.1 bytes: the status line, the :headers entries in map order, a
 * Content-Length computed from the encoded body, a blank line, and then the body, flushed at the
 * end.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A String body is sent as UTF-8, a byte array as it is. */
public final class server$write_response extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "status");
    public static final Keyword const__1 = RT.keyword(null, "headers");
    public static final Keyword const__2 = RT.keyword(null, "body");

    public Object invoke(Object out, Object response) {
        Object status = RT.get(response, const__0);
        Object body = RT.get(response, const__2);
        // A nil body becomes an empty string, so Content-Length is 0; any other value that is not
        // a byte array goes through String.valueOf.
        byte[] bytes = body instanceof byte[] ? (byte[]) body
            : String.valueOf(body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        // Codes other than 200 and 404 get an empty reason, so 500 gives "HTTP/1.1 500 " followed
        // by CR LF.
        String reason = switch (RT.intCast(status)) {
            case 200 -> "OK";
            case 404 -> "Not Found";
            default -> "";
        };
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + reason + "\r\n");
        Map<?, ?> headers = (Map<?, ?>) RT.get(response, const__1);
        if (headers != null)
            for (Map.Entry<?, ?> header : headers.entrySet())
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        // Content-Length counts encoded bytes, not chars; a String body "é" is 2 UTF-8 bytes.
        head.append("Content-Length: ").append(bytes.length).append("\r\n\r\n");
        try {
            DataOutputStream stream = (DataOutputStream) out;
            // The head is encoded ISO-8859-1, one byte per char.
            stream.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            stream.write(bytes);
            stream.flush();
            return null;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
