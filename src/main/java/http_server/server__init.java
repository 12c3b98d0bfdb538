/*
 * Initializes the http-server.server namespace the first time this class is loaded. The static
 * block runs __init0 to fill the const fields, pushes namespace and class-loader bindings, and
 * then calls load. load switches to the namespace, runs its loading function and a transaction,
 * and then gives each var a root and its source metadata. The vars get an atom holding zero, two
 * latches with a count of one, and one function object each for the ten names from
 * accept-connection to serve. The pushed bindings are popped even if load fails, and any failure
 * is rethrown unchanged.
 */
package http_server;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Every field is null until __init0 runs, so load depends on __init0 having run first.
 */
public class server__init {
    public static Var const__0;
    /**
     * The namespace symbol is passed to in-ns and is also compared with the clojure.core symbol in
     * const__2.
     */
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Var const__4;
    public static Keyword const__5;
    public static Keyword const__6;
    /**
     * Column 1 is shared by every metadata map built below.
     */
    public static Object const__7;
    public static Keyword const__8;
    public static Object const__9;
    public static AFn const__10;
    public static Var const__11;
    public static Object const__12;
    public static Var const__13;
    public static Object const__14;
    public static AFn const__15;
    public static Object const__16;
    public static Var const__17;
    public static Object const__18;
    public static AFn const__19;
    public static Var const__20;
    public static Object const__21;
    public static Keyword const__22;
    public static Object const__23;
    public static AFn const__24;
    public static Var const__25;
    public static Object const__26;
    public static Object const__27;
    public static AFn const__28;
    public static Var const__29;
    public static Object const__30;
    public static Object const__31;
    public static AFn const__32;
    public static Var const__33;
    public static Object const__34;
    public static Object const__35;
    public static AFn const__36;
    public static Var const__37;
    public static Object const__38;
    public static Object const__39;
    public static AFn const__40;
    public static Var const__41;
    public static Object const__42;
    public static Object const__43;
    public static AFn const__44;
    public static Var const__45;
    public static Object const__46;
    public static Object const__47;
    public static AFn const__48;
    public static Var const__49;
    public static Object const__50;
    public static Object const__51;
    public static AFn const__52;
    public static Var const__53;
    public static Object const__54;
    public static Object const__55;
    public static AFn const__56;
    public static Var const__57;
    public static Object const__58;
    public static Object const__59;
    public static AFn const__60;

