/*
 * Maps AvgSignData objects, which have a string id, an int sensorNo and six string fields, onto
 * rows of a Realm table and back. AvgSignDataColumnInfo resolves the eight column keys from the
 * schema once. The realmGet$/realmSet$ overrides then read and write the Row returned by
 * proxyState.g(), using those keys. clear() fills columnInfo and proxyState from the context
 * object returned by BaseRealm.q.get(), so that context must be set with g() before a proxy reads
 * it and is followed by a() afterwards, as newProxyInstance, copyOrUpdate and
 * createOrUpdateUsingJsonObject do. The static helpers bring whole objects into a realm: insert
 * and insertOrUpdate write raw columns by row key, copy and update go through OsObjectBuilder, and
 * two JSON readers build or reuse an object before applying its fields.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.AvgSignData;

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

import unnamed.AvgSignDataRealmInterface;
import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import unnamed.ResourceSet;
import unnamed.Row;

/**
 * Extends the entity so that a proxy can stand wherever an AvgSignData is expected. Every accessor
 * override works on the row from proxyState.g() instead of on fields of the base class.
 */
public class AvgSignDataRealmProxy extends AvgSignData implements ResourceSet, AvgSignDataRealmInterface {

    public static final String tablePrefix = "";
    /**
     * Built once, when the class initialises, by createExpectedObjectSchemaInfo.
     * getExpectedObjectSchemaInfo hands out this same instance rather than building a new one.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * className is the same "AvgSignData" string that the column info passes to schemaInfo.b and
     * that the schema builder uses, and getSimpleClassName returns it. A rename has to change all
     * three places together.
     */
    public static final class ClassNameHelper {
        public static final String className = "AvgSignData";
    }

    @SuppressWarnings("all")
    public static final class AvgSignDataColumnInfo extends ColumnInfo {
        public long idColKey;
        public long sensorNoColKey;
        public long dateColKey;
        public long sumTurnOverColKey;
        public long avgHeartRateColKey;
        public long avgBreathRateColKey;
        public long snoreDurationColKey;
        public long createDateColKey;

        @Override
        public final ColumnInfo c(boolean mutable) {
            return new AvgSignDataColumnInfo(this, mutable);
        }

        public AvgSignDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 is the number of keys resolved below and has to match the eight fields
            // declared in createExpectedObjectSchemaInfo.
            super(8);
            // Every key below is resolved against this one object schema. The string passed here
            // must match the class name used in the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AvgSignData");
            this.idColKey = b("id", "id", objectSchemaInfo);
            this.sensorNoColKey = b("sensorNo", "sensorNo", objectSchemaInfo);
            this.dateColKey = b("date", "date", objectSchemaInfo);
            this.sumTurnOverColKey = b("sumTurnOver", "sumTurnOver", objectSchemaInfo);
            this.avgHeartRateColKey = b("avgHeartRate", "avgHeartRate", objectSchemaInfo);
            this.avgBreathRateColKey = b("avgBreathRate", "avgBreathRate", objectSchemaInfo);
            this.snoreDurationColKey = b("snoreDuration", "snoreDuration", objectSchemaInfo);
            this.createDateColKey = b("createDate", "createDate", objectSchemaInfo);
        }

        public AvgSignDataColumnInfo(ColumnInfo src, boolean mutable) {
            // super runs first and d() then copies the keys. Without the d() call, every key field
            // of the copy would keep its default of 0.
            super(src, mutable);
            d(src, this);
        }

        @Override
        public final void d(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is a ColumnInfo of another
            // class, so copies are only possible between AvgSignDataColumnInfo instances.
            final AvgSignDataColumnInfo src = (AvgSignDataColumnInfo) rawSrc;
            final AvgSignDataColumnInfo dst = (AvgSignDataColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.sensorNoColKey = src.sensorNoColKey;
            dst.dateColKey = src.dateColKey;
            dst.sumTurnOverColKey = src.sumTurnOverColKey;
            dst.avgHeartRateColKey = src.avgHeartRateColKey;
            dst.avgBreathRateColKey = src.avgBreathRateColKey;
            dst.snoreDurationColKey = src.snoreDurationColKey;
            dst.createDateColKey = src.createDateColKey;
        }
    }

    /**
     * Stays null until clear() assigns it. Every getter and setter dereferences it to find its
     * column.
     */
    public AvgSignDataColumnInfo columnInfo;
    /**
     * Also assigned only in clear(). getState returns it as is, so it is null before that call.
     */
    public ProxyState<AvgSignData> proxyState;

    public AvgSignDataRealmProxy() {
        proxyState.p();
    }

