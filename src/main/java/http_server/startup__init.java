/*
 * Initializes the http-server.startup namespace at class load using the same steps: constants
 * first, then load under pushed namespace and loader bindings, which are popped afterwards. load
 * switches to the namespace, runs its loading function and a transaction, and then roots
 * directory, handlers and -main, each with file and line metadata. directory gets a fixed string,
 * handlers gets an empty vector, and -main gets a function object.
 */
package http_server;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Every field is null until __init0 fills it, and load reads them.
 */
public class startup__init {
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Keyword const__4;
    public static Keyword const__5;
    public static Object const__6;
    public static Keyword const__7;
    public static Object const__8;
    public static AFn const__9;
    public static Var const__10;
    public static Object const__11;
    public static AFn const__12;
    public static Var const__13;
    public static Object const__14;
    public static Keyword const__15;
    public static Object const__16;
    public static AFn const__17;

    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "http-server.startup");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("http-server.startup", "directory");
        const__4 = (Keyword) RT.keyword(null, "file");
        const__5 = (Keyword) RT.keyword(null, "column");
        const__6 = 1;
        const__7 = (Keyword) RT.keyword(null, "line");
        const__8 = 7;
        const__9 = (AFn) RT.map(new Object[] {const__4, "http_server/startup.clj", const__5, const__6, const__7, const__8});
        const__10 = (Var) RT.var("http-server.startup", "handlers");
        const__11 = 9;
        const__12 = (AFn) RT.map(new Object[] {const__4, "http_server/startup.clj", const__5, const__6, const__7, const__11});
        const__13 = (Var) RT.var("http-server.startup", "-main");
        const__14 = 11;
        const__15 = (Keyword) RT.keyword(null, "arglists");
        // -main has one variadic arity: & args collects any number of arguments, including none.
        const__16 =
            PersistentList.create(Arrays.asList(
                new Object[] {RT.vector(new Object[] {Symbol.intern(null, "&"), Symbol.intern(null, "args")})}));
        const__17 = (AFn) RT.map(
            new Object[] {const__4, "http_server/startup.clj", const__5, const__6, const__7, const__14, const__15, const__16}
        );
    }

    public static void load() throws Exception {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new startup$loading__4958__auto__().invoke();

        // The namespace symbol never equals clojure.core, so this transaction always runs.
        if (!const__1.equals(const__2)) {
            LockingTransaction.runInTransaction(new startup$fn__459());
        }

        Var v = startup__init.const__3;
        v.setMeta((IPersistentMap) const__9);
        // directory is rooted to the plain string "./public".
        v.bindRoot("./public");
        v = startup__init.const__10;
        v.setMeta((IPersistentMap) const__12);
        // handlers starts as the shared empty persistent vector, so it holds no handler until the
        // var is rebound.
        v.bindRoot(PersistentVector.EMPTY);
        v = startup__init.const__13;
        v.setMeta((IPersistentMap) const__17);
        // -main is bound last, once directory and handlers already have their roots.
        v.bindRoot(new startup$_main());
    }

    static {
        try {
            __init0();
            // Bindings are pushed before load so that in-ns inside load has a thread-bound
            // namespace to change.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("http_server.startup__init").getClassLoader());

            try {
                load();
            } finally {
                // Popped in finally so the bindings are removed whether load returns or throws.
                Var.popThreadBindings();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast is not checked, so e is thrown as it is, even when it is a checked
        // exception.
        throw (T) thrown;
    }
}
