/*
 * Maps the AppBedInfo model onto a Realm table keyed by the string primary key deviceId.
 * AppBedInfoColumnInfo resolves the six column keys by name, and the proxy's getters and setters
 * use them to read and write the row held in its ProxyState. The static helpers create, update,
 * insert or import rows from objects, JSONObject or a JsonReader, and f() copies a row back out
 * into a plain object. A proxy takes its realm, row and column info from the thread-local
 * BaseRealm.q context, so callers fill it with g() just before construction and reset it with a()
 * right after. equals and hashCode identify a proxy by realm path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.AppBedInfo;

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

import unnamed.AppBedInfoRealmInterface;
import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import unnamed.ResourceSet;
import unnamed.Row;

/**
 * Each instance is bound to one stored row through b, and every realmGet$/realmSet$ override goes
 * to that row instead of to AppBedInfo's own fields.
 */
public class AppBedInfoRealmProxy extends AppBedInfo
    implements ResourceSet, AppBedInfoRealmInterface {

    /**
     * Holds the column key of each property so that accessors can address columns by key rather
     * than by name; the keys are resolved once from the schema.
     */
    public static final class AppBedInfoColumnInfo extends ColumnInfo {
        /**
         * The constructor assigns deviceId to e, lamp to f, bedMode to g, antiSnore to h, bedType
         * to i and version to j; every accessor and helper below relies on this mapping.
         */
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;

        /**
         * Looks up each of the six properties in the "AppBedInfo" object schema; super(6) sizes
         * the base for exactly these six entries.
         */
        public AppBedInfoColumnInfo(OsSchemaInfo realmSchema) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = realmSchema.b("AppBedInfo");
            this.e = b("deviceId", "deviceId", objectSchemaInfo);
            this.f = b("lamp", "lamp", objectSchemaInfo);
            this.g = b("bedMode", "bedMode", objectSchemaInfo);
            this.h = b("antiSnore", "antiSnore", objectSchemaInfo);
            this.i = b("bedType", "bedType", objectSchemaInfo);
            this.j = b("version", "version", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base copies its own state, and d(src, this) then copies the six
         * keys, because the base does not know these fields.
         */
        public AppBedInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        /**
         * Returns a new AppBedInfoColumnInfo built from this one, with the given mutable flag.
         */
        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AppBedInfoRealmProxy.AppBedInfoColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to AppBedInfoColumnInfo, so passing any other ColumnInfo
         * subclass throws ClassCastException; all six keys are copied, with none skipped.
         */
        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppBedInfoRealmProxy.AppBedInfoColumnInfo src = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) rawSrc;
            final AppBedInfoRealmProxy.AppBedInfoColumnInfo dst = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
        }
    }

    public static final class ClassNameHelper {
        /**
         * Same table name that h() registers and m() returns.
         */
        public static final String a = "AppBedInfo";
    }

    public static final String c = "";
    /**
     * Built once by h() when the class loads and returned unchanged by l().
     */
    public static final OsObjectSchemaInfo d = h();

    /**
     * Column keys for this proxy; clear() sets them from the thread-local context, and every
     * accessor reads them.
     */
    public AppBedInfoRealmProxy.AppBedInfoColumnInfo a_4;
    /**
     * State linking this proxy to its realm and row; null until clear() fills it.
     */
    public ProxyState<AppBedInfo> b;

    public AppBedInfoRealmProxy() {
        b.p();
    }

    /**
     * Fills a_4 and b only when b is still null, so a second call leaves the existing binding in
     * place.
     */
    @Override
    public void clear() {
        if (b != null) {
            return;
        }

        // Reads the values that r(), d() or i() placed in the thread-local context through g()
        // just before constructing the proxy; the column info stored there becomes a_4.
        final BaseRealm.RealmObjectContext context = BaseRealm.q.get();
        a_4 = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) context.c();
        b = new ProxyState<AppBedInfo>(this);
        b.r(context.e());
        b.s(context.f());
        b.o(context.b());
        b.q(context.d());
    }

    /**
     * Calls v() on the realm from b.f() before reading, then narrows the stored long to int, so a
     * stored 4294967297 (2^32 + 1) would come back as 1.
     */
    @Override
    public int realmGet$antiSnore() {
        b.f().v();
        return (int) b.g().m(a_4.h);
    }

    /**
     * When b.i() is true, the value is written only if b.d() also holds, and it goes through the
     * row's table with t0 keyed by the row index; otherwise the realm from b.f() gets v() and the
     * row is written directly with p().
     */
    @Override
    public void realmSet$antiSnore(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.h, row.u0(), value, true);
        } else {
            b.f().v();
            b.g().p(a_4.h, value);
        }
    }

    /**
     * Same read path as antiSnore, on column g; the long-to-int narrowing applies here as well.
     */
    @Override
    public int realmGet$bedMode() {
        b.f().v();
        return (int) b.g().m(a_4.g);
    }

    /**
     * Same two write branches as antiSnore, on column g.
     */
    @Override
    public void realmSet$bedMode(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.g, row.u0(), value, true);
        } else {
            b.f().v();
            b.g().p(a_4.g, value);
        }
    }

    /**
     * Reads the string column i directly, with no narrowing; the schema marks bedType as the only
     * string column besides deviceId that imports may set to null.
     */
    @Override
    public String realmGet$bedType() {
        b.f().v();
        return b.g().g0(a_4.i);
    }

    /**
     * Both branches test value for null first: null goes to u0 or U, and any other value to x0 or
     * b, so a null is never passed to the string writers.
     */
    @Override
    public void realmSet$bedType(String value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            if (value == null) {
                row.d().u0(a_4.i, row.u0(), true);
            } else {
                row.d().x0(a_4.i, row.u0(), value, true);
            }
        } else {
            b.f().v();
            if (value == null) {
                b.g().U(a_4.i);
            } else {
                b.g().b(a_4.i, value);
            }
        }
    }

    /**
     * Reads the primary-key column e.
     */
    @Override
    public String realmGet$deviceId() {
        b.f().v();
        return b.g().g0(a_4.e);
    }

    /**
     * When b.i() is true the call is ignored; otherwise it throws after v(), even when value
     * equals the current key. A row's key can therefore only be given when it is created, through
     * createRowWithPrimaryKey or y1.
     */
    @Override
    public void realmSet$deviceId(String value) {
        if (b.i()) {
            // Primary Key
            return;
        }

        b.f().v();
        throw new RealmException("Primary key field 'deviceId' cannot be changed after object was created.");
    }

    /**
     * Same read path as antiSnore, on column f.
     */
    @Override
    public int realmGet$lamp() {
        b.f().v();
        return (int) b.g().m(a_4.f);
    }

    /**
     * Same two write branches as antiSnore, on column f.
     */
    @Override
    public void realmSet$lamp(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.f, row.u0(), value, true);
        } else {
            b.f().v();
            b.g().p(a_4.f, value);
        }
    }

    /**
     * Same read path as antiSnore, on column j.
     */
    @Override
    public int realmGet$version() {
        b.f().v();
        return (int) b.g().m(a_4.j);
    }

    /**
     * Same two write branches as antiSnore, on column j.
     */
    @Override
    public void realmSet$version(int value) {
        if (b.i()) {
            if (!b.d()) {
                return;
            }
            Row row = b.g();
            row.d().t0(a_4.j, row.u0(), value, true);
        } else {
            b.f().v();
            b.g().p(a_4.j, value);
        }
    }

    public static OsObjectSchemaInfo h() {
        // Six properties, matching super(6) in AppBedInfoColumnInfo. deviceId is the only one with the first flag
        // set. The four int columns are the only ones with the last flag set, and they are the
        // fields the JSON imports refuse to set to null.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "AppBedInfo", false, 6, 0);
        // The property order here does not fix the column keys, which AppBedInfoColumnInfo looks
        // up by name.
        builder.d("", "deviceId", RealmFieldType.STRING, true, false, false);
        builder.d("", "lamp", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "bedMode", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "antiSnore", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "bedType", RealmFieldType.STRING, false, false, false);
        builder.d("", "version", RealmFieldType.INTEGER, false, false, true);

        return builder.g();
    }

    /**
     * Returns the schema that h() built at class load, instead of building a new one on each call.
     */
    public static OsObjectSchemaInfo l() {
        return d;
    }

    /**
     * Resolves the column keys against the given schema, which needs an "AppBedInfo" entry.
     */
    public static AppBedInfoRealmProxy.AppBedInfoColumnInfo e(OsSchemaInfo osSchemaInfo) {
        return new AppBedInfoRealmProxy.AppBedInfoColumnInfo(osSchemaInfo);
    }

    public static String m() {
        return "AppBedInfo";
    }

    /**
     * g(...) must run before new AppBedInfoRealmProxy() because clear() reads the context it fills. a() then resets
     * it for the next object.
     */
    public static AppBedInfoRealmProxy r(BaseRealm realm, Row r) {
        BaseRealm.RealmObjectContext context = BaseRealm.q.get();
        // The column info passed here, taken from the realm's schema for AppBedInfo, is what
        // clear() later stores in a_4, and r is the row the new proxy will read and write.
        context.g(realm, r, realm.P().j(AppBedInfo.class),
                false, Collections.<String>emptyList());
        AppBedInfoRealmProxy obj = new AppBedInfoRealmProxy();
        context.a();
        return obj;
    }

    /**
     * Creates a new row from an unmanaged object. The cache lookup comes first, so the same object
     * met twice in one copy pass gives back the same proxy and a second row is not built.
     */
    public static AppBedInfo c(Realm realm, AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo, AppBedInfo newObject, boolean update, Map<RealmModel, ResourceSet> cache,
                                    Set<ImportFlag> flags) {
        ResourceSet cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppBedInfo) cachedRealmObject;
        }

        // All six values are added to an OsObjectBuilder, and y2() then creates the row with
        // deviceId as its key in one step.
        Table table = realm.n2(AppBedInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.j2(columnInfo.e, newObject.realmGet$deviceId());
        builder.e1(columnInfo.f, newObject.realmGet$lamp());
        builder.e1(columnInfo.g, newObject.realmGet$bedMode());
        builder.e1(columnInfo.h, newObject.realmGet$antiSnore());
        builder.j2(columnInfo.i, newObject.realmGet$bedType());
        builder.e1(columnInfo.j, newObject.realmGet$version());

        // Create the underlying object and cache it
        AppBedInfoRealmProxy realmObjectCopy = r(realm, builder.y2());
        // The proxy is cached under the source object before returning, so later hits in the same
        // pass reuse it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Copies an object into realm, or updates the row with the same deviceId when update is true.
     * A live proxy from another thread is rejected, and one already in a realm with the same path
     * is returned unchanged.
     */
    public static AppBedInfo d(Realm realm, AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo, AppBedInfo realmObject, boolean update, Map<RealmModel, ResourceSet> cache,
                                            Set<ImportFlag> flags) {
        if (realmObject instanceof ResourceSet
            && !RealmObject.isFrozen(realmObject)) {
            final ResourceSet target = (ResourceSet) realmObject;
            if (target.getState().f() != null) {
                final BaseRealm otherRealm = target.getState().f();
                // b_3 is compared by identity; a mismatch stops the copy with
                // IllegalArgumentException before any row is touched.
                if (otherRealm.b_3 != realm.b_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.O().equals(realm.O())) {
                    return realmObject;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.q.get();
        AppBedInfo copy = (AppBedInfo) cache.get(realmObject);
        if (copy != null) {
            return copy;
        }
        AppBedInfoRealmProxy managedCopy = null;
        boolean canUpdate = update;
        // With update set, the row is found by key: a null deviceId is looked up with u(), and a
        // string with w(). Example: deviceId "A1" already stored in row 3 binds a proxy to row 3
        // and t() overwrites it; if no row is found, -1 comes back and the method falls through to
        // c().
        if (canUpdate) {
            Table table = realm.n2(AppBedInfo.class);
            long pkColumnIndex = columnInfo.e;
            String value = realmObject.realmGet$deviceId();
            long rowIndex;
            if (value == null) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // a() in finally resets the thread-local context even if construction throws, so
                // the next proxy does not read this row.
                try {
                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    managedCopy = new AppBedInfoRealmProxy();
                    // Cached before t() runs, so the update path and the create path both leave
                    // the source mapped to its managed copy.
                    cache.put(realmObject, managedCopy);
                } finally {
                    objectContext.a();
                }
            }
        }
        return canUpdate ? t(realm, columnInfo, managedCopy, realmObject, cache, flags) : c(realm, columnInfo, realmObject, update, cache, flags);
    }

    /**
     * Builds a plain AppBedInfo from a managed one, bounded by depth. Example: maxDepth 0 with
     * currentDepth 1 returns null. An object already cached at depth 2 and met again at depth 3
     * returns the cached copy; met at depth 1, the copy is refilled and its recorded depth drops
     * to 1.
     */
    public static AppBedInfo f(AppBedInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, ResourceSet.Slot<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ResourceSet.Slot<RealmModel> cachedObject = cache.get(realmObject);
        AppBedInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppBedInfo();
            cache.put(realmObject, new ResourceSet.Slot<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.index) {
                return (AppBedInfo) cachedObject.item;
            } else {
                unmanagedObject = (AppBedInfo) cachedObject.item;
                cachedObject.index = currentDepth;
            }
        }
        Realm realm = (Realm) ((ResourceSet) realmObject).getState().f();
        // The six values are read from realmObject and written onto the plain copy, so the copy no
        // longer depends on the row.
        unmanagedObject.realmSet$deviceId(realmObject.realmGet$deviceId());
        unmanagedObject.realmSet$lamp(realmObject.realmGet$lamp());
        unmanagedObject.realmSet$bedMode(realmObject.realmGet$bedMode());
        unmanagedObject.realmSet$antiSnore(realmObject.realmGet$antiSnore());
        unmanagedObject.realmSet$bedType(realmObject.realmGet$bedType());
        unmanagedObject.realmSet$version(realmObject.realmGet$version());

        return unmanagedObject;
    }

    /**
     * Imports one JSONObject. With update set, an existing row with the same deviceId is reused;
     * otherwise a "deviceId" key must be present, and a new row is created with that key (null
     * allowed) before the remaining fields are applied.
     */
    public static AppBedInfo i(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        AppBedInfoRealmProxy obj = null;
        if (update) {
            Table table = realm.n2(AppBedInfo.class);
            long pkColumnIndex = ((AppBedInfoRealmProxy.AppBedInfoColumnInfo) realm.P().j(AppBedInfo.class)).e;
            long rowIndex;
            // isNull is true for both a missing key and an explicit null, so with update set, a
            // JSON object without deviceId looks for a row whose key is null.
            if (json.isNull("deviceId")) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, json.getString("deviceId"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.q.get();
                try {
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(AppBedInfo.class), false, Collections.<String> emptyList());
                    obj = new AppBedInfoRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Checked only when no row was found: a JSON object without deviceId fails here, while
            // {"deviceId": null} creates a row keyed by null.
            if (!json.has("deviceId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
            }
            if (json.isNull("deviceId")) {
                obj = (AppBedInfoRealmProxy) realm.y1(AppBedInfo.class, null, true, excludeFields);
            } else {
                obj = (AppBedInfoRealmProxy) realm.y1(AppBedInfo.class, json.getString("deviceId"), true, excludeFields);
            }
        }
        // Keys that are absent leave the column as it is. A present null on any of the four int
        // fields throws, and because obj is obtained first, the row for deviceId is already there
        // when that happens. bedType alone accepts null.
        if (json.has("lamp")) {
            if (json.isNull("lamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lamp' to null.");
            }
            obj.realmSet$lamp(json.getInt("lamp"));
        }
        if (json.has("bedMode")) {
            if (json.isNull("bedMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
            }
            obj.realmSet$bedMode(json.getInt("bedMode"));
        }
        if (json.has("antiSnore")) {
            if (json.isNull("antiSnore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnore' to null.");
            }
            obj.realmSet$antiSnore(json.getInt("antiSnore"));
        }
        if (json.has("bedType")) {
            if (json.isNull("bedType")) {
                obj.realmSet$bedType(null);
            } else {
                obj.realmSet$bedType(json.getString("bedType"));
            }
        }
        if (json.has("version")) {
            if (json.isNull("version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
            }
            obj.realmSet$version(json.getInt("version"));
        }
        return obj;
    }

    /**
     * Reads a JSON object token by token into an unmanaged AppBedInfo, then passes it to realm.V0.
     * Unknown names are skipped, and the deviceId check happens only after the whole object has
     * been read.
     */
    @TargetApi(11)
    public static AppBedInfo k(Realm realm, JsonReader reader) throws IOException {
        final AppBedInfo obj = new AppBedInfo();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deviceId(null);
                }
                // A deviceId given as null still counts as present, so {"deviceId": null} passes
                // the check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("lamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token before the throw, so the reader sits past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lamp' to null.");
                }
                obj.realmSet$lamp(reader.nextInt());
            } else if (name.equals("bedMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
                }
                obj.realmSet$bedMode(reader.nextInt());
            } else if (name.equals("antiSnore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnore' to null.");
                }
                obj.realmSet$antiSnore(reader.nextInt());
            } else if (name.equals("bedType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bedType(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$bedType(null);
                }
            } else if (name.equals("version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
                }
                obj.realmSet$version(reader.nextInt());
            } else {
                // Any unrecognised name has its value skipped, so extra keys do not stop the
                // import.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
        }
        return realm.V0(obj);
    }

    /**
     * Writes all six values of newObject, the key included, through an OsObjectBuilder, with G2()
     * in place of y2(). realmObject is returned unchanged as the managed result, and the cache and
     * the column values of realmObject are not read.
     */
    public static AppBedInfo t(Realm realm, AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo, AppBedInfo realmObject, AppBedInfo newObject, Map<RealmModel, ResourceSet> cache,
                            Set<ImportFlag> flags) {
        Table table = realm.n2(AppBedInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.j2(columnInfo.e, newObject.realmGet$deviceId());
        builder.e1(columnInfo.f, newObject.realmGet$lamp());
        builder.e1(columnInfo.g, newObject.realmGet$bedMode());
        builder.e1(columnInfo.h, newObject.realmGet$antiSnore());
        builder.j2(columnInfo.i, newObject.realmGet$bedType());
        builder.e1(columnInfo.j, newObject.realmGet$version());

        builder.G2();
        return realmObject;
    }

    /**
     * Inserts or finds one row without creating a proxy, and returns its row index. An object that
     * is already managed in a realm with the same path gives back its own row index and writes
     * nothing.
     */
    public static long n(Realm realm, AppBedInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            ResourceSet realmObject = (ResourceSet) object;
            if (realmObject.getState().f() != null && realmObject.getState().f().O().equals(realm.O())) {
                return realmObject.getState().g().u0();
            }
        }
        Table table = realm.n2(AppBedInfo.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) realm.P().j(AppBedInfo.class);
        long primaryKeyColumnIndex = columnInfo.e;
        long rowIndex;
        String primaryKeyValue = object.realmGet$deviceId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        // A key that is not yet stored gets a new row through createRowWithPrimaryKey; for a key
        // that is found, the key is passed to Table.A0 before any field is written.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        } else {
            Table.A0(primaryKeyValue);
        }
        // Recorded before the field writes, so the row index is in the cache even if one of the
        // native setters fails.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$lamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$bedMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$antiSnore(), false);
        String realmGet$bedType = object.realmGet$bedType();
        // A null bedType is skipped here rather than written, so on a new row the column keeps
        // whatever value the new row starts with.
        if (realmGet$bedType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$bedType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$version(), false);
        return rowIndex;
    }

    /**
     * Bulk form of n(): objects already in the cache are skipped, so one object listed twice in
     * the iterator is written only once. The table, native pointer and column info are resolved
     * once for the whole loop.
     */
    public static void o(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppBedInfo.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) realm.P().j(AppBedInfo.class);
        long primaryKeyColumnIndex = columnInfo.e;
        AppBedInfo object = null;
        while (objects.hasNext()) {
            object = (AppBedInfo) objects.next();
            if(!cache.containsKey(object)){
                if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                    ResourceSet realmObject = (ResourceSet) object;
                    if (realmObject.getState().f() != null && realmObject.getState().f().O().equals(realm.O())) {
                        // A managed object from a realm with the same path only records its
                        // existing row index, and continue then skips the writes.
                        cache.put(object, realmObject.getState().g().u0());
                        continue;
                    }
                }
                long rowIndex;
                String primaryKeyValue = object.realmGet$deviceId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                } else {
                    // As in n(), a key that is found is passed to Table.A0, and the field writes
                    // follow.
                    Table.A0(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$lamp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$bedMode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$antiSnore(), false);
                String realmGet$bedType = object.realmGet$bedType();
                if (realmGet$bedType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$bedType, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$version(), false);
            }
        }
    }

    /**
     * Insert-or-update counterpart of n(): a key that is found reuses its row without calling
     * Table.A0, and a null bedType is written as null. Example: a stored row with bedType "X" and
     * an object with null bedType ends with null here, whereas n() would leave "X".
     */
    public static long p(Realm realm, AppBedInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            ResourceSet realmObject = (ResourceSet) object;
            if (realmObject.getState().f() != null && realmObject.getState().f().O().equals(realm.O())) {
                return realmObject.getState().g().u0();
            }
        }
        Table table = realm.n2(AppBedInfo.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) realm.P().j(AppBedInfo.class);
        long primaryKeyColumnIndex = columnInfo.e;
        long rowIndex;
        String primaryKeyValue = object.realmGet$deviceId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        // Only a key that is missing creates a row; otherwise the values overwrite the row that
        // was found.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$lamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$bedMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$antiSnore(), false);
        String realmGet$bedType = object.realmGet$bedType();
        if (realmGet$bedType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$bedType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$version(), false);
        return rowIndex;
    }

    /**
     * Bulk form of p(): as in o(), objects already in the cache are skipped and the table lookups
     * are done once, and bedType is nulled as in p().
     */
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppBedInfo.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfoRealmProxy.AppBedInfoColumnInfo columnInfo = (AppBedInfoRealmProxy.AppBedInfoColumnInfo) realm.P().j(AppBedInfo.class);
        long primaryKeyColumnIndex = columnInfo.e;
        AppBedInfo object = null;
        while (objects.hasNext()) {
            object = (AppBedInfo) objects.next();
            if(!cache.containsKey(object)){
                if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                    ResourceSet realmObject = (ResourceSet) object;
                    if (realmObject.getState().f() != null && realmObject.getState().f().O().equals(realm.O())) {
                        cache.put(object, realmObject.getState().g().u0());
                        continue;
                    }
                }
                long rowIndex;
                String primaryKeyValue = object.realmGet$deviceId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                // As in p(), no Table.A0 call is made for a key that is found, so an existing row
                // is simply overwritten.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$lamp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$bedMode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$antiSnore(), false);
                String realmGet$bedType = object.realmGet$bedType();
                if (realmGet$bedType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$bedType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$version(), false);
            }
        }
    }

    @Override
    public ProxyState<?> getState() {
        return b;
    }

    /**
     * Combines the realm path, the table name and the row index in the usual 17/31 pattern, so
     * equal proxies give equal hashes. The long index is folded with (int)(rowIndex ^ (rowIndex
     * >>> 32)): index 5 gives 5, while 2^32 + 1 folds to 2^32, which narrows to 0.
     */
    @Override
    public int hashCode() {
        String realmName = b.f().O();
        String tableName = b.g().d().P();
        long rowIndex = b.g().u0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have the same class, realm path, value of X(), version
     * ID, table name and row index. Two proxies of the same row seen at different versions are
     * therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppBedInfoRealmProxy aAppBedInfo = (AppBedInfoRealmProxy) o;

        BaseRealm realm = b.f();
        BaseRealm otherRealm = aAppBedInfo.b.f();
        String path = realm.O();
        String otherPath = otherRealm.O();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.X() != otherRealm.X()) return false;
        // The version check comes before the table and row checks, so a realm at another version
        // makes the result false even for the same row.
        if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
            return false;
        }

        String tableName = b.g().d().P();
        String otherTableName = aAppBedInfo.b.g().d().P();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.g().u0() != aAppBedInfo.b.g().u0()) return false;

        return true;
    }
}
