/*
 * Maps the AppUser2 model onto a Realm table of 16 columns. AppUser2ColumnInfo holds the column
 * keys, h() builds the table description kept in d, and each realmGet$/realmSet$ override reads or
 * writes one column of the Row held by the ProxyState in b, using the keys in a_4. Data enters
 * through i and k for JSON, and through d, which calls t to overwrite a row found by id or c to
 * build a new one. It also enters through n, p, o and q, which write with native Table calls and
 * build no proxies, while f copies a managed object back into a plain AppUser2. A proxy's state is
 * set only in a(), from the BaseRealm.ObjectContext that r, i and d fill around each new
 * AppUser2RealmProxy().
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.v2.AppUser2;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUser2RealmProxyInterface;
import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.Row;

/**
 * Extends AppUser2 so that a managed instance answers every realmGet$ and realmSet$ from its row
 * instead of from inherited fields; plain AppUser2 objects, such as those k and f create, keep
 * their own setters. Adding a column means updating AppUser2ColumnInfo (both constructors and d),
 * h(), i, k, c, t, n, p, o, q, f and toString together.
 */
public class AppUser2RealmProxy extends AppUser2
    implements RealmObjectProxy, AppUser2RealmProxyInterface {

    // Column keys of the AppUser2 table: e id, f phone, g gender, h birthday, i height, j weight,
    // k sleepTime, l wakeTime, m siestaBedTime, n siestaWakeTime, o siestaSwitch, p sleepSwitch,
    // q sleepBedTime, r sleepWakeTime, s userName, t bed_pad_thick
    public static final class AppUser2ColumnInfo extends ColumnInfo {
        /**
         * e is also the primary-key column: i, d, n, p, o and q search it by id before deciding
         * whether to reuse a row or create one.
         */
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;
        public long r;
        public long s;
        public long t;

        /**
         * Reads each key from the AppUser2 entry of schemaInfo by property name; the 16 given to
         * super equals the number of key fields below, and both name arguments of each b call are
         * the same string.
         */
        public AppUser2ColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            // The name "AppUser2" must be spelled as in h() and m(), or this looks up a different
            // entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AppUser2");
            this.e = b("id", "id", objectSchemaInfo);
            this.f = b("phone", "phone", objectSchemaInfo);
            this.g = b("gender", "gender", objectSchemaInfo);
            this.h = b("birthday", "birthday", objectSchemaInfo);
            this.i = b("height", "height", objectSchemaInfo);
            this.j = b("weight", "weight", objectSchemaInfo);
            this.k = b("sleepTime", "sleepTime", objectSchemaInfo);
            this.l = b("wakeTime", "wakeTime", objectSchemaInfo);
            this.m = b("siestaBedTime", "siestaBedTime", objectSchemaInfo);
            this.n = b("siestaWakeTime", "siestaWakeTime", objectSchemaInfo);
            this.o = b("siestaSwitch", "siestaSwitch", objectSchemaInfo);
            this.p = b("sleepSwitch", "sleepSwitch", objectSchemaInfo);
            this.q = b("sleepBedTime", "sleepBedTime", objectSchemaInfo);
            this.r = b("sleepWakeTime", "sleepWakeTime", objectSchemaInfo);
            this.s = b("userName", "userName", objectSchemaInfo);
            this.t = b("bed_pad_thick", "bed_pad_thick", objectSchemaInfo);
        }

        /**
         * Copy constructor: after super(src, mutable), d copies the 16 keys from src, so src must
         * be an AppUser2ColumnInfo or the cast inside d throws ClassCastException.
         */
        public AppUser2ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AppUser2RealmProxy.AppUser2ColumnInfo(this, mutable);
        }

        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppUser2RealmProxy.AppUser2ColumnInfo src = (AppUser2RealmProxy.AppUser2ColumnInfo) rawSrc;
            final AppUser2RealmProxy.AppUser2ColumnInfo dst = (AppUser2RealmProxy.AppUser2ColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.s = src.s;
            dst.t = src.t;
        }
    }

    /**
     * Passed as the first argument of the schema builder in h().
     */
    public static final String c = "";
    /**
     * Built once during class initialization, since the initializer calls h(); l() returns this
     * same instance on every call.
     */
    public static final OsObjectSchemaInfo d = h();

    /**
     * Column keys for this proxy's table, taken from the object context in a(); every getter and
     * setter indexes the row through these fields.
     */
    public AppUser2RealmProxy.AppUser2ColumnInfo a_4;
    /**
     * Holds the state set up in a(); it stays null until a() runs, and a() uses that null as its
     * run-once test.
     */
    public ProxyState<AppUser2> b;

    public AppUser2RealmProxy() {
        b.p();
    }

    /**
     * Sets up the column info and state once; later calls return at the null check. The values
     * come from the object context that r, i or d fill just before calling new AppUser2RealmProxy().
     */
    @Override
    public void a() {
        if (this.b != null) {
            return;
        }
        // Only values placed in this context before construction are seen here; i and d clear the
        // context in a finally block once the constructor returns, and r clears it right after.
        final BaseRealm.ObjectContext context = BaseRealm.q.get();
        // The c() value of the context is cast to AppUser2ColumnInfo, so a context filled with
        // another model's keys fails here with ClassCastException.
        this.a_4 = (AppUser2RealmProxy.AppUser2ColumnInfo) context.c();
        this.b = new ProxyState<AppUser2>(this);
        // Each context value goes to its own ProxyState setter (e to r, f to s, b to o, d to q);
        // swapping a pair would store a value in the wrong slot.
        b.r(context.e());
        b.s(context.f());
        b.o(context.b());
        b.q(context.d());
    }

    @Override
    public int realmGet$id() {
        // Every getter calls v() on b.f(), the BaseRealm of this state, before it touches the row;
        // the id is read with m() as a long and narrowed with a cast, so a stored 4294967297 would
        // come back as 1.
        b.f().v();
        return (int) b.g().m(a_4.e);
    }

    @Override
    public void realmSet$id(int value) {
        // While b.i() is true the new id is dropped without error; otherwise the call always ends
        // in the exception after b.f().v(), so a managed row's id cannot be changed through this
        // proxy and is set only when the row is made.
        if (b.i()) {
            return;
        }
        b.f().v();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$phone() {
        b.f().v();
        // String columns are read with g0 and handed back as returned, null included; toString
        // checks for that null before printing.
        return b.g().g0(a_4.f);
    }

    /**
     * Setters take one of two routes. When b.i() is true the write happens only if b.d() also
     * holds, and goes through row.d() with the key, the row's u0() and a trailing true; otherwise
     * b.f().v() runs first and the Row is written directly. In both routes null is a separate
     * call, u0 or U, rather than a string write.
     */
    @Override
    public void realmSet$phone(String value) {
        if (b.i()) {
            // If b.d() is false the value is discarded and the method returns normally, so the
            // caller gets no sign that nothing was written.
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.f, row.u0(), true);
            } else {
                row.d().x0(a_4.f, row.u0(), value, true);
            }
            return;
        }
        // The same v() call the getters make, reached only on the second route; the first route
        // never calls it.
        b.f().v();
        // A null value returns right after U, so b is only ever called with a non-null string.
        if (value == null) {
            b.g().U(a_4.f);
            return;
        }
        b.g().b(a_4.f, value);
    }

    @Override
    public int realmGet$gender() {
        b.f().v();
        return (int) b.g().m(a_4.g);
    }

    /**
     * Int setters have no null case: the first route writes with t0 on row.d(), the second with p
     * on the Row, and both keep the b.i() and b.d() gating of realmSet$phone.
     */
    @Override
    public void realmSet$gender(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.g, row.u0(), value, true);
            return;
        }
        b.f().v();
        b.g().p(a_4.g, value);
    }

    @Override
    public String realmGet$birthday() {
        b.f().v();
        return b.g().g0(a_4.h);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key h.
     */
    @Override
    public void realmSet$birthday(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.h, row.u0(), true);
            } else {
                row.d().x0(a_4.h, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.h);
            return;
        }
        b.g().b(a_4.h, value);
    }

    @Override
    public int realmGet$height() {
        b.f().v();
        return (int) b.g().m(a_4.i);
    }

    /**
     * Same routes as realmSet$gender, aimed at key i.
     */
    @Override
    public void realmSet$height(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.i, row.u0(), value, true);
            return;
        }
        b.f().v();
        b.g().p(a_4.i, value);
    }

    @Override
    public int realmGet$weight() {
        b.f().v();
        return (int) b.g().m(a_4.j);
    }

    /**
     * Same routes as realmSet$gender, aimed at key j.
     */
    @Override
    public void realmSet$weight(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.j, row.u0(), value, true);
            return;
        }
        b.f().v();
        b.g().p(a_4.j, value);
    }

    @Override
    public String realmGet$sleepTime() {
        b.f().v();
        return b.g().g0(a_4.k);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key k.
     */
    @Override
    public void realmSet$sleepTime(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.k, row.u0(), true);
            } else {
                row.d().x0(a_4.k, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.k);
            return;
        }
        b.g().b(a_4.k, value);
    }

    @Override
    public String realmGet$wakeTime() {
        b.f().v();
        return b.g().g0(a_4.l);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key l.
     */
    @Override
    public void realmSet$wakeTime(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.l, row.u0(), true);
            } else {
                row.d().x0(a_4.l, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.l);
            return;
        }
        b.g().b(a_4.l, value);
    }

    @Override
    public String realmGet$siestaBedTime() {
        b.f().v();
        return b.g().g0(a_4.m);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key m.
     */
    @Override
    public void realmSet$siestaBedTime(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.m, row.u0(), true);
            } else {
                row.d().x0(a_4.m, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.m);
            return;
        }
        b.g().b(a_4.m, value);
    }

    @Override
    public String realmGet$siestaWakeTime() {
        b.f().v();
        return b.g().g0(a_4.n);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key n.
     */
    @Override
    public void realmSet$siestaWakeTime(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.n, row.u0(), true);
            } else {
                row.d().x0(a_4.n, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.n);
            return;
        }
        b.g().b(a_4.n, value);
    }

    @Override
    public int realmGet$siestaSwitch() {
        b.f().v();
        return (int) b.g().m(a_4.o);
    }

    /**
     * Same routes as realmSet$gender, aimed at key o.
     */
    @Override
    public void realmSet$siestaSwitch(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.o, row.u0(), value, true);
            return;
        }
        b.f().v();
        b.g().p(a_4.o, value);
    }

    @Override
    public int realmGet$sleepSwitch() {
        b.f().v();
        return (int) b.g().m(a_4.p);
    }

    /**
     * Same routes as realmSet$gender, aimed at key p.
     */
    @Override
    public void realmSet$sleepSwitch(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.p, row.u0(), value, true);
            return;
        }
        b.f().v();
        b.g().p(a_4.p, value);
    }

    @Override
    public String realmGet$sleepBedTime() {
        b.f().v();
        return b.g().g0(a_4.q);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key q.
     */
    @Override
    public void realmSet$sleepBedTime(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.q, row.u0(), true);
            } else {
                row.d().x0(a_4.q, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.q);
            return;
        }
        b.g().b(a_4.q, value);
    }

    @Override
    public String realmGet$sleepWakeTime() {
        b.f().v();
        return b.g().g0(a_4.r);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key r.
     */
    @Override
    public void realmSet$sleepWakeTime(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.r, row.u0(), true);
            } else {
                row.d().x0(a_4.r, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.r);
            return;
        }
        b.g().b(a_4.r, value);
    }

    @Override
    public String realmGet$userName() {
        b.f().v();
        return b.g().g0(a_4.s);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key s.
     */
    @Override
    public void realmSet$userName(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.s, row.u0(), true);
            } else {
                row.d().x0(a_4.s, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.s);
            return;
        }
        b.g().b(a_4.s, value);
    }

    @Override
    public String realmGet$bed_pad_thick() {
        b.f().v();
        return b.g().g0(a_4.t);
    }

    /**
     * Same routes and null split as realmSet$phone, aimed at key t, the last of the 16 columns and
     * also last in h(), c, t, n, p and toString.
     */
    @Override
    public void realmSet$bed_pad_thick(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.t, row.u0(), true);
            } else {
                row.d().x0(a_4.t, row.u0(), value, true);
            }
            return;
        }
        b.f().v();
        if (value == null) {
            b.g().U(a_4.t);
            return;
        }
        b.g().b(a_4.t, value);
    }

    /**
     * Returns the ProxyState made in a(), or null if a() has not run; d, n, p, o, q and f reach
     * another object's realm and row through this method.
     */
    @Override
    public ProxyState<?> b() {
        return b;
    }

    /**
     * Describes the AppUser2 table: 16 properties and 0 of the second count, with id first and its
     * first flag true. The last flag is true exactly for the int columns, which the JSON importers
     * refuse to set to null. The 16 must equal the number of d calls here and the number of keys
     * in AppUser2RealmProxy.AppUser2ColumnInfo.
     */
    public static OsObjectSchemaInfo h() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b(c, "AppUser2", false, 16, 0);
        builder.d("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.d("", "phone", RealmFieldType.STRING, false, false, false);
        // Every int column passes true as the last flag and every string column false; i and k
        // follow the same split by rejecting JSON null only for int fields.
        builder.d("", "gender", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "birthday", RealmFieldType.STRING, false, false, false);
        builder.d("", "height", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "weight", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "sleepTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "wakeTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "siestaBedTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "siestaWakeTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "siestaSwitch", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "sleepSwitch", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "sleepBedTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "sleepWakeTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "userName", RealmFieldType.STRING, false, false, false);
        builder.d("", "bed_pad_thick", RealmFieldType.STRING, false, false, false);
        // g() finishes the builder; the static initializer stores the result once in d.
        return builder.g();
    }

    /**
     * Returns the cached schema from d rather than building a new one as h() does.
     */
    public static OsObjectSchemaInfo l() {
        return d;
    }

    /**
     * Builds fresh keys from schemaInfo on each call; nothing is cached here, unlike l().
     */
    public static AppUser2RealmProxy.AppUser2ColumnInfo e(OsSchemaInfo schemaInfo) {
        return new AppUser2RealmProxy.AppUser2ColumnInfo(schemaInfo);
    }

    /**
     * Returns the table name that h(), the column-info constructor and ClassNameHelper.a also use;
     * a rename must reach all four.
     */
    public static String m() {
        return "AppUser2";
    }

    // Internal class name of the model
    public static final class ClassNameHelper {
        /**
         * Must match the name used in h(), in AppUser2ColumnInfo(OsSchemaInfo) and in m().
         */
        public static final String a = "AppUser2";
    }

    /**
     * Fills a managed AppUser2 from a JSONObject. With update true it first searches the id column
     * for json's "id": a hit wraps the existing row in a proxy, while a miss or a null id falls
     * through to creation with realm.y1. Only keys present in json are written, so absent keys
     * leave those columns as they are; int fields given JSON null throw IllegalArgumentException,
     * and string fields given null are set to null.
     */
    public static AppUser2 i(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The same empty list is handed to every y1 call below.
        final List<String> excludeFields = Collections.<String> emptyList();
        AppUser2RealmProxy obj = null;
        if (update) {
            Table table = realm.n2(AppUser2.class);
            long pkColumnIndex = ((AppUser2RealmProxy.AppUser2ColumnInfo) realm.P().j(AppUser2.class)).e;
            long rowIndex = -1L;
            // json.isNull is also true when "id" is missing, so both cases leave rowIndex at -1
            // and skip the lookup.
            if (!json.isNull("id")) {
                // t reports no match as -1; any other value is taken as the row to update.
                rowIndex = table.t(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                // g fills the context with the found row and AppUser2's keys just before the
                // constructor, and the finally block runs objectContext.a() whether or not
                // construction throws.
                final BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
                try {
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(AppUser2.class), false, Collections.<String> emptyList());
                    obj = new AppUser2RealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // obj is still null in create mode, or when update found no row; both reach y1.
        if (obj == null) {
            // Example: {"phone":"x"} with update true leaves rowIndex at -1 and obj null, then
            // has("id") is false, so this throws before any field is written; the same JSON with
            // update false throws here too.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is handed to y1 as null rather than rejected in this method.
                    obj = (AppUser2RealmProxy) realm.y1(AppUser2.class, null, true, excludeFields);
                } else {
                    obj = (AppUser2RealmProxy) realm.y1(AppUser2.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here each present key is set through the proxy's own setters in schema order;
        // string keys accept JSON null, int keys reject it.
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                obj.realmSet$phone(null);
            } else {
                obj.realmSet$phone(json.getString("phone"));
            }
        }
        // gender, height, weight, siestaSwitch and sleepSwitch are the int fields; a JSON null in
        // any of them throws after the earlier fields have already been set on obj.
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
            } else {
                obj.realmSet$gender(json.getInt("gender"));
            }
        }
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                obj.realmSet$birthday(null);
            } else {
                obj.realmSet$birthday(json.getString("birthday"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            } else {
                obj.realmSet$height(json.getInt("height"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
            } else {
                obj.realmSet$weight(json.getInt("weight"));
            }
        }
        if (json.has("sleepTime")) {
            if (json.isNull("sleepTime")) {
                obj.realmSet$sleepTime(null);
            } else {
                obj.realmSet$sleepTime(json.getString("sleepTime"));
            }
        }
        if (json.has("wakeTime")) {
            if (json.isNull("wakeTime")) {
                obj.realmSet$wakeTime(null);
            } else {
                obj.realmSet$wakeTime(json.getString("wakeTime"));
            }
        }
        if (json.has("siestaBedTime")) {
            if (json.isNull("siestaBedTime")) {
                obj.realmSet$siestaBedTime(null);
            } else {
                obj.realmSet$siestaBedTime(json.getString("siestaBedTime"));
            }
        }
        if (json.has("siestaWakeTime")) {
            if (json.isNull("siestaWakeTime")) {
                obj.realmSet$siestaWakeTime(null);
            } else {
                obj.realmSet$siestaWakeTime(json.getString("siestaWakeTime"));
            }
        }
        if (json.has("siestaSwitch")) {
            if (json.isNull("siestaSwitch")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'siestaSwitch' to null.");
            } else {
                obj.realmSet$siestaSwitch(json.getInt("siestaSwitch"));
            }
        }
        if (json.has("sleepSwitch")) {
            if (json.isNull("sleepSwitch")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepSwitch' to null.");
            } else {
                obj.realmSet$sleepSwitch(json.getInt("sleepSwitch"));
            }
        }
        if (json.has("sleepBedTime")) {
            if (json.isNull("sleepBedTime")) {
                obj.realmSet$sleepBedTime(null);
            } else {
                obj.realmSet$sleepBedTime(json.getString("sleepBedTime"));
            }
        }
        if (json.has("sleepWakeTime")) {
            if (json.isNull("sleepWakeTime")) {
                obj.realmSet$sleepWakeTime(null);
            } else {
                obj.realmSet$sleepWakeTime(json.getString("sleepWakeTime"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                obj.realmSet$userName(null);
            } else {
                obj.realmSet$userName(json.getString("userName"));
            }
        }
        if (json.has("bed_pad_thick")) {
            if (json.isNull("bed_pad_thick")) {
                obj.realmSet$bed_pad_thick(null);
            } else {
                obj.realmSet$bed_pad_thick(json.getString("bed_pad_thick"));
            }
        }
        // Every path that does not throw returns a managed proxy, either wrapped around the found
        // row or made by y1.
        return obj;
    }

    @TargetApi(11)
    public static AppUser2 k(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // The object is unmanaged, so the realmSet$ calls below are AppUser2's own setters; in
        // particular realmSet$id does not throw as it does on a managed proxy.
        final AppUser2 obj = new AppUser2();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // In every null branch skipValue consumes the null token before the setter or the
                // throw, keeping the reader aligned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id(reader.nextInt());
                }
                // jsonHasPrimaryKey becomes true only after a non-null id was read, because the
                // null case throws first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$phone(null);
                } else {
                    obj.realmSet$phone(reader.nextString());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
                } else {
                    obj.realmSet$gender(reader.nextInt());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$birthday(null);
                } else {
                    obj.realmSet$birthday(reader.nextString());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    obj.realmSet$height(reader.nextInt());
                }
            } else if (name.equals("weight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
                } else {
                    obj.realmSet$weight(reader.nextInt());
                }
            } else if (name.equals("sleepTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sleepTime(null);
                } else {
                    obj.realmSet$sleepTime(reader.nextString());
                }
            } else if (name.equals("wakeTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$wakeTime(null);
                } else {
                    obj.realmSet$wakeTime(reader.nextString());
                }
            } else if (name.equals("siestaBedTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$siestaBedTime(null);
                } else {
                    obj.realmSet$siestaBedTime(reader.nextString());
                }
            } else if (name.equals("siestaWakeTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$siestaWakeTime(null);
                } else {
                    obj.realmSet$siestaWakeTime(reader.nextString());
                }
            } else if (name.equals("siestaSwitch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'siestaSwitch' to null.");
                } else {
                    obj.realmSet$siestaSwitch(reader.nextInt());
                }
            } else if (name.equals("sleepSwitch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepSwitch' to null.");
                } else {
                    obj.realmSet$sleepSwitch(reader.nextInt());
                }
            } else if (name.equals("sleepBedTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sleepBedTime(null);
                } else {
                    obj.realmSet$sleepBedTime(reader.nextString());
                }
            } else if (name.equals("sleepWakeTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sleepWakeTime(null);
                } else {
                    obj.realmSet$sleepWakeTime(reader.nextString());
                }
            } else if (name.equals("userName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$userName(null);
                } else {
                    obj.realmSet$userName(reader.nextString());
                }
            } else if (name.equals("bed_pad_thick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$bed_pad_thick(null);
                } else {
                    obj.realmSet$bed_pad_thick(reader.nextString());
                }
            } else {
                // Unrecognised names have their whole value skipped, nested objects and arrays
                // included, so extra keys do not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"phone":"x"} reads phone, reaches endObject and only then throws here, so the
        // object has been fully consumed from the reader.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The finished unmanaged object goes to V0, and its result is the method's result.
        return realm.V0(obj);
    }

    /**
     * Copies object into realm or reuses it. A managed, unfrozen object whose realm has the same
     * path O() is returned unchanged, while one whose b_3 differs from this realm's throws.
     * Otherwise the cache is consulted, and with update true the id column is searched: a hit
     * wraps the row, caches it and lets t overwrite every column, while a miss or update false
     * goes to c to build a new row.
     */
    public static AppUser2 d(Realm realm, AppUser2RealmProxy.AppUser2ColumnInfo columnInfo, AppUser2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Frozen objects and proxies with no realm skip both checks and are copied like plain
            // objects.
            if (!RealmObject.isFrozen(object) && proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                // The b_3 comparison runs before the path comparison, so an object from the same
                // path still throws when b_3 differs.
                if (otherRealm.b_3 != realm.b_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.O().equals(realm.O())) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
        // The cache makes an object met twice during one copy map to one result; c performs the
        // same lookup for callers that reach it directly.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppUser2) cachedRealmObject;
        }

        AppUser2RealmProxy realmObject = null;
        // canUpdate starts as update and drops to false when no row matches, while c still
        // receives the original update flag.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n2(AppUser2.class);
            long pkColumnIndex = columnInfo.e;
            // The object's id is the lookup value; -1 means no row holds it.
            long rowIndex = table.t(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AppUser2RealmProxy();
                    // The new proxy is cached before t writes the columns, under the source object
                    // as key.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        // Example: update true and id 7 stored gives t on row 7; update true and id 7 absent gives
        // c with update still true; update false gives c without any search.
        return (canUpdate) ? t(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from all 16 values of newObject through OsObjectBuilder, wraps the Row that
     * y2() returns with r, and caches the proxy under newObject so a second request for the same
     * object returns it.
     */
    public static AppUser2 c(Realm realm, AppUser2RealmProxy.AppUser2ColumnInfo columnInfo, AppUser2 newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppUser2) cachedRealmObject;
        }

        Table table = realm.n2(AppUser2.class);
        // flags are passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // e1 takes the six int values, id included, and j2 the ten string values; each call pairs
        // a key with the getter of the same field.
        builder.e1(columnInfo.e, newObject.realmGet$id());
        builder.j2(columnInfo.f, newObject.realmGet$phone());
        builder.e1(columnInfo.g, newObject.realmGet$gender());
        builder.j2(columnInfo.h, newObject.realmGet$birthday());
        builder.e1(columnInfo.i, newObject.realmGet$height());
        builder.e1(columnInfo.j, newObject.realmGet$weight());
        builder.j2(columnInfo.k, newObject.realmGet$sleepTime());
        builder.j2(columnInfo.l, newObject.realmGet$wakeTime());
        builder.j2(columnInfo.m, newObject.realmGet$siestaBedTime());
        builder.j2(columnInfo.n, newObject.realmGet$siestaWakeTime());
        builder.e1(columnInfo.o, newObject.realmGet$siestaSwitch());
        builder.e1(columnInfo.p, newObject.realmGet$sleepSwitch());
        builder.j2(columnInfo.q, newObject.realmGet$sleepBedTime());
        builder.j2(columnInfo.r, newObject.realmGet$sleepWakeTime());
        builder.j2(columnInfo.s, newObject.realmGet$userName());
        builder.j2(columnInfo.t, newObject.realmGet$bed_pad_thick());

        // The cache entry is added only after y2 and r both succeed, so a failure leaves no entry
        // for newObject.
        AppUser2RealmProxy realmObjectCopy = r(realm, builder.y2());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes object into realm through native Table calls without building proxies, records the
     * row in cache and returns it. A null string leaves its column as it was, which is where this
     * differs from p, and a row already holding the id is reused after a Table.A0 call.
     */
    public static long n(Realm realm, AppUser2 object, Map<RealmModel, Long> cache) {
        // A managed, unfrozen object of a realm at the same path is not written: its row's u0() is
        // returned and cache is left unchanged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().O().equals(realm.O())) {
            return ((RealmObjectProxy)object).b().g().u0();
        }
        Table table = realm.n2(AppUser2.class);
        long tableNativePtr = table.getNativePtr();
        AppUser2RealmProxy.AppUser2ColumnInfo columnInfo = (AppUser2RealmProxy.AppUser2ColumnInfo) realm.P().j(AppUser2.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            // The code treats -1 from nativeFindFirstInt as no row with this id.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            // The new row is created with its id already set, so the id column is not written
            // again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // For an id already stored, Table.A0 receives the id before any column is written.
            Table.A0(primaryKeyValue);
        }
        // The row is cached before its columns are filled.
        cache.put(object, rowIndex);
        String realmGet$phone = object.realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$phone, false);
        }
        // Int columns are written unconditionally because their getters return int and cannot give
        // null.
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$gender(), false);
        String realmGet$birthday = object.realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$birthday, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$height(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$weight(), false);
        String realmGet$sleepTime = object.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$sleepTime, false);
        }
        String realmGet$wakeTime = object.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$wakeTime, false);
        }
        String realmGet$siestaBedTime = object.realmGet$siestaBedTime();
        if (realmGet$siestaBedTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$siestaBedTime, false);
        }
        String realmGet$siestaWakeTime = object.realmGet$siestaWakeTime();
        if (realmGet$siestaWakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$siestaWakeTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$siestaSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$sleepSwitch(), false);
        String realmGet$sleepBedTime = object.realmGet$sleepBedTime();
        if (realmGet$sleepBedTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$sleepBedTime, false);
        }
        String realmGet$sleepWakeTime = object.realmGet$sleepWakeTime();
        if (realmGet$sleepWakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$sleepWakeTime, false);
        }
        String realmGet$userName = object.realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$userName, false);
        }
        String realmGet$bed_pad_thick = object.realmGet$bed_pad_thick();
        if (realmGet$bed_pad_thick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$bed_pad_thick, false);
        }
        return rowIndex;
    }

    /**
     * Same as n except that a row already holding the id is reused with no Table.A0 call, and each
     * null string is written with nativeSetNull, so afterwards all 16 columns match object.
     */
    public static long p(Realm realm, AppUser2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().O().equals(realm.O())) {
            return ((RealmObjectProxy)object).b().g().u0();
        }
        Table table = realm.n2(AppUser2.class);
        long tableNativePtr = table.getNativePtr();
        AppUser2RealmProxy.AppUser2ColumnInfo columnInfo = (AppUser2RealmProxy.AppUser2ColumnInfo) realm.P().j(AppUser2.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        cache.put(object, rowIndex);
        String realmGet$phone = object.realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$phone, false);
        } else {
            // Writing null here is what lets a second insert erase an old phone; n would keep the
            // old value.
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$gender(), false);
        String realmGet$birthday = object.realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$birthday, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$height(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$weight(), false);
        String realmGet$sleepTime = object.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$sleepTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$wakeTime = object.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$wakeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        String realmGet$siestaBedTime = object.realmGet$siestaBedTime();
        if (realmGet$siestaBedTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$siestaBedTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }
        String realmGet$siestaWakeTime = object.realmGet$siestaWakeTime();
        if (realmGet$siestaWakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$siestaWakeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$siestaSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$sleepSwitch(), false);
        String realmGet$sleepBedTime = object.realmGet$sleepBedTime();
        if (realmGet$sleepBedTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$sleepBedTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
        }
        String realmGet$sleepWakeTime = object.realmGet$sleepWakeTime();
        if (realmGet$sleepWakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$sleepWakeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.r, rowIndex, false);
        }
        String realmGet$userName = object.realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
        }
        String realmGet$bed_pad_thick = object.realmGet$bed_pad_thick();
        if (realmGet$bed_pad_thick != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$bed_pad_thick, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of n: the table pointer and keys are fetched once, then each object not yet in
     * cache is either mapped to its own row (managed, same path) or written as n writes it.
     * Objects already in cache are skipped entirely, so a repeated object is written once.
     */
    public static void o(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppUser2.class);
        long tableNativePtr = table.getNativePtr();
        AppUser2RealmProxy.AppUser2ColumnInfo columnInfo = (AppUser2RealmProxy.AppUser2ColumnInfo) realm.P().j(AppUser2.class);
        long pkColumnIndex = columnInfo.e;
        AppUser2 object = null;
        while (objects.hasNext()) {
            object = (AppUser2) objects.next();
            // Example: an iterator yielding the same plain object twice writes it on the first
            // pass; on the second containsKey is true and nothing happens.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().O().equals(realm.O())) {
                    // Unlike n, the managed case is recorded in cache before moving on.
                    cache.put(object, ((RealmObjectProxy)object).b().g().u0());
                    continue;
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                } else {
                    Table.A0(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$phone = object.realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$phone, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$gender(), false);
                String realmGet$birthday = object.realmGet$birthday();
                if (realmGet$birthday != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$birthday, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$height(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$weight(), false);
                String realmGet$sleepTime = object.realmGet$sleepTime();
                if (realmGet$sleepTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$sleepTime, false);
                }
                String realmGet$wakeTime = object.realmGet$wakeTime();
                if (realmGet$wakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$wakeTime, false);
                }
                String realmGet$siestaBedTime = object.realmGet$siestaBedTime();
                if (realmGet$siestaBedTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$siestaBedTime, false);
                }
                String realmGet$siestaWakeTime = object.realmGet$siestaWakeTime();
                if (realmGet$siestaWakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$siestaWakeTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$siestaSwitch(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$sleepSwitch(), false);
                String realmGet$sleepBedTime = object.realmGet$sleepBedTime();
                if (realmGet$sleepBedTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$sleepBedTime, false);
                }
                String realmGet$sleepWakeTime = object.realmGet$sleepWakeTime();
                if (realmGet$sleepWakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$sleepWakeTime, false);
                }
                String realmGet$userName = object.realmGet$userName();
                if (realmGet$userName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$userName, false);
                }
                String realmGet$bed_pad_thick = object.realmGet$bed_pad_thick();
                if (realmGet$bed_pad_thick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$bed_pad_thick, false);
                }
            }
        }
    }

    /**
     * Batch form of p, with the same cache skipping as o: nulls are written out with nativeSetNull
     * and a row already holding the id gets no Table.A0 call.
     */
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppUser2.class);
        long tableNativePtr = table.getNativePtr();
        AppUser2RealmProxy.AppUser2ColumnInfo columnInfo = (AppUser2RealmProxy.AppUser2ColumnInfo) realm.P().j(AppUser2.class);
        long pkColumnIndex = columnInfo.e;
        AppUser2 object = null;
        while (objects.hasNext()) {
            object = (AppUser2) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().O().equals(realm.O())) {
                    cache.put(object, ((RealmObjectProxy)object).b().g().u0());
                    continue;
                }
                long rowIndex = -1L;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$phone = object.realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$phone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$gender(), false);
                String realmGet$birthday = object.realmGet$birthday();
                if (realmGet$birthday != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$birthday, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, object.realmGet$height(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$weight(), false);
                String realmGet$sleepTime = object.realmGet$sleepTime();
                if (realmGet$sleepTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$sleepTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                String realmGet$wakeTime = object.realmGet$wakeTime();
                if (realmGet$wakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$wakeTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
                String realmGet$siestaBedTime = object.realmGet$siestaBedTime();
                if (realmGet$siestaBedTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$siestaBedTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                }
                String realmGet$siestaWakeTime = object.realmGet$siestaWakeTime();
                if (realmGet$siestaWakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$siestaWakeTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$siestaSwitch(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, object.realmGet$sleepSwitch(), false);
                String realmGet$sleepBedTime = object.realmGet$sleepBedTime();
                if (realmGet$sleepBedTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$sleepBedTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
                }
                String realmGet$sleepWakeTime = object.realmGet$sleepWakeTime();
                if (realmGet$sleepWakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$sleepWakeTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.r, rowIndex, false);
                }
                String realmGet$userName = object.realmGet$userName();
                if (realmGet$userName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$userName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
                }
                String realmGet$bed_pad_thick = object.realmGet$bed_pad_thick();
                if (realmGet$bed_pad_thick != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.t, rowIndex, realmGet$bed_pad_thick, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.t, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed AppUser2 into a plain one, keyed in cache by the source so that repeated
     * visits share one copy. Returns null for a null source or when currentDepth exceeds maxDepth.
     */
    public static AppUser2 f(AppUser2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppUser2 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppUser2();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: a source first reached at depth 3 is cached there; reached again at depth
            // 1, 1 is below 3, so the same copy is refilled and its depth lowered to 1; reached
            // later at depth 2, 2 is not below 1, so the copy is returned as is.
            if (currentDepth >= cachedObject.a) {
                return (AppUser2) cachedObject.b;
            }
            unmanagedObject = (AppUser2) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realmSource = (Realm) ((RealmObjectProxy)realmObject).b().f();
        // unmanagedObject is always a plain AppUser2 made above, so these are AppUser2's own
        // setters and the copy keeps no link to the row.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$phone(realmObject.realmGet$phone());
        unmanagedObject.realmSet$gender(realmObject.realmGet$gender());
        unmanagedObject.realmSet$birthday(realmObject.realmGet$birthday());
        unmanagedObject.realmSet$height(realmObject.realmGet$height());
        unmanagedObject.realmSet$weight(realmObject.realmGet$weight());
        unmanagedObject.realmSet$sleepTime(realmObject.realmGet$sleepTime());
        unmanagedObject.realmSet$wakeTime(realmObject.realmGet$wakeTime());
        unmanagedObject.realmSet$siestaBedTime(realmObject.realmGet$siestaBedTime());
        unmanagedObject.realmSet$siestaWakeTime(realmObject.realmGet$siestaWakeTime());
        unmanagedObject.realmSet$siestaSwitch(realmObject.realmGet$siestaSwitch());
        unmanagedObject.realmSet$sleepSwitch(realmObject.realmGet$sleepSwitch());
        unmanagedObject.realmSet$sleepBedTime(realmObject.realmGet$sleepBedTime());
        unmanagedObject.realmSet$sleepWakeTime(realmObject.realmGet$sleepWakeTime());
        unmanagedObject.realmSet$userName(realmObject.realmGet$userName());
        unmanagedObject.realmSet$bed_pad_thick(realmObject.realmGet$bed_pad_thick());
        return unmanagedObject;
    }

    /**
     * Overwrites the columns of an existing row with newObject's 16 values and returns
     * realmObject, the proxy d built for that row. It reads and writes no cache entry; d has
     * already recorded realmObject.
     */
    public static AppUser2 t(Realm realm, AppUser2RealmProxy.AppUser2ColumnInfo columnInfo, AppUser2 realmObject, AppUser2 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n2(AppUser2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id written here is the value d found the row by, so it matches the id already
        // stored.
        builder.e1(columnInfo.e, newObject.realmGet$id());
        builder.j2(columnInfo.f, newObject.realmGet$phone());
        builder.e1(columnInfo.g, newObject.realmGet$gender());
        builder.j2(columnInfo.h, newObject.realmGet$birthday());
        builder.e1(columnInfo.i, newObject.realmGet$height());
        builder.e1(columnInfo.j, newObject.realmGet$weight());
        builder.j2(columnInfo.k, newObject.realmGet$sleepTime());
        builder.j2(columnInfo.l, newObject.realmGet$wakeTime());
        builder.j2(columnInfo.m, newObject.realmGet$siestaBedTime());
        builder.j2(columnInfo.n, newObject.realmGet$siestaWakeTime());
        builder.e1(columnInfo.o, newObject.realmGet$siestaSwitch());
        builder.e1(columnInfo.p, newObject.realmGet$sleepSwitch());
        builder.j2(columnInfo.q, newObject.realmGet$sleepBedTime());
        builder.j2(columnInfo.r, newObject.realmGet$sleepWakeTime());
        builder.j2(columnInfo.s, newObject.realmGet$userName());
        builder.j2(columnInfo.t, newObject.realmGet$bed_pad_thick());

        // G2() ends the write here, where c calls y2() and wraps the Row that returns; t returns
        // the proxy it was given, not a new one.
        builder.G2();
        return realmObject;
    }

    /**
     * Wraps row in a new proxy: g fills the context with realm, row and AppUser2's keys from
     * realm.P(), the constructor runs, and objectContext.a() follows.
     */
    public static AppUser2RealmProxy r(BaseRealm realm, Row row) {
        final BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
        objectContext.g(realm, row, realm.P().j(AppUser2.class), false, Collections.<String> emptyList());
        AppUser2RealmProxy obj = new AppUser2RealmProxy();
        objectContext.a();
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppUser2RealmProxy aAppUser2 = (AppUser2RealmProxy)o;

        BaseRealm realm = b.f();
        BaseRealm otherRealm = aAppUser2.b.f();
        String path = realm.O();
        String otherPath = otherRealm.O();
        // Two null paths count as equal, and a null path never equals a string.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.X() != otherRealm.X()) return false;
        // Proxies taken from two versions of the same realm are unequal even when they point at
        // the same row.
        if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) return false;

        String tableName = b.g().d().P();
        String otherTableName = aAppUser2.b.g().d().P();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.g().u0() != aAppUser2.b.g().u0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = b.f().O();
        String tableName = b.g().d().P();
        long rowIndex = b.g().u0();

        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row into 32 bits by XORing the high half into the low half: 5 gives 5,
        // and 4294967301 gives 5 XOR 1, which is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object returns early, before any getter could fail on its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: AppUser2 =
        // proxy[{id:1},{phone:null},{gender:0},...,{bed_pad_thick:null}], with the fields in
        // schema order.
        StringBuilder stringBuilder = new StringBuilder("AppUser2 = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        // Each string getter is called twice, once for the null test and once for the value; a
        // null string prints as the word null.
        stringBuilder.append(realmGet$phone() != null ? realmGet$phone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gender:");
        stringBuilder.append(realmGet$gender());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{birthday:");
        stringBuilder.append(realmGet$birthday() != null ? realmGet$birthday() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(realmGet$height());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(realmGet$weight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepTime:");
        stringBuilder.append(realmGet$sleepTime() != null ? realmGet$sleepTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wakeTime:");
        stringBuilder.append(realmGet$wakeTime() != null ? realmGet$wakeTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{siestaBedTime:");
        stringBuilder.append(realmGet$siestaBedTime() != null ? realmGet$siestaBedTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{siestaWakeTime:");
        stringBuilder.append(realmGet$siestaWakeTime() != null ? realmGet$siestaWakeTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{siestaSwitch:");
        stringBuilder.append(realmGet$siestaSwitch());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepSwitch:");
        stringBuilder.append(realmGet$sleepSwitch());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepBedTime:");
        stringBuilder.append(realmGet$sleepBedTime() != null ? realmGet$sleepBedTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepWakeTime:");
        stringBuilder.append(realmGet$sleepWakeTime() != null ? realmGet$sleepWakeTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bed_pad_thick:");
        stringBuilder.append(realmGet$bed_pad_thick() != null ? realmGet$bed_pad_thick() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
