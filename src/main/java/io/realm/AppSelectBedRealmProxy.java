/*
 * Binds the AppSelectBed entity, with its String primary key deviceId and its int bedSide, to a
 * Realm table. It declares the table's expected schema and resolves the two column indices by
 * name. Overridden getters and setters read and write the underlying row through proxyState.
 * Static helpers build or locate rows from JSON, from plain objects, or from iterators, and make
 * unmanaged copies. Several helpers fill the object context from BaseRealm.q.get() with g() before
 * constructing a proxy and call a() afterwards, so a proxy is only created between those two
 * calls.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.AppSelectBed;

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

import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmAccessor;
import unnamed.RealmModel;
import unnamed.RealmObject;
import unnamed.ResourceSet;
import unnamed.Row;

/**
 * Managed form of AppSelectBed: each accessor goes to the bound row rather than to fields of the
 * entity, and ResourceSet exposes the proxyState that the static helpers inspect to tell managed
 * objects from unmanaged ones.
 */
public class AppSelectBedRealmProxy extends AppSelectBed
    implements ResourceSet, RealmAccessor {

    /**
     * Caches the two column indices for this table so that accessors and insert paths do not look
     * them up by name on each call.
     */
    public static final class AppSelectBedColumnInfo extends ColumnInfo {
        public long deviceIdIndex;
        public long bedSideIndex;

        public AppSelectBedColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            // Both indices are resolved by column name from the live schema for "AppSelectBed", so
            // they follow whatever positions that schema actually holds.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AppSelectBed");
            this.deviceIdIndex = this.b("deviceId", "deviceId", objectSchemaInfo);
            this.bedSideIndex = this.b("bedSide", "bedSide", objectSchemaInfo);
        }

        /**
         * Copy constructor: d(src, this) carries both indices over, so the copy starts with the
         * same column positions as src.
         */
        public AppSelectBedColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AppSelectBedColumnInfo(this, mutable);
        }

        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppSelectBedColumnInfo src = (AppSelectBedColumnInfo) rawSrc;
            final AppSelectBedColumnInfo dst = (AppSelectBedColumnInfo) rawDst;
            dst.deviceIdIndex = src.deviceIdIndex;
            dst.bedSideIndex = src.bedSideIndex;
        }
    }

    public static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised; getExpectedObjectSchemaInfo returns this same
     * instance and never rebuilds it.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext fills them, and every accessor
     * dereferences them.
     */
    public AppSelectBedColumnInfo columnInfo;
    public ProxyState<AppSelectBed> proxyState;

    public AppSelectBedRealmProxy() {
        proxyState.p();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.h context = BaseRealm.q.get();
        this.columnInfo = (AppSelectBedColumnInfo) context.c();
        this.proxyState = new ProxyState<AppSelectBed>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$deviceId() {
        proxyState.f().v();
        // Reads the string stored in the deviceId column of the row held by proxyState.
        return proxyState.g().g0(columnInfo.deviceIdIndex);
    }

    @Override
    public void realmSet$deviceId(String value) {
        if (proxyState.i()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they are set.
        proxyState.f().v();
        // Any call that gets past the i() check always throws, so deviceId can never be changed on
        // a managed object, even to the value it already has.
        throw new io.realm.exceptions.RealmException("Primary key field 'deviceId' cannot be changed after object was created.");
    }

    @Override
    public int realmGet$bedSide() {
        proxyState.f().v();
        // The value read from the column is narrowed to int with a cast.
        return (int) proxyState.g().m(columnInfo.bedSideIndex);
    }

    @Override
    public void realmSet$bedSide(int value) {
        // There are two write paths. When i() is true, the value is dropped if d() is false;
        // otherwise it goes through the row's table by row index u0(). In every other case it is
        // written straight to the row with p().
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.d().t0(columnInfo.bedSideIndex, row.u0(), value, true);
            return;
        }

        proxyState.f().v();
        proxyState.g().p(columnInfo.bedSideIndex, value);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // deviceId is the only field with the first boolean flag set, which matches its use as the
        // lookup key throughout this class. bedSide's last flag is set, which matches the JSON
        // readers rejecting null for it.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "AppSelectBed", false, 2, 0);
        builder.d("", "deviceId", RealmFieldType.STRING, true, false, false);
        builder.d("", "bedSide", RealmFieldType.INTEGER, false, false, true);
        return builder.g();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Unlike the constructor taking a ColumnInfo, this one resolves the indices from a live
     * schema.
     */
    public static AppSelectBedColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppSelectBedColumnInfo(schemaInfo);
    }

    /**
     * With update set, an existing row is found by deviceId and rebound. Otherwise a new object is
     * created through y1 with that key. Example: {"deviceId":"A1","bedSide":2} with a row for "A1"
     * present yields a proxy on that row whose bedSide becomes 2.
     */
    public static AppSelectBed createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        AppSelectBedRealmProxy obj = null;
        if (update) {
            Table table = realm.n2(AppSelectBed.class);
            AppSelectBedColumnInfo columnInfo = (AppSelectBedColumnInfo) realm.P().j(AppSelectBed.class);
            long pkColumnIndex = columnInfo.deviceIdIndex;
            long rowIndex;
            // org.json's isNull is also true when the key is absent, so under update a missing
            // deviceId is looked up as a null key. No exception is raised if a row is found that
            // way.
            if (json.isNull("deviceId")) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, json.getString("deviceId"));
            }
            // -1 means no row matched, and obj stays null so that the create branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.h objectContext = BaseRealm.q.get();
                try {
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(AppSelectBed.class), false, Collections.<String> emptyList());
                    obj = new AppSelectBedRealmProxy();
                } finally {
                    // a() runs in the finally block, so it is paired with g() even when the proxy
                    // constructor throws.
                    objectContext.a();
                }
            }
        }

        if (obj == null) {
            if (json.has("deviceId")) {
                if (json.isNull("deviceId")) {
                    obj = (AppSelectBedRealmProxy) realm.y1(AppSelectBed.class, null, true, excludeFields);
                } else {
                    obj = (AppSelectBedRealmProxy) realm.y1(AppSelectBed.class, json.getString("deviceId"), true, excludeFields);
                }
            } else {
                // Creating a row requires the key to be present in the JSON, though its value may
                // be null.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
            }
        }

        // bedSide is optional: if the key is absent, the field keeps whatever value the created or
        // found row has, while an explicit null is rejected.
        if (json.has("bedSide")) {
            if (json.isNull("bedSide")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
            } else {
                obj.realmSet$bedSide((int) json.getInt("bedSide"));
            }
        }
        return obj;
    }

    /**
     * Fills a plain AppSelectBed while it streams the fields, then hands it to realm.V0. Because
     * the key check happens after endObject, field order does not matter:
     * {"bedSide":1,"x":true,"deviceId":"D"} is accepted, with "x" skipped.
     */
    @TargetApi(11)
    public static AppSelectBed createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AppSelectBed obj = new AppSelectBed();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$deviceId(null);
                } else {
                    obj.realmSet$deviceId((String) reader.nextString());
                }
                // A JSON null still counts as supplying the key, so {"deviceId":null} passes the
                // check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("bedSide")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is left positioned
                    // past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
                } else {
                    obj.realmSet$bedSide((int) reader.nextInt());
                }
            } else {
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
     * AppSelectBedRealmProxy() reads the context filled by objectContext.g, so the order of these three calls must
     * stay.
     */
    public static AppSelectBedRealmProxy newInstance(BaseRealm realm, Row row) {
        final BaseRealm.h objectContext = BaseRealm.q.get();
        objectContext.g(realm, row, realm.P().j(AppSelectBed.class), false, Collections.<String> emptyList());
        AppSelectBedRealmProxy obj = new AppSelectBedRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * The early checks run in this order. A managed object whose b_3 differs from the target
     * realm's is rejected. A managed object whose O() matches is returned unchanged. An object
     * that was already copied in this pass is returned from cache. With update, a matching row is
     * rebound and overwritten; if none matches, this falls back to copy.
     */
    public static AppSelectBed copyOrUpdate(Realm realm, AppSelectBedColumnInfo columnInfo, AppSelectBed object, boolean update, Map<RealmModel,ResourceSet> cache, Set<ImportFlag> flags) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            final ResourceSet proxy = (ResourceSet) object;
            // A proxy whose state has no realm is handled like an unmanaged object and goes on to
            // be copied.
            if (proxy.getState().f() != null) {
                final BaseRealm otherRealm = proxy.getState().f();
                if (otherRealm.b_3 != realm.b_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.O().equals(realm.O())) {
                    return object;
                }
            }
        }
        final BaseRealm.h objectContext = BaseRealm.q.get();
        // The cache lets the same source object be seen more than once in one pass and still map
        // to a single row.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppSelectBed) cachedRealmObject;
        }

        AppSelectBed realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n2(AppSelectBed.class);
            long pkColumnIndex = columnInfo.deviceIdIndex;
            String value = object.realmGet$deviceId();
            long rowIndex;
            if (value == null) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, value);
            }
            // When the key is not found, canUpdate becomes false, so the object is copied into a
            // new row instead of being updated.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AppSelectBedRealmProxy();
                    // The proxy is cached before update runs, so later references to the same
                    // object reuse it.
                    cache.put(object, (ResourceSet) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes both fields into a new row through OsObjectBuilder, then binds a proxy to the Row
     * returned by y2(). It caches the result under newObject so that repeated references in the
     * same pass return this proxy.
     */
    public static AppSelectBed copy(Realm realm, AppSelectBedColumnInfo columnInfo, AppSelectBed newObject, boolean update, Map<RealmModel,ResourceSet> cache, Set<ImportFlag> flags) {
        RealmModel cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppSelectBed) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.n2(AppSelectBed.class), flags);
        builder.j2(columnInfo.deviceIdIndex, (newObject).realmGet$deviceId());
        builder.e1(columnInfo.bedSideIndex, (newObject).realmGet$bedSide());
        AppSelectBedRealmProxy realmObject = newInstance(realm, builder.y2());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Passes both field values, the key included, to the builder and calls G2(). It returns the
     * realmObject it was given, which is the proxy that copyOrUpdate already bound to the matching
     * row.
     */
    public static AppSelectBed update(Realm realm, AppSelectBedColumnInfo columnInfo, AppSelectBed realmObject, AppSelectBed newObject, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.n2(AppSelectBed.class), flags);
        builder.j2(columnInfo.deviceIdIndex, (newObject).realmGet$deviceId());
        builder.e1(columnInfo.bedSideIndex, (newObject).realmGet$bedSide());
        builder.G2();
        return realmObject;
    }

    /**
     * An object already managed by a realm with the same O() returns its existing row index u0()
     * and nothing is written. Otherwise the row is found or created by key, recorded in cache, and
     * its bedSide is set.
     */
    public static long insert(Realm realm, AppSelectBed object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            final ResourceSet proxy = (ResourceSet) object;
            if (proxy.getState().f() != null && proxy.getState().f().O().equals(realm.O())) {
                return proxy.getState().g().u0();
            }
        }
        Table table = realm.n2(AppSelectBed.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBedColumnInfo columnInfo = (AppSelectBedColumnInfo) realm.P().j(AppSelectBed.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        String primaryKeyValue = object.realmGet$deviceId();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // A new row is created holding only the key, and bedSide is written into it just
            // below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // a row with this primary key already exists
            Table.A0(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The int bedSide value is widened to long for the native setter.
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are fetched once before the loop. Objects already
     * present in cache are skipped, so an object that appears twice in the iterator is handled
     * only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppSelectBed.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBedColumnInfo columnInfo = (AppSelectBedColumnInfo) realm.P().j(AppSelectBed.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        while (objects.hasNext()) {
            AppSelectBed object = (AppSelectBed) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                final ResourceSet proxy = (ResourceSet) object;
                if (proxy.getState().f() != null && proxy.getState().f().O().equals(realm.O())) {
                    // Managed objects from a realm with the same O() are recorded under their
                    // existing row index, and their row is left untouched.
                    cache.put(object, proxy.getState().g().u0());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$deviceId();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // a row with this primary key already exists
                Table.A0(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        }
    }

    /**
     * Unlike insert, an existing row with the same key is reused and its bedSide is overwritten.
     * Example: a row "A1" holding bedSide 1 plus an object "A1" with bedSide 3 returns that same
     * row index, and the row now holds bedSide 3.
     */
    public static long insertOrUpdate(Realm realm, AppSelectBed object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            final ResourceSet proxy = (ResourceSet) object;
            if (proxy.getState().f() != null && proxy.getState().f().O().equals(realm.O())) {
                return proxy.getState().g().u0();
            }
        }
        Table table = realm.n2(AppSelectBed.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBedColumnInfo columnInfo = (AppSelectBedColumnInfo) realm.P().j(AppSelectBed.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        String primaryKeyValue = object.realmGet$deviceId();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules. It uses the cache check and the
     * same-realm skip of the batch insert, and it overwrites rows that match the key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppSelectBed.class);
        long tableNativePtr = table.getNativePtr();
        AppSelectBedColumnInfo columnInfo = (AppSelectBedColumnInfo) realm.P().j(AppSelectBed.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        while (objects.hasNext()) {
            AppSelectBed object = (AppSelectBed) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                final ResourceSet proxy = (ResourceSet) object;
                if (proxy.getState().f() != null && proxy.getState().f().O().equals(realm.O())) {
                    cache.put(object, proxy.getState().g().u0());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$deviceId();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideIndex, rowIndex, object.realmGet$bedSide(), false);
        }
    }

    /**
     * Returns the same name used for the expected schema and for ClassNameHelper.CLASS_NAME.
     */
    public static String getTableName() {
        return "AppSelectBed";
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth. The cache keeps the
     * shallowest depth at which each source was copied.
     */
    public static AppSelectBed createDetachedCopy(AppSelectBed realmObject, int currentDepth, int maxDepth, Map<RealmModel, ResourceSet.Slot<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ResourceSet.Slot<RealmModel> cachedObject = cache.get(realmObject);
        AppSelectBed unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppSelectBed();
            cache.put(realmObject, new ResourceSet.Slot<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: if the object was cached at depth 0 and is reached again at depth 2, the
            // cached copy is returned unchanged. If it was cached at depth 3 and is now reached at
            // depth 1, the same copy is reused, its index drops to 1, and its fields are written
            // again.
            if (currentDepth >= cachedObject.index) {
                return (AppSelectBed) cachedObject.item;
            }
            unmanagedObject = (AppSelectBed) cachedObject.item;
            cachedObject.index = currentDepth;
        }
        Realm existingRealm = (Realm) ((ResourceSet) realmObject).getState().f();
        unmanagedObject.realmSet$deviceId(realmObject.realmGet$deviceId());
        unmanagedObject.realmSet$bedSide(realmObject.realmGet$bedSide());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported without touching its row, because every accessor reads
        // from the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: AppSelectBed = proxy[{deviceId:A1},{bedSide:2}], with the text null
        // printed when deviceId is null.
        StringBuilder stringBuilder = new StringBuilder("AppSelectBed = proxy[");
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

    @Override
    public ProxyState<?> getState() {
        // copyOrUpdate, insert and insertOrUpdate call this on incoming objects to find out
        // whether an object is already bound to a realm.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the realm's O() string, the table name P() and the row index, starting from 17
        // with a multiplier of 31. The row index is folded to 32 bits by XORing its two halves, so
        // 0x100000002 contributes 3. equals compares all three of these values, so equal objects
        // always get equal hashes.
        String realmName = proxyState.f().O();
        String tableName = proxyState.g().d().P();
        long rowIndex = proxyState.g().u0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only other AppSelectBedRealmProxy instances can be equal; an unmanaged AppSelectBed never is.
        if (o == null || getClass() != o.getClass()) return false;

        AppSelectBedRealmProxy aAppSelectBed = (AppSelectBedRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aAppSelectBed.proxyState.f();
        String path1 = realm.O();
        String path2 = otherRealm.O();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Besides matching O() strings, both realms must have equal X() values and equal version
        // IDs, so the same row seen at two different versions is not equal.
        if (realm.X() != otherRealm.X()) return false;
        if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) return false;

        String tableName = proxyState.g().d().P();
        String otherTableName = aAppSelectBed.proxyState.g().d().P();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The row index is compared last, after the realm and table checks have already passed.
        if (proxyState.g().u0() != aAppSelectBed.proxyState.g().u0()) {
            return false;
        }

        return true;
    }

    public static final class ClassNameHelper {
        /**
         * The same table name returned by getTableName.
         */
        public static final String CLASS_NAME = "AppSelectBed";
    }

}
