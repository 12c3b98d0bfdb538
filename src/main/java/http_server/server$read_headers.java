package http_server;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;
import clojure.lang.PersistentArrayMap;
import clojure.lang.Util;

import java.io.BufferedReader;
import java.io.IOException;

/** Header lines up to the blank line, as {name value}; a line without a colon is skipped. */
public final class server$read_headers extends AFunction {
    public Object invoke(Object in) {
        try {
            IPersistentMap headers = PersistentArrayMap.EMPTY;
            for (String line; (line = ((BufferedReader) in).readLine()) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0)
                    headers = headers.assoc(line.substring(0, colon), line.substring(colon + 1).trim());
            }
            return headers;
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
