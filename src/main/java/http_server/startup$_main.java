/*
 * Reads the -p and -d flag pairs, prints what it will serve, and opens the server socket with
 * create. It then blocks in serve, which tries the value of the handlers var first and falls back
 * to a handler that serves files from the directory.
 */
package http_server;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Var;

/** -main [& args]: -p PORT (5000) and -d DIRECTORY (directory); serves until the socket closes. */
public final class startup$_main extends RestFn {
    public static final Var const__0 = RT.var("http-server.startup", "directory");
    public static final Var const__1 = RT.var("clojure.core", "println");
    public static final Var const__2 = RT.var("http-server.server", "create");
    public static final Var const__3 = RT.var("http-server.server", "serve");
    public static final Var const__4 = RT.var("http-server.startup", "handlers");

    public int getRequiredArity() {
        return 0;
    }

    public Object doInvoke(Object args) {
        Object port = 5000L;
        Object directory = const__0.getRawRoot();
        Object[] a = RT.seqToArray(RT.seq(args));
        // Flags are read in pairs, so a flag in last position has no value and is ignored; unknown
        // words are skipped one at a time.
        for (int i = 0; i + 1 < a.length; i++) {
            if ("-p".equals(a[i]))
                port = Long.parseLong((String) a[++i]);
            else if ("-d".equals(a[i]))
                directory = a[++i];
        }
        ((IFn) const__1.getRawRoot()).invoke("Serving", directory, "on port", port);
        Object server = ((IFn) const__2.getRawRoot()).invoke(port);
        return ((IFn) const__3.getRawRoot()).invoke(server, new startup$_main$fn__461(directory), const__4.getRawRoot());
    }
}