    /**
     * RT.var finds or creates the namespace and interns the var there, so every var named here
     * exists, still unbound, before load gives it a root.
     */
    public static void __init0() {
        const__0 = (Var) RT.var("clojure.core", "in-ns");
        const__1 = (AFn) Symbol.intern(null, "http-server.server");
        const__2 = (AFn) Symbol.intern(null, "clojure.core");
        const__3 = (Var) RT.var("clojure.core", "*warn-on-reflection*");
        const__4 = (Var) RT.var("http-server.server", "connection-count");
        const__5 = (Keyword) RT.keyword(null, "file");
        const__6 = (Keyword) RT.keyword(null, "column");
        const__7 = 1;
        const__8 = (Keyword) RT.keyword(null, "line");
        const__9 = 14;
        const__10 = (AFn) RT.map(new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__9});
        const__11 = (Var) RT.var("clojure.core", "atom");
        // Reading "0N" yields a BigInt zero, so the atom made in load starts from an
        // arbitrary-precision zero rather than a long.
        const__12 = RT.readString("0N");
        const__13 = (Var) RT.var("http-server.server", "server-latch");
        const__14 = 16;
        const__15 = (AFn) RT.map(new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__14});
        // Stored as a long and narrowed with RT.intCast where each latch is built, which gives
        // both latches a count of 1.
        const__16 = 1L;
        const__17 = (Var) RT.var("http-server.server", "socket-latch");
        const__18 = 18;
        const__19 = (AFn) RT.map(new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__18});
        const__20 = (Var) RT.var("http-server.server", "accept-connection");
        const__21 = 20;
        const__22 = (Keyword) RT.keyword(null, "arglists");
        // The single arity of accept-connection takes server, and its symbol carries :tag
        // ServerSocket metadata as a type hint.
        const__23 =
            PersistentList.create(Arrays.asList(new Object[] {
                RT.vector(new Object[] {((IObj) Symbol.intern(null, "server")).withMeta((IPersistentMap)
                RT.map(new Object[] {RT.keyword(null, "tag"), Symbol.intern(null, "ServerSocket")}))})}));
        const__24 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__21, const__22, const__23});
        const__25 = (Var) RT.var("http-server.server", "create");
        const__26 = 25;
        const__27 = PersistentList.create(Arrays.asList(new Object[] {
            RT.vector(new Object[] {Symbol.intern(null, "port")})}));
        const__28 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__26, const__22, const__27});
        const__29 = (Var) RT.var("http-server.server", "socket-reader");
        const__30 = 30;
        const__31 = PersistentList.create(Arrays.asList(new Object[] {
            RT.vector(new Object[] {Symbol.intern(null, "socket")})}));
        const__32 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__30, const__22, const__31});
        const__33 = (Var) RT.var("http-server.server", "socket-writer");
        const__34 = 34;
        const__35 = PersistentList.create(Arrays.asList(new Object[] {
            RT.vector(new Object[] {Symbol.intern(null, "socket")})}));
        const__36 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__34, const__22, const__35});
        const__37 = (Var) RT.var("http-server.server", "read-headers");
        const__38 = 40;
        const__39 = PersistentList.create(Arrays.asList(new Object[] {
            RT.vector(new Object[] {Symbol.intern(null, "in")})}));
        const__40 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__38, const__22, const__39});
        const__41 = (Var) RT.var("http-server.server", "read-body");
        const__42 = 45;
        // read-body takes two arguments: in, hinted as BufferedReader, and content-length, which
        // has no tag.
        const__43 = PersistentList.create(Arrays.asList(new Object[] {
            RT.vector(new Object[] {((IObj) Symbol.intern(null, "in")).withMeta((IPersistentMap)
            RT.map(new Object[] {RT.keyword(null, "tag"), Symbol.intern(null, "BufferedReader")})), Symbol.intern(null, "content-length")})}));
        const__44 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__42, const__22, const__43});
        const__45 = (Var) RT.var("http-server.server", "read-request");
        const__46 = 50;
        const__47 = PersistentList.create(Arrays.asList(new Object[] {
            RT.vector(new Object[] {Symbol.intern(null, "in")})}));
        const__48 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__46, const__22, const__47});
        const__49 = (Var) RT.var("http-server.server", "write-response");
        const__50 = 61;
        const__51 = PersistentList.create(Arrays.asList(new Object[] {
        RT.vector(new Object[] {((IObj) Symbol.intern(null, "out")).withMeta((IPersistentMap)
        RT.map(new Object[] {RT.keyword(null, "tag"), Symbol.intern(null, "DataOutputStream")})), Symbol.intern(null, "response")})}));
        const__52 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__50, const__22, const__51});
        const__53 = (Var) RT.var("http-server.server", "request-handler");
        const__54 = 66;
        // request-handler takes three arguments: socket, hinted as Socket, then handler and
        // handlers.
        const__55 =
            PersistentList.create(Arrays.asList(new Object[] {
                RT.vector(new Object[] {((IObj) Symbol.intern(null, "socket")).withMeta((IPersistentMap)
                RT.map(new Object[] {RT.keyword(null, "tag"), Symbol.intern(null, "Socket")})),
                    Symbol.intern(null, "handler"), Symbol.intern(null, "handlers")})}));
        const__56 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__54, const__22, const__55});
        const__57 = (Var) RT.var("http-server.server", "serve");
        const__58 = 75;
        // serve has the same three-argument shape, with server-socket hinted as ServerSocket in
        // the first position.
        const__59 =
            PersistentList.create(Arrays.asList(new Object[] {
                RT.vector(new Object[] {((IObj) Symbol.intern(null, "server-socket")).withMeta((IPersistentMap)
                RT.map(new Object[] {RT.keyword(null, "tag"), Symbol.intern(null, "ServerSocket")})),
                    Symbol.intern(null, "handler"), Symbol.intern(null, "handlers")})}));
        const__60 = (AFn) RT.map(
            new Object[] {const__5, "http_server/server.clj", const__6, const__7, const__8, const__58, const__22, const__59});
    }

    /**
     * Each var gets its metadata and then its root. Because in-ns runs first, the loading function
     * and everything after it run with http-server.server as the current namespace.
     */
    public static void load() throws Exception {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new server$loading__4958__auto__().invoke();
        // Both operands are fixed symbols that differ, so this transaction always runs here.
        if (!const__1.equals(const__2))
            LockingTransaction.runInTransaction(
                new server$fn__425());
        // Var.set changes only a thread binding. This setting therefore lasts only until the
        // bindings pushed in the static block are popped.
        const__3.set(Boolean.TRUE);
        Var v = server__init.const__4;
        v.setMeta((IPersistentMap) const__10);
        // The root is the value returned by calling clojure.core/atom on BigInt zero, so
        // dereferencing the var gives the atom and not the number.
        v.bindRoot(((IFn) const__11.getRawRoot()).invoke(const__12));
        v = server__init.const__13;
        v.setMeta((IPersistentMap) const__15);
        // With a count of 1, a single countDown releases every thread waiting in await on
        // server-latch.
        v.bindRoot(new CountDownLatch(RT.intCast(const__16)));
        v = server__init.const__17;
        v.setMeta((IPersistentMap) const__19);
        // socket-latch is a separate latch object, so counting it down has no effect on
        // server-latch.
        v.bindRoot(new CountDownLatch(RT.intCast(const__16)));
        v = server__init.const__20;
        v.setMeta((IPersistentMap) const__24);
        // Each remaining var is rooted to a fresh instance of its function class. Callers that go
        // through the var see the new root once bindRoot returns.
        v.bindRoot(new server$accept_connection());
        v = server__init.const__25;
        v.setMeta((IPersistentMap) const__28);
        v.bindRoot(new server$create());
        v = server__init.const__29;
        v.setMeta((IPersistentMap) const__32);
        v.bindRoot(new server$socket_reader());
        v = server__init.const__33;
        v.setMeta((IPersistentMap) const__36);
        v.bindRoot(new server$socket_writer());
        v = server__init.const__37;
        v.setMeta((IPersistentMap) const__40);
        v.bindRoot(new server$read_headers());
        v = server__init.const__41;
        v.setMeta((IPersistentMap) const__44);
        v.bindRoot(new server$read_body());
        v = server__init.const__45;
        v.setMeta((IPersistentMap) const__48);
        v.bindRoot(new server$read_request());
        v = server__init.const__49;
        v.setMeta((IPersistentMap) const__52);
        v.bindRoot(new server$write_response());
        v = server__init.const__53;
        v.setMeta((IPersistentMap) const__56);
        v.bindRoot(new server$request_handler());
        v = server__init.const__57;
        v.setMeta((IPersistentMap) const__60);
        v.bindRoot(new server$serve());
    }

    static {
        try {
            // __init0 must run first because load reads const fields that stay null until it has
            // filled them.
            __init0();
            // The loader comes from this class itself, found by name. The pushed bindings include
            // the current namespace, which in-ns then changes.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("http_server.server__init").getClassLoader());
            try {
                load();
            } finally {
                // Popping in finally matches the push above, so the bindings are removed whether
                // load returns normally or throws.
                Var.popThreadBindings();
            }
        } catch (Throwable e) {
            // rethrow passes the original Throwable through unwrapped. The JVM still reports a
            // non-Error as ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw rethrow(e);
        }
    }

    /**
     * Returns nothing normally; the RuntimeException return type only lets callers write throw
     * rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked, and the original Throwable is thrown even
        // when it is a checked exception.
        throw (T) thrown;
    }
}