    /**
     * Setting id never writes to the row. With i() true the call returns having done nothing;
     * otherwise it throws. In this file the key reaches the table only when a row is created,
     * through createRowWithPrimaryKey, OsObjectBuilder.j2 or realm.y1.
     */
    @Override
    public void realmSet$id(String value) {
        // Primary key: ignored while under construction, immutable afterwards
        if (!proxyState.i()) {
            // v() on the realm runs before the exception is built, so anything v() throws is what
            // the caller sees instead of the RealmException.
            this.proxyState.f().v();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every getter calls v() on the realm from proxyState.f() before it touches the row.
        proxyState.f().v();
        // The result may be null: the schema leaves id nullable, and insert looks up a null key
        // with nativeFindFirstNull.
        return proxyState.g().g0(columnInfo.idColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$sensorNo() {
        proxyState.f().v();
        // insert writes this column with nativeSetLong, and the read casts the value back to int.
        // Every write in this file starts from an int, so a value such as 42 comes back unchanged.
        return (int) proxyState.g().m(columnInfo.sensorNoColKey);
    }

    @Override
    public void realmSet$sensorNo(int value) {
        // Setters follow two paths. When i() holds, the value goes through the row's table,
        // row.d(), with the row key row.u0() and a trailing true flag. If d() is false on that
        // path, the value is dropped without an error.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // t0 is the int writer on that path. The row key row.u0() picks the row, so the same
            // proxy always writes to the same row.
            row.d().t0(columnInfo.sensorNoColKey, row.u0(), value, true);
            return;
        }
                    // On the other path, v() on the realm runs first and then the value is set
                    // directly on the row with p().
                    this.proxyState.f().v();
                this.proxyState.g().p(columnInfo.sensorNoColKey, value);
                }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$date() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.dateColKey);
    }

