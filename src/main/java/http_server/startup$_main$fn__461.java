/*
 * A request handler that -main builds around a directory. It resolves the request path against
 * that directory, uses index.html when the path names a directory, and returns a 404 map when no
 * regular file is found. Otherwise the file's bytes become the body, with a Content-Type header
 * only when the file name gives a guess.
 */
package http_server;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Util;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/** Serves the file that the request's :path names under directory; a directory serves its index.html. */
public final class startup$_main$fn__461 extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "path");
    public static final Keyword const__1 = RT.keyword(null, "status");
    public static final Keyword const__2 = RT.keyword(null, "headers");
    public static final Keyword const__3 = RT.keyword(null, "body");

    final Object directory;

    public startup$_main$fn__461(Object directory) {
        this.directory = directory;
    }

    public Object invoke(Object request) {
        // The path "/" names the directory itself, which is why a request for "/" serves its
        // index.html, as the startup test checks.
        File file = new File((String) directory, (String) RT.get(request, const__0));
        if (file.isDirectory())
            file = new File(file, "index.html");
        if (!file.isFile())
            return RT.mapUniqueKeys(const__1, 404L, const__3, "Not Found");
        String type = URLConnection.guessContentTypeFromName(file.getName());
        try {
            return RT.mapUniqueKeys(const__1, 200L,
                const__2, type == null ? PersistentArrayMap.EMPTY : RT.map("Content-Type", type),
                const__3, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw Util.sneakyThrow(e);
        }
    }
}
