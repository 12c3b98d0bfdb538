/*
 * Fills a buffer sized from content_length, looping because one read may return fewer chars than
 * asked.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Util;

import java.io.BufferedReader;
import java.io.IOException;

/** Reads content-length chars, fewer where the stream ends first. */
public final class server$read_body extends AFunction {
    public Object invoke(Object in, Object content_length) {
        try {
            char[] body = new char[RT.intCast(content_length)];
            int n = 0;
            // Length 5 with only 3 chars left ends when read gives -1, with n at 3; length 0 skips
            // the loop and gives an empty string.
            for (int r; n < body.length && (r = ((BufferedReader) in).read(body, n, body.length - n)) >= 0; )
                n += r;
            return new String(body, 0, n);
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
