/*
 * Maps the AppSelectBed2 model onto a Realm table with two columns: deviceId, a string that the
 * JSON and insert code treat as the primary key and that may be null, and bedSide, an int that
 * JSON input may not set to null. Static helpers declare the expected schema, copy unmanaged
 * objects into a Realm, write rows directly through native Table calls, build objects from a
 * JSONObject or a JsonReader, and make detached unmanaged copies. copyOrUpdate picks between
 * updateCopy and copy. newInstance and the JSON update path call g(...) on the thread's
 * BaseRealm.ObjectContext before they construct a proxy and call a() on it afterwards. The proxy's
 * own a() then copies the context's values into columnInfo and a new ProxyState.
 * AppSelectBed2ColumnInfo holds the two column indices that every path reads.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.v2.AppSelectBed2;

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

import unnamed.BedDeviceRealmInterface;
import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.Row;

public class AppSelectBed2RealmProxy extends AppSelectBed2
    implements RealmObjectProxy, BedDeviceRealmInterface {

    public static final String SCHEMA_PREFIX = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Holds the column indices that every realmGet$ and realmSet$ accessor reads; it is set only
     * by a().
     */
    public AppSelectBed2ColumnInfo columnInfo;
    /**
     * Stays null until a() runs, and a() returns early once it is set, so each instance gets its
     * state a single time.
     */
    public ProxyState<AppSelectBed2> proxyState;

    public AppSelectBed2RealmProxy() {
        proxyState.p();
    }

    /**
     * Builds an unmanaged AppSelectBed2 with the same two field values, or returns null when the
     * input is null or currentDepth exceeds maxDepth. A new cache entry is made as
     * CacheData(currentDepth, copy). On a repeat visit the entry's b is returned directly when
     * currentDepth >= the entry's a; otherwise b is reused, a is lowered to currentDepth and the
     * fields are copied again. Example: with an entry at a=2, a visit at depth 3 returns it at
     * once, while a visit at depth 1 sets a to 1 and recopies.
     */
    public static AppSelectBed2 createDetachedCopy(AppSelectBed2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if ((currentDepth > maxDepth) || (realmObject == null)) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = (RealmModel) new AppSelectBed2();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (AppSelectBed2) cachedObject.b;
            }
            unmanagedObject = cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        ((AppSelectBed2) unmanagedObject).realmSet$deviceId(realmObject.realmGet$deviceId());
        ((AppSelectBed2) unmanagedObject).realmSet$bedSide(realmObject.realmGet$bedSide());
        return (AppSelectBed2) unmanagedObject;
    }

    public static AppSelectBed2ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppSelectBed2ColumnInfo(schemaInfo);
    }

    /**
     * Declares deviceId as STRING and bedSide as INTEGER under the class name "AppSelectBed2",
     * which matches ClassNameHelper and the lookup in AppSelectBed2ColumnInfo.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "AppSelectBed2", false, 2, 0);
        builder.d("", "deviceId", RealmFieldType.STRING, true, false, false);
        builder.d("", "bedSide", RealmFieldType.INTEGER, false, false, true);
        return builder.g();
    }

    /**
     * Used by copyOrUpdate once an existing row has been found: it writes newObject's deviceId and
     * bedSide into an OsObjectBuilder for the table, calls G2(), and returns the proxy that
     * copyOrUpdate already built and cached for that row.
     */
    public static AppSelectBed2 updateCopy(Realm realm, AppSelectBed2ColumnInfo columnInfo, AppSelectBed2 realmObject, AppSelectBed2 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n2(AppSelectBed2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.j2(columnInfo.deviceIdIndex, newObject.realmGet$deviceId());
        builder.e1(columnInfo.bedSideIndex, newObject.realmGet$bedSide());

        builder.G2();
        return realmObject;
    }

    /**
     * With update set, the row is looked up by deviceId, through table.u when the JSON value is
     * null and table.w with the string otherwise. A result of -1 means no row, and a proxy is
     * built only for a found row. org.json's isNull is also true for a missing key, so an update
     * without deviceId looks up the null key.
     */
    public static AppSelectBed2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        AppSelectBed2 obj = null;
        if (update) {
            Table table = realm.n2(AppSelectBed2.class);
            long pkColumnIndex = ((AppSelectBed2ColumnInfo) realm.P().j(AppSelectBed2.class)).deviceIdIndex;
            long rowIndex;
            if (json.isNull("deviceId")) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, json.getString("deviceId"));
            }
            if (rowIndex != -1L) {
                BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
                try {
                    objectContext.g(realm, table.U(rowIndex),
                        realm.P().j(AppSelectBed2.class), false, Collections.emptyList());
                    obj = new AppSelectBed2RealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // The key check runs only when no existing row was matched; otherwise realm.y1 receives
        // the key, or null for a JSON null.
        if (obj == null) {
            if (!json.has("deviceId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
            }
            if (json.isNull("deviceId")) {
                obj = (AppSelectBed2RealmProxy) realm.y1(AppSelectBed2.class, null, true, excludeFields);
            } else {
                obj = (AppSelectBed2RealmProxy) realm.y1(AppSelectBed2.class, json.getString("deviceId"), true, excludeFields);
            }
        }
        // bedSide is changed only when present, so {"deviceId":"A1"} leaves it as it was; an
        // explicit JSON null is rejected because the column cannot hold null.
        if (json.has("bedSide")) {
            if (json.isNull("bedSide")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
            }
            obj.realmSet$bedSide(json.getInt("bedSide"));
        }
        return obj;
    }

    /**
     * Fills a fresh unmanaged object field by field and skips unknown names. An explicit null
     * deviceId still counts as a present key. After endObject, a missing deviceId throws;
     * otherwise the filled object is passed to realm.V0 and its result is returned.
     */
    @TargetApi(11)
    public static AppSelectBed2 createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        AppSelectBed2 obj = new AppSelectBed2();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deviceId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("bedSide")) {
                // The null token is consumed before throwing, so the reader is past the bad value
                // if the caller catches the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
                } else {
                    obj.realmSet$bedSide(reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
        }
        return (AppSelectBed2) realm.V0(obj);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * A non-frozen proxy whose Realm has the same O() value as the target is not written again;
     * its row's u0() value is returned. Otherwise the row is found by deviceId, with a separate
     * null search because a null key cannot go through the string search. A -1 result creates a
     * new row with that key. The row index is cached, and bedSide is written, widened from int to
     * long.
     */
    public static long insert(Realm realm, AppSelectBed2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().O().equals(realm.O())) {
                return proxy.b().g().u0();
            }
        }
        Table table = realm.n2(AppSelectBed2.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBed2ColumnInfo columnInfo = (AppSelectBed2ColumnInfo) realm.P().j(AppSelectBed2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        String realmGet$deviceId = object.realmGet$deviceId();
        long rowIndex;
        if (realmGet$deviceId != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$deviceId);
        } else {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$deviceId);
        } else {
            // Unlike insertOrUpdate, this path calls Table.A0 with the key when a row for it
            // already exists.
            Table.A0(realmGet$deviceId);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        return rowIndex;
    }

    /**
     * Same steps as insert for each element, but the table, native pointer and column indices are
     * fetched once before the loop. Objects already in the cache are skipped, so an object
     * appearing twice in the iterator is written once. Same-Realm proxies only get their row index
     * recorded.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppSelectBed2.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBed2ColumnInfo columnInfo = (AppSelectBed2ColumnInfo) realm.P().j(AppSelectBed2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        AppSelectBed2 object = null;
        while (objects.hasNext()) {
            object = (AppSelectBed2) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)) {
                if (((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().O().equals(realm.O())) {
                    cache.put(object, ((RealmObjectProxy) object).b().g().u0());
                    continue;
                }
            }
            String realmGet$deviceId = object.realmGet$deviceId();
            long rowIndex;
            if (realmGet$deviceId != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$deviceId);
            } else {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$deviceId);
            } else {
                Table.A0(realmGet$deviceId);
            }
            cache.put(object, Long.valueOf(rowIndex));
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        }
    }

    /**
     * Same lookup as insert, but an existing row with this deviceId simply has its bedSide
     * overwritten. Example: two objects with key "A" and bedSide 1 then 2 leave one row holding 2.
     */
    public static long insertOrUpdate(Realm realm, AppSelectBed2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().O().equals(realm.O())) {
                return proxy.b().g().u0();
            }
        }
        Table table = realm.n2(AppSelectBed2.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBed2ColumnInfo columnInfo = (AppSelectBed2ColumnInfo) realm.P().j(AppSelectBed2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        String realmGet$deviceId = object.realmGet$deviceId();
        long rowIndex;
        if (realmGet$deviceId != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$deviceId);
        } else {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$deviceId);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        return rowIndex;
    }

    /**
     * List form of insertOrUpdate: cached objects are skipped, same-Realm proxies only record
     * their row index, and every other element creates or overwrites its row by deviceId.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppSelectBed2.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBed2ColumnInfo columnInfo = (AppSelectBed2ColumnInfo) realm.P().j(AppSelectBed2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        AppSelectBed2 object = null;
        while (objects.hasNext()) {
            object = (AppSelectBed2) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)) {
                if (((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().O().equals(realm.O())) {
                    cache.put(object, ((RealmObjectProxy) object).b().g().u0());
                    continue;
                }
            }
            String realmGet$deviceId = object.realmGet$deviceId();
            long rowIndex;
            if (realmGet$deviceId != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$deviceId);
            } else {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$deviceId);
            }
            cache.put(object, Long.valueOf(rowIndex));
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        }
    }

    /**
     * Wraps an existing Row. The context is filled with g(...) before the constructor and a() is
     * called after it, so the proxy created between them takes its row and column info from that
     * context.
     */
    public static AppSelectBed2RealmProxy newInstance(BaseRealm realm, Row row) {
        BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
        objectContext.g(realm, row,
            realm.P().j(AppSelectBed2.class), false, Collections.<String>emptyList());
        AppSelectBed2RealmProxy obj = new AppSelectBed2RealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns the managed proxy already cached for newObject if there is one. Otherwise it writes
     * both fields through the builder, wraps the row from y2() in a new proxy, and caches it.
     * Later references to the same source object in one copy operation then resolve to that one
     * managed object.
     */
    public static AppSelectBed2 copy(Realm realm, AppSelectBed2ColumnInfo columnInfo, AppSelectBed2 newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppSelectBed2) cachedRealmObject;
        }

        Table table = realm.n2(AppSelectBed2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.j2(columnInfo.deviceIdIndex, newObject.realmGet$deviceId());
        builder.e1(columnInfo.bedSideIndex, newObject.realmGet$bedSide());

        // Create the underlying object and cache it
        AppSelectBed2RealmProxy realmObject = newInstance(realm, builder.y2());
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * A non-frozen proxy from a Realm whose b_3 differs is rejected. One whose Realm has the same
     * O() value is returned unchanged. Frozen objects skip both checks and are copied.
     */
    public static AppSelectBed2 copyOrUpdate(Realm realm, AppSelectBed2ColumnInfo columnInfo, AppSelectBed2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (!RealmObject.isFrozen(object) && proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.b_3 != realm.b_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.O().equals(realm.O())) {
                    return object;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppSelectBed2) cachedRealmObject;
        }

        AppSelectBed2RealmProxy realmObject = null;
        boolean canUpdate = update;
        // Only with update set is the key looked up, through table.u for null and table.w
        // otherwise. Example: update=true with deviceId "X" and no such row gives -1, so canUpdate
        // turns false and copy inserts a new row.
        if (canUpdate) {
            Table table = realm.n2(AppSelectBed2.class);
            long pkColumnIndex = columnInfo.deviceIdIndex;
            String value = object.realmGet$deviceId();
            long rowIndex;
            if (value == null) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The found row is wrapped inside the g/a bracket, with a() in finally so it runs
                // even if construction throws. The proxy is cached before updateCopy writes the
                // fields.
                try {
                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AppSelectBed2RealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? updateCopy(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Called on a proxy that is being set up. It reads the column info (c()) and four further
     * values (e(), f(), b(), d()) from the thread's BaseRealm.q context into a new ProxyState. The
     * early return keeps the first state if a() is called again.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.ObjectContext objectContext = BaseRealm.q.get();
        columnInfo = (AppSelectBed2ColumnInfo) objectContext.c();
        proxyState = new ProxyState<AppSelectBed2>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * proxyState.f().v() runs before every read. The value comes back from m() as a long and is
     * cast to int, matching the int setter.
     */
    @Override
    public int realmGet$bedSide() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.bedSideIndex);
    }

    @Override
    public String realmGet$deviceId() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.deviceIdIndex);
    }

    /**
     * When proxyState.i() is true, the write is dropped if d() is false; otherwise it goes through
     * the row's table t0 with the row's u0() index. When i() is false, f().v() runs first and the
     * row's p() stores the value.
     */
    @Override
    public void realmSet$bedSide(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }

            Row row = proxyState.g();
            row.d().t0(columnInfo.bedSideIndex, row.u0(), value, true);
        } else {
            proxyState.f().v();
            proxyState.g().p(columnInfo.bedSideIndex, value);
        }
    }

    /**
     * deviceId cannot be changed after the row exists: when i() is true the call returns without
     * writing, and otherwise v() runs and a RealmException is thrown.
     */
    @Override
    public void realmSet$deviceId(String value) {
        if (proxyState.i()) {
            return;
        }
        proxyState.f().v();
        throw new RealmException("Primary key field 'deviceId' cannot be changed after object was created.");
    }

    /**
     * Example: deviceId null and bedSide 1 give "AppSelectBed2 =
     * proxy[{deviceId:null},{bedSide:1}]"; an object failing isValid gives "Invalid object"
     * without reading any field.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AppSelectBed2 = proxy[");
        stringBuilder.append("{deviceId:");
        stringBuilder.append(realmGet$deviceId() != null ? realmGet$deviceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bedSide:");
        stringBuilder.append(realmGet$bedSide());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Two proxies are equal only when they are of the same class and share the Realm's O() value,
     * X(), version ID, table name from P(), and row u0(). A plain AppSelectBed2 with the same
     * values is never equal to a proxy.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        AppSelectBed2RealmProxy aAppSelectBed2 = (AppSelectBed2RealmProxy) other;

        BaseRealm otherRealm = aAppSelectBed2.proxyState.f();
        BaseRealm thisRealm = proxyState.f();
        String path = thisRealm.O();
        String otherPath = otherRealm.O();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.X() != otherRealm.X()) {
            return false;
        }
        if (!thisRealm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().d().P();
        String otherTableName = aAppSelectBed2.proxyState.g().d().P();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().u0() != aAppSelectBed2.proxyState.g().u0()) {
            return false;
        }

        return true;
    }

    /**
     * Combines O(), the table name and the row's u0() with the 17/31 scheme; the long index is
     * folded by XOR of its high and low halves. Example: row 5 gives 5 ^ 0 = 5. Objects equal by
     * equals share all three inputs, so their hashes match.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().O();
        String tableName = proxyState.g().d().P();
        long rowIndex = proxyState.g().u0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    public static String getTableName() {
        return ClassNameHelper.CLASS_NAME;
    }

    public static final class ClassNameHelper {
        public static final String CLASS_NAME = "AppSelectBed2";
    }

    /**
     * Holds the two column indices. The first constructor resolves them by name from the schema
     * entry "AppSelectBed2", and the second copies another instance's indices through d.
     */
    public static final class AppSelectBed2ColumnInfo extends ColumnInfo {
        public long deviceIdIndex;
        public long bedSideIndex;

        public AppSelectBed2ColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AppSelectBed2");
            this.deviceIdIndex = b("deviceId", "deviceId", objectSchemaInfo);
            this.bedSideIndex = b("bedSide", "bedSide", objectSchemaInfo);
        }

        public AppSelectBed2ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        /**
         * Returns a new AppSelectBed2ColumnInfo built from this one with the given mutable flag;
         * its indices are copied through d.
         */
        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AppSelectBed2ColumnInfo(this, mutable);
        }

        /**
         * Copies both indices from rawSrc to rawDst. Both must be AppSelectBed2ColumnInfo, or the
         * casts throw ClassCastException.
         */
        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppSelectBed2ColumnInfo src = (AppSelectBed2ColumnInfo) rawSrc;
            final AppSelectBed2ColumnInfo dst = (AppSelectBed2ColumnInfo) rawDst;
            dst.deviceIdIndex = src.deviceIdIndex;
            dst.bedSideIndex = src.bedSideIndex;
        }
    }

}