    @Override
    public void realmSet$date(String value) {
        // Follows the same two paths as realmSet$sensorNo. Each path also sends a null value to a
        // separate writer.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                // A null date goes to the table's u0 instead of x0, so x0 is only ever given a
                // non-null string.
                row.d().u0(columnInfo.dateColKey, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.dateColKey, row.u0(), value, true);
            return;
        }
                    this.proxyState.f().v();
                // On the direct path a null value goes to U on the row, and only non-null strings
                // reach b().
                if (value == null) {
                this.proxyState.g().U(columnInfo.dateColKey);
                return;
                }
            this.proxyState.g().b(columnInfo.dateColKey, value);
                    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sumTurnOver() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.sumTurnOverColKey);
    }

    /**
     * Same two paths and the same null split as realmSet$date: u0/x0 on the table path, U/b on the
     * direct path.
     */
    @Override
    public void realmSet$sumTurnOver(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.sumTurnOverColKey, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.sumTurnOverColKey, row.u0(), value, true);
            return;
        }
                    this.proxyState.f().v();
                if (value == null) {
                this.proxyState.g().U(columnInfo.sumTurnOverColKey);
                return;
                }
            this.proxyState.g().b(columnInfo.sumTurnOverColKey, value);
                    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$avgHeartRate() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.avgHeartRateColKey);
    }

    /**
     * Same structure as realmSet$date, applied to the avgHeartRate column key.
     */
    @Override
    public void realmSet$avgHeartRate(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.avgHeartRateColKey, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.avgHeartRateColKey, row.u0(), value, true);
            return;
        }
                    this.proxyState.f().v();
                if (value == null) {
                this.proxyState.g().U(columnInfo.avgHeartRateColKey);
                return;
                }
            this.proxyState.g().b(columnInfo.avgHeartRateColKey, value);
                    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$avgBreathRate() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.avgBreathRateColKey);
    }

    /**
     * Same structure as realmSet$date, applied to the avgBreathRate column key.
     */
    @Override
    public void realmSet$avgBreathRate(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.avgBreathRateColKey, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.avgBreathRateColKey, row.u0(), value, true);
            return;
        }
                    this.proxyState.f().v();
                if (value == null) {
                this.proxyState.g().U(columnInfo.avgBreathRateColKey);
                return;
                }
            this.proxyState.g().b(columnInfo.avgBreathRateColKey, value);
                    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$snoreDuration() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.snoreDurationColKey);
    }

    /**
     * Same structure as realmSet$date, applied to the snoreDuration column key.
     */
    @Override
    public void realmSet$snoreDuration(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.snoreDurationColKey, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.snoreDurationColKey, row.u0(), value, true);
            return;
        }
                    this.proxyState.f().v();
                if (value == null) {
                this.proxyState.g().U(columnInfo.snoreDurationColKey);
                return;
                }
            this.proxyState.g().b(columnInfo.snoreDurationColKey, value);
                    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$createDate() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.createDateColKey);
    }

    /**
     * Same structure as realmSet$date, applied to the createDate column key.
     */
    @Override
    public void realmSet$createDate(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.createDateColKey, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.createDateColKey, row.u0(), value, true);
            return;
        }
                    this.proxyState.f().v();
                if (value == null) {
                this.proxyState.g().U(columnInfo.createDateColKey);
                return;
                }
            this.proxyState.g().b(columnInfo.createDateColKey, value);
                    }

    @Override
    public void clear() {
        // Only the first call does anything. Once proxyState exists, later calls return at once
        // and never rebind the proxy to a different row or realm.
        if (proxyState != null) {
            return;
        }

        // Reads the values that a preceding g() call put in the context, so this has to run
        // between g() and a(). Outside that window the values read are whatever the context holds
        // at that moment.
        final BaseRealm.h objectContext = BaseRealm.q.get();
        // The cast throws ClassCastException if the context was set with column info for another
        // class.
        columnInfo = (AvgSignDataColumnInfo) objectContext.c();
        // The new ProxyState is tied to this proxy, and then the four values from the context are
        // copied into it with r, s, o and q.
        proxyState = new ProxyState<AvgSignData>(this);
        proxyState.r(objectContext.e());
        proxyState.s(objectContext.f());
        proxyState.o(objectContext.b());
        proxyState.q(objectContext.d());
    }

            @Override
    @SuppressWarnings("unchecked,rawtypes")
    public ProxyState<?> getState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Proxies of any other class, including plain unmanaged AvgSignData objects, are never
        // equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        AvgSignDataRealmProxy aAvgSignData = (AvgSignDataRealmProxy) o;

        BaseRealm otherRealm = aAvgSignData.proxyState.f();
        BaseRealm thisRealm = this.proxyState.f();
        String path = thisRealm.O();
        String otherPath = otherRealm.O();
        // The path comparison is null-safe: two null paths count as equal, and a null path against
        // a non-null one counts as unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.X() != otherRealm.X()) return false;
        // The version check means the same row seen through realms at different versions compares
        // unequal, even when the paths and table match.
        if (!thisRealm.e.getVersionID().equals(otherRealm.e.getVersionID())) return false;

        String tableName = proxyState.g().d().P();
        String otherTableName = aAvgSignData.proxyState.g().d().P();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After all the realm and table checks, only the row key u0() is left to compare. Two
        // distinct proxy objects bound to the same row are therefore equal.
        if (proxyState.g().u0() != aAvgSignData.proxyState.g().u0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the realm's O(), the table name and the row key. These are a subset of what
        // equals compares, so equal proxies always get equal hashes.
        String realmName = proxyState.f().O();
        String tableName = proxyState.g().d().P();
        long rowIndex = proxyState.g().u0();

        // For example, with null realmName and tableName and rowIndex 5, the steps give 17, then
        // 527, then 16337, then 31 × 16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XORs the high half of the row key into the low half before narrowing. rowIndex
        // 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The validity check comes first because every getter below reads the row.
        if (!RealmObject.isValid(this)) return "Invalid object";
            // Output has the form AvgSignData = proxy[{id:a1},{sensorNo:3},{date:null},...] with
            // null strings printed as the word null. Each nullable getter is called twice, once
            // for the null test and once for the value.
            StringBuilder stringBuilder = new StringBuilder("AvgSignData = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sensorNo:");
        stringBuilder.append(realmGet$sensorNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sumTurnOver:");
        stringBuilder.append(realmGet$sumTurnOver() != null ? realmGet$sumTurnOver() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avgHeartRate:");
        stringBuilder.append(realmGet$avgHeartRate() != null ? realmGet$avgHeartRate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avgBreathRate:");
        stringBuilder.append(realmGet$avgBreathRate() != null ? realmGet$avgBreathRate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{snoreDuration:");
        stringBuilder.append(realmGet$snoreDuration() != null ? realmGet$snoreDuration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createDate:");
        stringBuilder.append(realmGet$createDate() != null ? realmGet$createDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
                        return expectedObjectSchemaInfo;
            }

    /**
     * Returns a row key and records it in cache under the object. A non-frozen proxy whose realm's
     * O() equals this realm's O() is not written again; its existing row key is returned instead.
     */
    public static long insert(Realm realm, AvgSignData object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            ResourceSet rlmObject = (ResourceSet) object;
            if (rlmObject.getState().f() != null && rlmObject.getState().f().O().equals(realm.O())) {
                return rlmObject.getState().g().u0();
            }
        }
        Table table = realm.n2(AvgSignData.class);
        long tableNativePtr = table.getNativePtr();
        AvgSignDataColumnInfo columnInfo = (AvgSignDataColumnInfo) realm.P().j(AvgSignData.class);
        long pkColumnIndex = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        // A null id is looked up with nativeFindFirstNull and any other id with
        // nativeFindFirstString. Either way, -1 means no row carries that key yet.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // A new row is created with the key already set. When a row with the key exists, the
            // key is passed to Table.A0 instead, and the field writes below still run unless A0
            // throws.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.A0(primaryKeyValue);
        }
        // The cache entry is made before the fields are written, so the caller's map already holds
        // the row key even if a later write fails.
        cache.put(object, rowIndex);
        long columnIndex = columnInfo.sensorNoColKey;
                    // sensorNo is written unconditionally. Each string column below is written
                    // only when its value is non-null, so a null field issues no write at all.
                    Table.nativeSetLong(tableNativePtr, columnIndex, rowIndex, object.realmGet$sensorNo(), false);
                columnIndex = columnInfo.dateColKey;
        String realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$date, false);
                }
        columnIndex = columnInfo.sumTurnOverColKey;
        String realmGet$sumTurnOver = object.realmGet$sumTurnOver();
        if (realmGet$sumTurnOver != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$sumTurnOver, false);
                }
        columnIndex = columnInfo.avgHeartRateColKey;
        String realmGet$avgHeartRate = object.realmGet$avgHeartRate();
        if (realmGet$avgHeartRate != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgHeartRate, false);
                }
        columnIndex = columnInfo.avgBreathRateColKey;
        String realmGet$avgBreathRate = object.realmGet$avgBreathRate();
        if (realmGet$avgBreathRate != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgBreathRate, false);
                }
        columnIndex = columnInfo.snoreDurationColKey;
        String realmGet$snoreDuration = object.realmGet$snoreDuration();
        if (realmGet$snoreDuration != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$snoreDuration, false);
                }
        columnIndex = columnInfo.createDateColKey;
        String realmGet$createDate = object.realmGet$createDate();
        if (realmGet$createDate != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$createDate, false);
                }
        return rowIndex;
        }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Looks up the table, its native pointer and the column info once for the whole batch,
        // rather than once per object as the single-object insert does.
        Table table = realm.n2(AvgSignData.class);
        long tableNativePtr = table.getNativePtr();
        AvgSignDataColumnInfo columnInfo = (AvgSignDataColumnInfo) realm.P().j(AvgSignData.class);
        long pkColumnIndex = columnInfo.idColKey;
        AvgSignData object = null;
        while (objects.hasNext()) {
            object = (AvgSignData) objects.next();
            // Objects already in the cache are skipped, so an object listed twice in the iterator,
            // or inserted earlier with the same map, is written only once.
            if(!cache.containsKey(object)) {
            if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                ResourceSet rlmObject = (ResourceSet) object;
                if (rlmObject.getState().f() != null && rlmObject.getState().f().O().equals(realm.O())) {
                        // A non-frozen proxy from a realm whose O() matches is recorded with its
                        // own row key. The continue then skips any write for it.
                        cache.put(object, rlmObject.getState().g().u0());
                        continue;
                        }
                    }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                        }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                    } else {
                        // As in the single-object insert, a key that is already present goes to
                        // Table.A0 instead of creating a row.
                        Table.A0(primaryKeyValue);
                    }
            cache.put(object, rowIndex);
                long columnIndex = columnInfo.sensorNoColKey;
                        Table.nativeSetLong(tableNativePtr, columnIndex, rowIndex, object.realmGet$sensorNo(), false);
                    columnIndex = columnInfo.dateColKey;
            String realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$date, false);
                    }
            columnIndex = columnInfo.sumTurnOverColKey;
            String realmGet$sumTurnOver = object.realmGet$sumTurnOver();
            if (realmGet$sumTurnOver != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$sumTurnOver, false);
                    }
            columnIndex = columnInfo.avgHeartRateColKey;
            String realmGet$avgHeartRate = object.realmGet$avgHeartRate();
            if (realmGet$avgHeartRate != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgHeartRate, false);
                    }
            columnIndex = columnInfo.avgBreathRateColKey;
            String realmGet$avgBreathRate = object.realmGet$avgBreathRate();
            if (realmGet$avgBreathRate != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgBreathRate, false);
                    }
            columnIndex = columnInfo.snoreDurationColKey;
            String realmGet$snoreDuration = object.realmGet$snoreDuration();
            if (realmGet$snoreDuration != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$snoreDuration, false);
                    }
            columnIndex = columnInfo.createDateColKey;
            String realmGet$createDate = object.realmGet$createDate();
            if (realmGet$createDate != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$createDate, false);
                    }
            }
        }
    }

    /**
     * Differs from insert in two ways. A row found by key is reused without calling Table.A0, and
     * a null string is written as an explicit null. A stored date of x is therefore overwritten
     * with null when the incoming object's date is null.
     */
    public static long insertOrUpdate(Realm realm, AvgSignData object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
        ResourceSet rlmObject = (ResourceSet) object;
            if (rlmObject.getState().f() != null && rlmObject.getState().f().O().equals(realm.O())) {
                return rlmObject.getState().g().u0();
                }
        }
        Table table = realm.n2(AvgSignData.class);
        long tableNativePtr = table.getNativePtr();
        AvgSignDataColumnInfo columnInfo = (AvgSignDataColumnInfo) realm.P().j(AvgSignData.class);
        long pkColumnIndex = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // Only a missing key creates a row. Otherwise the fields below overwrite the row that
            // was found.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        long columnIndex = columnInfo.sensorNoColKey;
                    Table.nativeSetLong(tableNativePtr, columnIndex, rowIndex, object.realmGet$sensorNo(), false);
                columnIndex = columnInfo.dateColKey;
        String realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$date, false);
        } else {
            // nativeSetNull clears the column, so a null field in the incoming object replaces
            // whatever the row held before.
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                }
        columnIndex = columnInfo.sumTurnOverColKey;
        String realmGet$sumTurnOver = object.realmGet$sumTurnOver();
        if (realmGet$sumTurnOver != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$sumTurnOver, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                }
        columnIndex = columnInfo.avgHeartRateColKey;
        String realmGet$avgHeartRate = object.realmGet$avgHeartRate();
        if (realmGet$avgHeartRate != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgHeartRate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                }
        columnIndex = columnInfo.avgBreathRateColKey;
        String realmGet$avgBreathRate = object.realmGet$avgBreathRate();
        if (realmGet$avgBreathRate != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgBreathRate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                }
        columnIndex = columnInfo.snoreDurationColKey;
        String realmGet$snoreDuration = object.realmGet$snoreDuration();
        if (realmGet$snoreDuration != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$snoreDuration, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                }
        columnIndex = columnInfo.createDateColKey;
        String realmGet$createDate = object.realmGet$createDate();
        if (realmGet$createDate != null) {
            Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$createDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                }
        return rowIndex;
        }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The batch form of insertOrUpdate. It uses the same cache-based skipping as the batch
        // insert and the same overwrite-or-null writes as the single insertOrUpdate.
        Table table = realm.n2(AvgSignData.class);
        long tableNativePtr = table.getNativePtr();
        AvgSignDataColumnInfo columnInfo = (AvgSignDataColumnInfo) realm.P().j(AvgSignData.class);
        long pkColumnIndex = columnInfo.idColKey;
        AvgSignData object = null;
        while (objects.hasNext()) {
            object = (AvgSignData) objects.next();
            // A cached object is not revisited, so duplicates in the iterator are written only
            // once.
            if(!cache.containsKey(object)) {
            if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                ResourceSet rlmObject = (ResourceSet) object;
                if (rlmObject.getState().f() != null && rlmObject.getState().f().O().equals(realm.O())) {
                        cache.put(object, rlmObject.getState().g().u0());
                        continue;
                        }
                    }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                        }
            if (rowIndex == -1L) {
                // No Table.A0 call appears on this path. An existing row with the same key is
                // simply reused.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                        }
            cache.put(object, rowIndex);
                long columnIndex = columnInfo.sensorNoColKey;
                        Table.nativeSetLong(tableNativePtr, columnIndex, rowIndex, object.realmGet$sensorNo(), false);
                    columnIndex = columnInfo.dateColKey;
            String realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$date, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                    }
            columnIndex = columnInfo.sumTurnOverColKey;
            String realmGet$sumTurnOver = object.realmGet$sumTurnOver();
            if (realmGet$sumTurnOver != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$sumTurnOver, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                    }
            columnIndex = columnInfo.avgHeartRateColKey;
            String realmGet$avgHeartRate = object.realmGet$avgHeartRate();
            if (realmGet$avgHeartRate != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgHeartRate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                    }
            columnIndex = columnInfo.avgBreathRateColKey;
            String realmGet$avgBreathRate = object.realmGet$avgBreathRate();
            if (realmGet$avgBreathRate != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$avgBreathRate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                    }
            columnIndex = columnInfo.snoreDurationColKey;
            String realmGet$snoreDuration = object.realmGet$snoreDuration();
            if (realmGet$snoreDuration != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$snoreDuration, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                    }
            columnIndex = columnInfo.createDateColKey;
            String realmGet$createDate = object.realmGet$createDate();
            if (realmGet$createDate != null) {
                Table.nativeSetString(tableNativePtr, columnIndex, rowIndex, realmGet$createDate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnIndex, rowIndex, false);
                    }
            }
        }
    }

    /**
     * Returns an unmanaged AvgSignData filled from realmObject, or null when realmObject is null
     * or currentDepth exceeds maxDepth. For example, currentDepth 1 with maxDepth 0 returns null.
     */
    public static AvgSignData createDetachedCopy(AvgSignData realmObject, int currentDepth, int maxDepth, Map<RealmModel, ResourceSet.Slot<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ResourceSet.Slot<RealmModel> cachedObject = cache.get(realmObject);
                    AvgSignData unmanagedObject;
                    // A first visit creates the copy and records it in the cache together with the
                    // depth at which it was made.
                    if (cachedObject == null) {
                        unmanagedObject = new AvgSignData();
                        cache.put(realmObject, new ResourceSet.Slot<RealmModel>(currentDepth, unmanagedObject));
                    } else {
                        // A copy made at the same or a shallower depth is returned untouched. For
                        // example, a cached depth of 1 and a current depth of 2 returns the
                        // earlier copy as it is.
                        if (currentDepth >= cachedObject.index) {
                            return (AvgSignData) cachedObject.item;
                        }
                        // A copy made only at a deeper level is reused, and its recorded depth is
                        // lowered. For example, a cached depth of 3 and a current depth of 1 sets
                        // the index to 1, and the fields are filled again below.
                        unmanagedObject = (AvgSignData) cachedObject.item;
                        cachedObject.index = currentDepth;
                    }
        Realm realm = (Realm) ((ResourceSet) realmObject).getState().f();
        // Each field is copied through the getter on the proxy into the setter on the plain
        // object. All eight fields are strings or an int, so nothing here recurses.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$sensorNo(realmObject.realmGet$sensorNo());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$sumTurnOver(realmObject.realmGet$sumTurnOver());
        unmanagedObject.realmSet$avgHeartRate(realmObject.realmGet$avgHeartRate());
        unmanagedObject.realmSet$avgBreathRate(realmObject.realmGet$avgBreathRate());
        unmanagedObject.realmSet$snoreDuration(realmObject.realmGet$snoreDuration());
        unmanagedObject.realmSet$createDate(realmObject.realmGet$createDate());
        return unmanagedObject;
    }

    /**
     * Returns object itself when it is a non-frozen proxy whose realm has an equal O(). Otherwise
     * it returns a cached or newly created proxy in realm, or updates the row that matches the id
     * when update is true and such a row exists.
     */
    public static AvgSignData copyOrUpdate(Realm realm, AvgSignDataColumnInfo columnInfo, AvgSignData object, boolean update, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
        ResourceSet rlmObject = (ResourceSet) object;
            if (rlmObject.getState().f() != null) {
        BaseRealm otherRealm = rlmObject.getState().f();
                // A proxy whose realm has a different b_3 than this realm is rejected with
                // IllegalArgumentException before any lookup, cache check or copy.
                if (otherRealm.b_3 != realm.b_3) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.O().equals(realm.O())) {
                    return object;
                }
            }
        }
        BaseRealm.h objectContext = BaseRealm.q.get();
        Object cachedRealmObject = cache.get(object);
            // A cached result means this object has already been brought in during the current
            // operation, and that proxy is returned.
            if (cachedRealmObject != null) {
                return (AvgSignData) cachedRealmObject;
            }
        AvgSignDataRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
        Table table = realm.n2(AvgSignData.class);
        long pkColumnIndex = columnInfo.idColKey;
        String value = object.realmGet$id();
        long rowIndex;
        // The id picks the row, through table.u for a null id and table.w otherwise. A result of
        // -1 switches off updating, and the object is copied as a new row.
        if (value == null) {
            rowIndex = table.u(pkColumnIndex);
        } else {
            rowIndex = table.w(pkColumnIndex, value);
                }
        if (rowIndex == -1L) {
            canUpdate = false;
                } else {
                    try {
                        // The proxy is built while the context holds this row and column info, and
                        // a() in the finally block runs even if g() or the constructor throws.
                        objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                            realmObject = new AvgSignDataRealmProxy();
                        // The proxy goes into the cache before update runs, so later references to
                        // the same object during this operation resolve to it.
                        cache.put(object, realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static AvgSignData copy(Realm realm, AvgSignDataColumnInfo columnInfo, AvgSignData newObject, boolean update, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        // Checks the cache again because copy can also be reached without going through
        // copyOrUpdate.
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AvgSignData) cachedRealmObject;
                }
        Table table = realm.n2(AvgSignData.class);
        // Every field is handed to the builder, including null strings. y2() then produces the
        // row, and newProxyInstance binds a proxy to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.j2(columnInfo.idColKey, newObject.realmGet$id());
        builder.e1(columnInfo.sensorNoColKey, newObject.realmGet$sensorNo());
        builder.j2(columnInfo.dateColKey, newObject.realmGet$date());
        builder.j2(columnInfo.sumTurnOverColKey, newObject.realmGet$sumTurnOver());
        builder.j2(columnInfo.avgHeartRateColKey, newObject.realmGet$avgHeartRate());
        builder.j2(columnInfo.avgBreathRateColKey, newObject.realmGet$avgBreathRate());
        builder.j2(columnInfo.snoreDurationColKey, newObject.realmGet$snoreDuration());
        builder.j2(columnInfo.createDateColKey, newObject.realmGet$createDate());
        AvgSignDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.y2());
            // Caching the new proxy under the source object makes repeated references during one
            // operation resolve to a single row.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }

    /**
     * Returns realmObject, the existing proxy, rather than newObject, after its row's fields have
     * been handed to the builder.
     */
    public static AvgSignData update(Realm realm, AvgSignDataColumnInfo columnInfo, AvgSignData realmObject, AvgSignData newObject, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        Table table = realm.n2(AvgSignData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is handed to the builder as well, with the same value that was used to find the row.
        builder.j2(columnInfo.idColKey, newObject.realmGet$id());
        builder.e1(columnInfo.sensorNoColKey, newObject.realmGet$sensorNo());
        builder.j2(columnInfo.dateColKey, newObject.realmGet$date());
        builder.j2(columnInfo.sumTurnOverColKey, newObject.realmGet$sumTurnOver());
        builder.j2(columnInfo.avgHeartRateColKey, newObject.realmGet$avgHeartRate());
        builder.j2(columnInfo.avgBreathRateColKey, newObject.realmGet$avgBreathRate());
        builder.j2(columnInfo.snoreDurationColKey, newObject.realmGet$snoreDuration());
        builder.j2(columnInfo.createDateColKey, newObject.realmGet$createDate());
        // Nothing here checks or fills the cache, because copyOrUpdate has already stored
        // realmObject before calling this method.
        builder.G2();
        return realmObject;
    }

    public static AvgSignDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds new column info from the given schema on every call. No instance is shared
        // between calls.
        return new AvgSignDataColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return AvgSignDataRealmProxy.ClassNameHelper.className;
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 8 passed here equals the number of d() calls that follow, and the same count is used
        // in AvgSignDataColumnInfo's super(8).
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "AvgSignData", false, 8, 0);
        // id is the only field whose first flag is true. It is also the column that every helper
        // here uses as pkColumnIndex.
        builder.d("", "id", RealmFieldType.STRING, true, false, false);
                // sensorNo alone sets the last flag. It is also the only field that the JSON
                // readers refuse to set to null.
                builder.d("", "sensorNo", RealmFieldType.INTEGER, false, false, true);
                builder.d("", "date", RealmFieldType.STRING, false, false, false);
                builder.d("", "sumTurnOver", RealmFieldType.STRING, false, false, false);
                builder.d("", "avgHeartRate", RealmFieldType.STRING, false, false, false);
                builder.d("", "avgBreathRate", RealmFieldType.STRING, false, false, false);
                builder.d("", "snoreDuration", RealmFieldType.STRING, false, false, false);
                builder.d("", "createDate", RealmFieldType.STRING, false, false, false);
        return builder.g();
    }

    /**
     * Returns an existing proxy when update is true and a row with the JSON id exists. Otherwise
     * it creates an object through realm.y1 with that id. Then it sets each field that appears in
     * the JSON.
     */
    public static AvgSignData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AvgSignData obj = null;
        if (update) {
            Table table = realm.n2(AvgSignData.class);
            AvgSignDataColumnInfo columnInfo = (AvgSignDataColumnInfo) realm.P().j(AvgSignData.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex;
            // org.json's isNull is true for an absent key as well as for JSON null. With update
            // true and no id key at all, the lookup therefore searches for a null id, and a
            // matching row is updated without the missing-key error.
            if (json.isNull("id")) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.h objectContext = BaseRealm.q.get();
                try {
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(AvgSignData.class), false, Collections.<String> emptyList());
                    // The proxy is created between g() and a(), and a() is in a finally block, as
                    // in copyOrUpdate.
                    obj = new AvgSignDataRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. Only here is a missing id key an
            // error.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed on as a null key, since the schema allows id to be
                    // null.
                    obj = (AvgSignDataRealmProxy) realm.y1(AvgSignData.class, null, true, excludeFields);
        } else {
                    obj = (AvgSignDataRealmProxy) realm.y1(AvgSignData.class, json.getString("id"), true, excludeFields);
        }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("sensorNo")) {
            if (json.isNull("sensorNo")) {
                // obj has already been found or created at this point, so the exception does not
                // undo that step.
                throw new IllegalArgumentException("Trying to set non-nullable field 'sensorNo' to null.");
            } else {
                // org.json's getInt also accepts numbers and numeric strings and truncates
                // decimals, so both 12.9 and "12" set 12.
                obj.realmSet$sensorNo((int) json.getInt("sensorNo"));
            }
        }
        // A key that is absent leaves the field untouched. For an existing row found by update,
        // the stored value stays as it was.
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                // getString converts non-string JSON values to text, so a number 5 is stored as
                // "5".
                obj.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("sumTurnOver")) {
            if (json.isNull("sumTurnOver")) {
                obj.realmSet$sumTurnOver(null);
            } else {
                obj.realmSet$sumTurnOver((String) json.getString("sumTurnOver"));
            }
        }
        if (json.has("avgHeartRate")) {
            if (json.isNull("avgHeartRate")) {
                obj.realmSet$avgHeartRate(null);
            } else {
                obj.realmSet$avgHeartRate((String) json.getString("avgHeartRate"));
            }
        }
        if (json.has("avgBreathRate")) {
            if (json.isNull("avgBreathRate")) {
                obj.realmSet$avgBreathRate(null);
            } else {
                obj.realmSet$avgBreathRate((String) json.getString("avgBreathRate"));
            }
        }
        if (json.has("snoreDuration")) {
            if (json.isNull("snoreDuration")) {
                obj.realmSet$snoreDuration(null);
            } else {
                obj.realmSet$snoreDuration((String) json.getString("snoreDuration"));
            }
        }
        if (json.has("createDate")) {
            if (json.isNull("createDate")) {
                obj.realmSet$createDate(null);
            } else {
                obj.realmSet$createDate((String) json.getString("createDate"));
            }
        }
        return obj;
    }

    /**
     * Always builds a new unmanaged object and hands it to realm.V0, returning that call's result.
     * Unlike the JSONObject reader, it never looks up an existing row.
     */
    @TargetApi(11)
    public static AvgSignData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AvgSignData obj = new AvgSignData();
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null id is accepted and stored as null. It still counts as having a
                // primary key.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id((String) null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("sensorNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader's nextInt accepts an integral number or a numeric string, and
                    // throws NumberFormatException for a value such as 3.5.
                    obj.realmSet$sensorNo((int) reader.nextInt());
        } else {
                    // The null is consumed before the exception is thrown. The object built so far
                    // is discarded and never reaches the realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sensorNo' to null.");
                }
            } else if (name.equals("date")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$date((String) reader.nextString());
        } else {
                    reader.skipValue();
                    obj.realmSet$date((String) null);
                }
            } else if (name.equals("sumTurnOver")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sumTurnOver((String) reader.nextString());
        } else {
                    reader.skipValue();
                    obj.realmSet$sumTurnOver((String) null);
                }
            } else if (name.equals("avgHeartRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$avgHeartRate((String) reader.nextString());
        } else {
                    reader.skipValue();
                    obj.realmSet$avgHeartRate((String) null);
                }
            } else if (name.equals("avgBreathRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$avgBreathRate((String) reader.nextString());
        } else {
                    reader.skipValue();
                    obj.realmSet$avgBreathRate((String) null);
                }
            } else if (name.equals("snoreDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$snoreDuration((String) reader.nextString());
        } else {
                    reader.skipValue();
                    obj.realmSet$snoreDuration((String) null);
                }
            } else if (name.equals("createDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$createDate((String) reader.nextString());
        } else {
                    reader.skipValue();
                    obj.realmSet$createDate((String) null);
                }
            } else {
                // Keys other than the eight fields are skipped together with their values, so
                // extra JSON members are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so other errors in the stream
        // are reported before a missing id.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
                // Nothing reaches the realm until the object has been read completely and found to
                // have an id.
                return realm.V0(obj);
            }

    /**
     * Binds a new proxy to row. g() puts the realm, the row and the AvgSignData column info into
     * the context before the proxy is constructed, and a() follows after.
     */
    public static AvgSignDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.h objectContext = BaseRealm.q.get();
        objectContext.g(realm, row, realm.P().j(AvgSignData.class), false, Collections.<String> emptyList());
        AvgSignDataRealmProxy obj = new AvgSignDataRealmProxy();
            objectContext.a();
        return obj;
    }
}
