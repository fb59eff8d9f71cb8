/*
 * Maps the AppUser entity onto a Realm table: a proxy subclass whose getters and setters read and
 * write one row through ProxyState, plus static helpers that copy, insert or update AppUser
 * objects and build them from JSON. Column positions come from AppUserColumnInfo, which is built
 * from the schema that createExpectedObjectSchemaInfo declares with eight properties, id being the
 * primary key. A proxy gets its row, realm and column info from the context object in BaseRealm.q:
 * callers fill it with g(...) and call a() on it after constructing the proxy, and the proxy's own
 * a() copies those values into a new ProxyState. The cache maps passed to the helpers tie each
 * source object to its proxy or row index, so one object met twice in a call is written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.AppUser;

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

import unnamed.AppUserProxyInterface;
import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.Row;

public class AppUserRealmProxy extends AppUser
        implements RealmObjectProxy, AppUserProxyInterface {
    /**
     * Passed as the first argument of the class entry and of every property entry in
     * createExpectedObjectSchemaInfo.
     */
    public static final String EMPTY = "";
    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for this proxy's table. a() assigns them from the context's c() value, and
     * every getter and setter reads them.
     */
    public AppUserRealmProxy.AppUserColumnInfo columnInfo;
    /**
     * Holds the row and realm that this proxy reads and writes through. It stays null until a()
     * creates it, and a() leaves it alone once it is set.
     */
    public ProxyState<AppUser> proxyState;

    public AppUserRealmProxy() {
        proxyState.p();
    }

    /**
     * Creates a new row from an AppUser by passing each column index, paired with the object's
     * value, to an OsObjectBuilder, then wraps the row returned by y2() in a fresh proxy. If cache
     * already holds a proxy for this object, that proxy is returned and no row is built.
     */
    public static AppUser insert(Realm realm, AppUserRealmProxy.AppUserColumnInfo columnInfo, AppUser object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy objectProxy = cache.get(object);
        if (objectProxy != null) {
            return (AppUser) objectProxy;
        }

        Table table = realm.n2(AppUser.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.e1(columnInfo.idIndex, object.realmGet$id());
        builder.j2(columnInfo.loginNameIndex, object.realmGet$loginName());
        builder.e1(columnInfo.genderIndex, object.realmGet$gender());
        builder.j2(columnInfo.birthdayIndex, object.realmGet$birthday());
        builder.e1(columnInfo.heightIndex, object.realmGet$height());
        builder.e1(columnInfo.weightIndex, object.realmGet$weight());
        builder.j2(columnInfo.sleepTimeIndex, object.realmGet$sleepTime());
        builder.j2(columnInfo.wakeTimeIndex, object.realmGet$wakeTime());

        // Caching the new proxy under the source object makes later lookups in the same copy
        // return it instead of inserting a second row.
        AppUserRealmProxy realmObjectCopy = newProxyInstance(realm, builder.y2());
        cache.put(object, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns a managed AppUser for object. This is the object itself when it already belongs to
     * this realm, or the cached proxy when the same object was handled earlier in the call. With
     * update set and an existing row with the same id, it is that row overwritten by update();
     * otherwise it is a newly inserted row from insert().
     */
    public static AppUser copyOrUpdate(Realm realm, AppUserRealmProxy.AppUserColumnInfo columnInfo, AppUser object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Frozen proxies skip the realm checks below and continue as if unmanaged, going
            // through the cache and the update-or-insert steps.
            if (!RealmObject.isFrozen(object)) {
                BaseRealm baseRealm = objectProxy.b().f();
                if (baseRealm != null) {
                    // A mismatch in b_3 ends the copy with IllegalArgumentException before any
                    // table is read or written.
                    if (baseRealm.b_3 != realm.b_3) throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    // An object that already belongs to this Realm file is returned as is.
                    if (baseRealm.O().equals(realm.O())) {
                        return object;
                    }
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.q.get();
        // The cache is consulted only after the realm checks, so a proxy rejected above fails even
        // when it is cached.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppUser) cachedRealmObject;
        }

        AppUserRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update set, the row is looked up by the object's id. A result of -1 means no row
        // has it, so canUpdate drops to false and the object is inserted. Example: if id 7 is
        // absent, the object is inserted; if id 7 is present, a proxy for that row is built here
        // and overwritten by update().
        if (canUpdate) {
            Table table = realm.n2(AppUser.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.t(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled before the proxy is constructed. objectContext.a()
                    // sits in finally, so it runs even when construction throws.
                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AppUserRealmProxy();
                    // Caching before update() runs lets a repeat of the same object within this
                    // copy return this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // insert receives the caller's original update flag, not canUpdate.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : insert(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds an unmanaged AppUser holding the current column values of a managed one, and returns
     * null when realmObject is null or currentDepth is past maxDepth. The cache maps each source
     * to its copy and to the shallowest depth it was reached at. A source met again therefore
     * yields the same AppUser instance instead of a second copy.
     */
    public static AppUser createDetachedCopy(AppUser realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppUser unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppUser();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy; one first met at a greater depth is filled again at this depth.
            if (currentDepth >= cachedObject.a) {
                return (AppUser) cachedObject.b;
            } else {
                // Example: a copy cached at depth 3 and reached now at depth 1 fails 1 >= 3, so it
                // is refilled below and its recorded depth becomes 1. Reached again later at depth
                // 4, it is returned at once.
                unmanagedObject = (AppUser) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm baseRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // All eight values are copied, including id, so the copy matches the row as read at this
        // moment.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$loginName(realmObject.realmGet$loginName());
        unmanagedObject.realmSet$gender(realmObject.realmGet$gender());
        unmanagedObject.realmSet$birthday(realmObject.realmGet$birthday());
        unmanagedObject.realmSet$height(realmObject.realmGet$height());
        unmanagedObject.realmSet$weight(realmObject.realmGet$weight());
        unmanagedObject.realmSet$sleepTime(realmObject.realmGet$sleepTime());
        unmanagedObject.realmSet$wakeTime(realmObject.realmGet$wakeTime());
        return unmanagedObject;
    }

    /**
     * Passes every column of newObject, including id, to an OsObjectBuilder for this table and
     * then calls G2(). The id already matches, because copyOrUpdate found the row by it. The proxy
     * realmObject that was passed in is returned, not a new instance.
     */
    public static AppUser update(Realm realm, AppUserRealmProxy.AppUserColumnInfo columnInfo, AppUser realmObject, AppUser newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n2(AppUser.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e1(columnInfo.idIndex, newObject.realmGet$id());
        builder.j2(columnInfo.loginNameIndex, newObject.realmGet$loginName());
        builder.e1(columnInfo.genderIndex, newObject.realmGet$gender());
        builder.j2(columnInfo.birthdayIndex, newObject.realmGet$birthday());
        builder.e1(columnInfo.heightIndex, newObject.realmGet$height());
        builder.e1(columnInfo.weightIndex, newObject.realmGet$weight());
        builder.j2(columnInfo.sleepTimeIndex, newObject.realmGet$sleepTime());
        builder.j2(columnInfo.wakeTimeIndex, newObject.realmGet$wakeTime());

        // G2() runs only after all eight columns have been passed to the builder.
        builder.G2();
        return realmObject;
    }

    /**
     * Copies the current BaseRealm.q context into this proxy: columnInfo comes from c(), and a new
     * ProxyState is filled from e(), f(), b() and d(). It returns at once when proxyState is
     * already set, so only the first call has any effect. It reads whatever the context holds at
     * that moment, which is why newProxyInstance and copyOrUpdate fill the context with g(...)
     * around constructing the proxy.
     */
    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.q.get();
        columnInfo = (AppUserRealmProxy.AppUserColumnInfo) objectContext.c();
        proxyState = new ProxyState<AppUser>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

    /**
     * Returns proxyState, which is null until a() has run.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Like each getter here, it calls v() on the realm from f() before reading. The column is read
     * as a long and narrowed to int, which keeps only its low 32 bits.
     */
    @Override
    public int realmGet$id() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.idIndex);
    }

    /**
     * This setter never writes. It returns without effect when i() is true, and otherwise calls
     * v() and throws RealmException, so a managed row's id stays as created. createDetachedCopy
     * calls realmSet$id on a plain AppUser, not on a proxy.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.i()) {
            return;
        } else {
            proxyState.f().v();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$loginName() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.loginNameIndex);
    }

    /**
     * When i() is true and d() is false the call returns without writing. When both are true the
     * value goes to the row's table d() at row index u0(), with a trailing true. When i() is
     * false, v() runs first and the write goes straight to the row.
     */
    @Override
    public void realmSet$loginName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // The column is nullable, so null takes its own call in each branch: u0 on the table
            // here, U on the row further down.
            if (value == null) {
                row.d().u0(columnInfo.loginNameIndex, row.u0(), true);
            } else {
                row.d().x0(columnInfo.loginNameIndex, row.u0(), value, true);
            }
            return;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.loginNameIndex);
            return;
        }
        // A non-null value reaches the row through b at loginNameIndex.
        proxyState.g().b(columnInfo.loginNameIndex, value);
    }

    @Override
    public int realmGet$gender() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.genderIndex);
    }

    /**
     * Integer columns have no null case: the same i()/d() gating applies, with t0 on the table in
     * the first branch and p on the row in the second.
     */
    @Override
    public void realmSet$gender(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.d().t0(columnInfo.genderIndex, row.u0(), value, true);
        } else {
            proxyState.f().v();
            proxyState.g().p(columnInfo.genderIndex, value);
        }
    }

    @Override
    public String realmGet$birthday() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.birthdayIndex);
    }

    /**
     * Same shape as realmSet$loginName, writing birthdayIndex; a null value clears the column
     * rather than being skipped.
     */
    @Override
    public void realmSet$birthday(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.birthdayIndex, row.u0(), true);
            } else {
                row.d().x0(columnInfo.birthdayIndex, row.u0(), value, true);
            }
            return;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.birthdayIndex);
            return;
        }
        proxyState.g().b(columnInfo.birthdayIndex, value);
    }

    @Override
    public int realmGet$height() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.heightIndex);
    }

    /**
     * Same shape as realmSet$gender, writing heightIndex.
     */
    @Override
    public void realmSet$height(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.d().t0(columnInfo.heightIndex, row.u0(), value, true);
        } else {
            proxyState.f().v();
            proxyState.g().p(columnInfo.heightIndex, value);
        }
    }

    @Override
    public int realmGet$weight() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.weightIndex);
    }

    /**
     * Same shape as realmSet$gender, writing weightIndex.
     */
    @Override
    public void realmSet$weight(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.d().t0(columnInfo.weightIndex, row.u0(), value, true);
        } else {
            proxyState.f().v();
            proxyState.g().p(columnInfo.weightIndex, value);
        }
    }

    @Override
    public String realmGet$sleepTime() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.sleepTimeIndex);
    }

    /**
     * Same shape as realmSet$loginName, writing sleepTimeIndex.
     */
    @Override
    public void realmSet$sleepTime(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.sleepTimeIndex, row.u0(), true);
            } else {
                row.d().x0(columnInfo.sleepTimeIndex, row.u0(), value, true);
            }
            return;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.sleepTimeIndex);
            return;
        }
        proxyState.g().b(columnInfo.sleepTimeIndex, value);
    }

    @Override
    public String realmGet$wakeTime() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.wakeTimeIndex);
    }

    /**
     * Same shape as realmSet$loginName, writing wakeTimeIndex.
     */
    @Override
    public void realmSet$wakeTime(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.wakeTimeIndex, row.u0(), true);
            } else {
                row.d().x0(columnInfo.wakeTimeIndex, row.u0(), value, true);
            }
            return;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.wakeTimeIndex);
            return;
        }
        proxyState.g().b(columnInfo.wakeTimeIndex, value);
    }

    /**
     * For an object failing RealmObject.isValid, no getter is called and "Invalid object" is
     * returned. Otherwise each field appears in braces in schema order, with null strings printed
     * as the word null. Example: AppUser = proxy[{id:1},{loginName:null},{gender:0},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppUser = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loginName:");
        stringBuilder.append(realmGet$loginName() != null ? realmGet$loginName() : "null");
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines three values, starting from 17 and multiplying by 31 at each step: O() of the
     * realm, P() of the row's table, and the row index u0(). equals compares all three of these as
     * well, so two proxies that are equal always get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().O();
        String tableName = proxyState.g().d().P();
        long rowIndex = proxyState.g().u0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Index 5 gives 5 ^ 0 = 5. Index 4294967297 (2^32
        // + 1) gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when their realms agree on O(), on X() and on the version ID,
     * their tables have the same P(), and their row indexes match. The field values are never
     * compared, so two rows holding identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals an AppUserRealmProxy even for the
        // same row.
        if (o == null || getClass() != o.getClass()) return false;
        AppUserRealmProxy aAppUser = (AppUserRealmProxy) o;

        BaseRealm otherRealm = aAppUser.proxyState.f();
        BaseRealm thisRealm = this.proxyState.f();
        String path1 = thisRealm.O();
        String path2 = otherRealm.O();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.X() != otherRealm.X()) return false;
        // Proxies read at different version IDs differ even for the same row, which hashCode does
        // not take into account.
        if (!thisRealm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().d().P();
        String otherTableName = aAppUser.proxyState.g().d().P();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().u0() != aAppUser.proxyState.g().u0()) return false;

        return true;
    }

    /**
     * Declares the eight properties in the order used everywhere else in this class. id is the
     * only property whose first flag is true. The third flag is true on the four integer
     * properties and false on the four strings, matching the JSON loaders, which accept null only
     * for the strings.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 8 must match the number of properties declared below and the super(8) in AppUserRealmProxy.AppUserColumnInfo; the 0
        // declares no computed properties.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b(EMPTY, "AppUser", false, 8, 0);
        builder.d(EMPTY, "id", RealmFieldType.INTEGER, true, false, true);
        builder.d(EMPTY, "loginName", RealmFieldType.STRING, false, false, false);
        builder.d(EMPTY, "gender", RealmFieldType.INTEGER, false, false, true);
        builder.d(EMPTY, "birthday", RealmFieldType.STRING, false, false, false);
        builder.d(EMPTY, "height", RealmFieldType.INTEGER, false, false, true);
        builder.d(EMPTY, "weight", RealmFieldType.INTEGER, false, false, true);
        builder.d(EMPTY, "sleepTime", RealmFieldType.STRING, false, false, false);
        builder.d(EMPTY, "wakeTime", RealmFieldType.STRING, false, false, false);
        return builder.g();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Creates column indexes for the schema passed in, rather than for schemaInfo above.
     */
    public static AppUserRealmProxy.AppUserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppUserRealmProxy.AppUserColumnInfo(schemaInfo);
    }

    /**
     * Returns the same text as ClassNameHelper.className and the table name used in the schema and
     * in AppUserColumnInfo.
     */
    public static String getSimpleClassName() {
        return "AppUser";
    }

    /**
     * Exposes the class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String className = "AppUser";
    }

    @SuppressWarnings("cast")
    public static long insert(Realm realm, AppUser object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().O().equals(realm.O())) {
            RealmObjectProxy targetProxy = (RealmObjectProxy) object;
            return targetProxy.b().g().u0();
        }
        Table table = realm.n2(AppUser.class);
        long tableNativePtr = table.getNativePtr();
        AppUserRealmProxy.AppUserColumnInfo columnInfo = (AppUserRealmProxy.AppUserColumnInfo) realm.P().j(AppUser.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // With no row for this id, createRowWithPrimaryKey makes one. Otherwise the id is passed
        // to Table.A0 and, if that call returns, the row already found is used.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.A0(primaryKeyValue);
        }
        // The row index is cached before any field is written, so a later lookup of this object
        // within the same cache finds the row.
        cache.put(object, rowIndex);

        // A null string is skipped here, so it leaves that column as it is. insertOrUpdate writes
        // null instead.
        String realmGet$loginName = object.realmGet$loginName();
        if (realmGet$loginName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loginNameIndex, rowIndex, realmGet$loginName, false);
        }
        // gender, height and weight are plain ints, so they are written every time.
        Table.nativeSetLong(tableNativePtr, columnInfo.genderIndex, rowIndex, object.realmGet$gender(), false);
        String realmGet$birthday = object.realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, object.realmGet$height(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.weightIndex, rowIndex, object.realmGet$weight(), false);
        String realmGet$sleepTime = object.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
        }
        String realmGet$wakeTime = object.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
        }
        return rowIndex;
    }

    @SuppressWarnings("cast")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppUser.class);
        long tableNativePtr = table.getNativePtr();
        AppUserRealmProxy.AppUserColumnInfo columnInfo = (AppUserRealmProxy.AppUserColumnInfo) realm.P().j(AppUser.class);
        long pkColumnIndex = columnInfo.idIndex;
        AppUser object = null;
        while (objects.hasNext()) {
            object = (AppUser) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // A live proxy of this realm is recorded with its own row index and left unwritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().O().equals(realm.O())) {
                RealmObjectProxy targetProxy = (RealmObjectProxy) object;
                cache.put(object, targetProxy.b().g().u0());
                continue;
            }
            long rowIndex = -1L;
            Integer primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                // Rows are created or matched by id exactly as in the single-object insert.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.A0(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$loginName = object.realmGet$loginName();
            if (realmGet$loginName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.loginNameIndex, rowIndex, realmGet$loginName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.genderIndex, rowIndex, object.realmGet$gender(), false);
            String realmGet$birthday = object.realmGet$birthday();
            if (realmGet$birthday != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, object.realmGet$height(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.weightIndex, rowIndex, object.realmGet$weight(), false);
            String realmGet$sleepTime = object.realmGet$sleepTime();
            if (realmGet$sleepTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
            }
            String realmGet$wakeTime = object.realmGet$wakeTime();
            if (realmGet$wakeTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
            }
        }
    }

    @SuppressWarnings("cast")
    public static long insertOrUpdate(Realm realm, AppUser object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().O().equals(realm.O())) {
            RealmObjectProxy targetProxy = (RealmObjectProxy) object;
            return targetProxy.b().g().u0();
        }
        Table table = realm.n2(AppUser.class);
        long tableNativePtr = table.getNativePtr();
        AppUserRealmProxy.AppUserColumnInfo columnInfo = (AppUserRealmProxy.AppUserColumnInfo) realm.P().j(AppUser.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);

        String realmGet$loginName = object.realmGet$loginName();
        if (realmGet$loginName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loginNameIndex, rowIndex, realmGet$loginName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loginNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.genderIndex, rowIndex, object.realmGet$gender(), false);
        String realmGet$birthday = object.realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, object.realmGet$height(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.weightIndex, rowIndex, object.realmGet$weight(), false);
        String realmGet$sleepTime = object.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, false);
        }
        String realmGet$wakeTime = object.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It skips cached objects and live proxies of this realm the
     * same way the batch insert does, and writes nulls like the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n2(AppUser.class);
        long tableNativePtr = table.getNativePtr();
        AppUserRealmProxy.AppUserColumnInfo columnInfo = (AppUserRealmProxy.AppUserColumnInfo) realm.P().j(AppUser.class);
        long pkColumnIndex = columnInfo.idIndex;
        AppUser object = null;
        while (objects.hasNext()) {
            object = (AppUser) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().O().equals(realm.O())) {
                RealmObjectProxy targetProxy = (RealmObjectProxy) object;
                cache.put(object, targetProxy.b().g().u0());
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

            String realmGet$loginName = object.realmGet$loginName();
            if (realmGet$loginName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.loginNameIndex, rowIndex, realmGet$loginName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.loginNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.genderIndex, rowIndex, object.realmGet$gender(), false);
            String realmGet$birthday = object.realmGet$birthday();
            if (realmGet$birthday != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, object.realmGet$height(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.weightIndex, rowIndex, object.realmGet$weight(), false);
            String realmGet$sleepTime = object.realmGet$sleepTime();
            if (realmGet$sleepTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, false);
            }
            String realmGet$wakeTime = object.realmGet$wakeTime();
            if (realmGet$wakeTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, false);
            }
        }
    }

    /**
     * Finds or creates a managed AppUser for a JSON object, then applies every key that is
     * present. Keys that are absent leave the row untouched. With update set and a non-null id
     * matching a row, the existing row is wrapped. Otherwise a new object is made with y1 from the
     * JSON id, and a missing "id" key throws IllegalArgumentException.
     */
    public static AppUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AppUserRealmProxy obj = null;
        if (update) {
            Table table = realm.n2(AppUser.class);
            AppUserRealmProxy.AppUserColumnInfo columnInfo = (AppUserRealmProxy.AppUserColumnInfo) realm.P().j(AppUser.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                // The lookup reads id with getLong, while creation below reads it with getInt.
                rowIndex = table.t(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.q.get();
                try {
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(AppUser.class), false, Collections.<String> emptyList());
                    obj = new AppUserRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // obj is still null here when update is false, the id is missing or null, or no row
        // matched.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null for id reaches y1 as a null key.
                    obj = (AppUserRealmProxy) realm.y1(AppUser.class, null, true, excludeFields);
                } else {
                    obj = (AppUserRealmProxy) realm.y1(AppUser.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Only the four string fields accept JSON null. A null for gender, height or weight throws
        // after obj has been obtained, and any fields set before the bad key remain set.
        if (json.has("loginName")) {
            if (json.isNull("loginName")) {
                obj.realmSet$loginName(null);
            } else {
                obj.realmSet$loginName((String) json.getString("loginName"));
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
            } else {
                obj.realmSet$gender((int) json.getInt("gender"));
            }
        }
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                obj.realmSet$birthday(null);
            } else {
                obj.realmSet$birthday((String) json.getString("birthday"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            } else {
                obj.realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
            } else {
                obj.realmSet$weight((int) json.getInt("weight"));
            }
        }
        if (json.has("sleepTime")) {
            if (json.isNull("sleepTime")) {
                obj.realmSet$sleepTime(null);
            } else {
                obj.realmSet$sleepTime((String) json.getString("sleepTime"));
            }
        }
        if (json.has("wakeTime")) {
            if (json.isNull("wakeTime")) {
                obj.realmSet$wakeTime(null);
            } else {
                obj.realmSet$wakeTime((String) json.getString("wakeTime"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain AppUser and passes it to realm.V0,
     * returning the result. Unknown names are skipped. A null value for id or for any integer
     * field throws, and no key is applied twice unless the stream repeats it, in which case the
     * last value wins.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static AppUser createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AppUser obj = new AppUser();
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader stands after the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    obj.realmSet$id((int) reader.nextInt());
                }
                hasPrimaryKey = true;
            } else if (name.equals("loginName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$loginName(null);
                } else {
                    obj.realmSet$loginName((String) reader.nextString());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
                } else {
                    obj.realmSet$gender((int) reader.nextInt());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$birthday(null);
                } else {
                    obj.realmSet$birthday((String) reader.nextString());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    obj.realmSet$height((int) reader.nextInt());
                }
            } else if (name.equals("weight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
                } else {
                    obj.realmSet$weight((int) reader.nextInt());
                }
            } else if (name.equals("sleepTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sleepTime(null);
                } else {
                    obj.realmSet$sleepTime((String) reader.nextString());
                }
            } else if (name.equals("wakeTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$wakeTime(null);
                } else {
                    obj.realmSet$wakeTime((String) reader.nextString());
                }
            } else {
                // Keys outside the schema are consumed and ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing id is only detected after the whole object has been read, so nothing reaches
        // realm.V0 without one.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.V0(obj);
    }

    /**
     * Builds a proxy for an existing row. It fills the shared context with the realm, the row and
     * the AppUser column info, constructs the proxy, and then calls a() on the context. The
     * context has to be filled before construction for the proxy's a() to pick up this row.
     */
    public static AppUserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.q.get();
        objectContext.g(realm, row, realm.P().j(AppUser.class), false, Collections.<String> emptyList());
        AppUserRealmProxy obj = new AppUserRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Column indexes of the AppUser table, one per schema property. The eight long fields must
     * stay in step with createExpectedObjectSchemaInfo and with the copy in d.
     */
    public static final class AppUserColumnInfo extends ColumnInfo {
        public long idIndex;
        public long loginNameIndex;
        public long genderIndex;
        public long birthdayIndex;
        public long heightIndex;
        public long weightIndex;
        public long sleepTimeIndex;
        public long wakeTimeIndex;

        /**
         * super(8) matches the property count of the schema. Each index is resolved with b() under
         * the same name for both the field and the column.
         */
        public AppUserColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AppUser");
            idIndex = b("id", "id", objectSchemaInfo);
            loginNameIndex = b("loginName", "loginName", objectSchemaInfo);
            genderIndex = b("gender", "gender", objectSchemaInfo);
            birthdayIndex = b("birthday", "birthday", objectSchemaInfo);
            heightIndex = b("height", "height", objectSchemaInfo);
            weightIndex = b("weight", "weight", objectSchemaInfo);
            sleepTimeIndex = b("sleepTime", "sleepTime", objectSchemaInfo);
            wakeTimeIndex = b("wakeTime", "wakeTime", objectSchemaInfo);
        }

        /**
         * Starts from super(src, mutable) and then copies all eight indexes from src through d.
         */
        public AppUserColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            d(src, this);
        }

        /**
         * Returns a new copy of these indexes with the given mutable flag.
         */
        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AppUserRealmProxy.AppUserColumnInfo(this, mutable);
        }

        /**
         * Copies all eight indexes from src to dst. A field added to AppUserColumnInfo but not
         * copied here would stay at 0 in every copy.
         */
        @Override
        public final void d(ColumnInfo src, ColumnInfo dst) {
            // Both arguments are cast to AppUserRealmProxy.AppUserColumnInfo, so passing column info of another class throws
            // ClassCastException.
            final AppUserRealmProxy.AppUserColumnInfo src2 = (AppUserRealmProxy.AppUserColumnInfo) src;
            final AppUserRealmProxy.AppUserColumnInfo dst2 = (AppUserRealmProxy.AppUserColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.loginNameIndex = src2.loginNameIndex;
            dst2.genderIndex = src2.genderIndex;
            dst2.birthdayIndex = src2.birthdayIndex;
            dst2.heightIndex = src2.heightIndex;
            dst2.weightIndex = src2.weightIndex;
            dst2.sleepTimeIndex = src2.sleepTimeIndex;
            dst2.wakeTimeIndex = src2.wakeTimeIndex;
        }
    }
}
