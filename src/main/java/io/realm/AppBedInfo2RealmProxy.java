/*
 * Maps AppBedInfo2 objects onto rows of the "AppBedInfo2" table of a Realm database, keyed by the
 * string column deviceId. AppBedInfo2ColumnInfo looks up each field's column index once by name.
 * The instance getters and setters use those indices to read and write the bound Row, after
 * checking that the realm is still valid. The static methods move data in from JSON objects, from
 * JSON streams, by copying objects through an OsObjectBuilder, or by writing native columns
 * directly in insert and insertOrUpdate; createDetachedCopy moves data back out into plain
 * objects. A proxy takes its realm, row and column info from the thread-local
 * BaseRealm.objectContext, so each method here that builds one fills that context first and clears
 * it afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.v2.AppBedInfo2;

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

import unnamed.AppBedInfo2RealmProxyInterface;
import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import unnamed.ResourceSet;
import unnamed.Row;

/**
 * Each instance is a managed view of one table row. No field values are held in the object itself;
 * every read and write goes through proxyState's row, using the indices in columnInfo.
 */
public class AppBedInfo2RealmProxy extends AppBedInfo2 implements ResourceSet, AppBedInfo2RealmProxyInterface {

    public static final String EMPTY_STRING = "";
    /**
     * Built once when the class loads, by createExpectedSchemaInfo. getExpectedObjectSchemaInfo
     * hands out this same instance on every call.
     */
    public static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedSchemaInfo();

    /**
     * Holds the column index of each of the ten persisted fields, looked up by field name in the
     * realm's schema. The getters, setters, builders and native writes all use these values as
     * column keys.
     */
    public static final class AppBedInfo2ColumnInfo extends ColumnInfo {
        public long deviceIdIndex;
        public long bedModeIndex;
        public long ipAddressIndex;
        public long bedTypeIndex;
        public long antiSnoreIndex;
        public long hardwareVersionIndex;
        public long softwareVersionIndex;
        public long dataSwitchIndex;
        public long bestBedTypeIdIndex;
        public long shareFlagIndex;

        public AppBedInfo2ColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 passed to super must equal the number of addColumnDetails calls below.
            super(10);
            // Reads the object schema that schemaInfo.b returns for the table name, which must be
            // the same as getTableName and ClassNameHelper.className.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AppBedInfo2");
            // Each call passes the Java field name and the column name, which are equal here, and
            // stores the index it returns.
            this.deviceIdIndex = this.addColumnDetails("deviceId", "deviceId", objectSchemaInfo);
            this.bedModeIndex = this.addColumnDetails("bedMode", "bedMode", objectSchemaInfo);
            this.ipAddressIndex = this.addColumnDetails("ipAddress", "ipAddress", objectSchemaInfo);
            this.bedTypeIndex = this.addColumnDetails("bedType", "bedType", objectSchemaInfo);
            this.antiSnoreIndex = this.addColumnDetails("antiSnore", "antiSnore", objectSchemaInfo);
            this.hardwareVersionIndex = this.addColumnDetails("hardwareVersion", "hardwareVersion", objectSchemaInfo);
            this.softwareVersionIndex = this.addColumnDetails("softwareVersion", "softwareVersion", objectSchemaInfo);
            this.dataSwitchIndex = this.addColumnDetails("dataSwitch", "dataSwitch", objectSchemaInfo);
            this.bestBedTypeIdIndex = this.addColumnDetails("bestBedTypeId", "bestBedTypeId", objectSchemaInfo);
            this.shareFlagIndex = this.addColumnDetails("shareFlag", "shareFlag", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): super copies the base state with the given
         * mutability, then copy(src, this) fills in the ten indices.
         */
        public AppBedInfo2ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate holder, so later changes to this holder's index fields don't reach
         * the copy.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new AppBedInfo2ColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be AppBedInfo2ColumnInfo; any other ColumnInfo subclass fails
            // this cast with a ClassCastException. All ten index fields are copied, so a new
            // persisted field needs a line here as well as in the schema constructor.
            final AppBedInfo2ColumnInfo src = (AppBedInfo2ColumnInfo) rawSrc;
            final AppBedInfo2ColumnInfo dst = (AppBedInfo2ColumnInfo) rawDst;
            dst.deviceIdIndex = src.deviceIdIndex;
            dst.bedModeIndex = src.bedModeIndex;
            dst.ipAddressIndex = src.ipAddressIndex;
            dst.bedTypeIndex = src.bedTypeIndex;
            dst.antiSnoreIndex = src.antiSnoreIndex;
            dst.hardwareVersionIndex = src.hardwareVersionIndex;
            dst.softwareVersionIndex = src.softwareVersionIndex;
            dst.dataSwitchIndex = src.dataSwitchIndex;
            dst.bestBedTypeIdIndex = src.bestBedTypeIdIndex;
            dst.shareFlagIndex = src.shareFlagIndex;
        }
    }

    /**
     * Set by clear() from the thread-local context; every getter and setter reads its column index
     * from here.
     */
    public AppBedInfo2ColumnInfo columnInfo;
    /**
     * Null until clear() runs. Every accessor dereferences it, so it must be bound before any
     * getter or setter is used.
     */
    public ProxyState<AppBedInfo2> proxyState;

    /**
     * Ends the construction phase. After this, isUnderConstruction() is false in the setters,
     * which then write straight to the row, or throw in the case of deviceId.
     */
    public AppBedInfo2RealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, default-value flag and excluded fields held
     * in BaseRealm.objectContext for the current thread. The body runs only once: a later call
     * sees proxyState already set and returns, so a proxy stays tied to its first row. Callers
     * must fill the context before this runs and clear it afterwards, as newProxyInstance does.
     */
    @Override
    public void clear() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info must be an AppBedInfo2ColumnInfo, or this cast throws.
        columnInfo = (AppBedInfo2ColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<AppBedInfo2>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$deviceId() {
        // The realm's validity is checked before each read, so a getter called on a closed or
        // invalid realm fails there and never reaches the row.
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.deviceIdIndex);
    }

    /**
     * While under construction the value is dropped, because the key was already given when the
     * row was created. After construction, every call checks the realm and then throws, so
     * deviceId never changes on a managed row.
     */
    @Override
    public void realmSet$deviceId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed.
        proxyState.getRealm().checkIfValid();
        throw new RealmException("Primary key field 'deviceId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$bedMode() {
        proxyState.getRealm().checkIfValid();
        // The stored long is narrowed to int; the cast keeps the low 32 bits, so a stored
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int) proxyState.getRow().getLong(columnInfo.bedModeIndex);
    }

    /**
     * Two paths. While under construction the value counts as a default: it is written through the
     * table only when acceptDefaultValue is set. Otherwise the realm is checked for validity and
     * the value goes straight to the row.
     */
    @Override
    public void realmSet$bedMode(int value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false the value is discarded, and the column keeps what it
            // already had.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            // Writes through the Table with the row's index and passes a trailing true. Only this
            // construction-time path does that; the normal path below uses the Row setter.
            row.getTable().setLong(columnInfo.bedModeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.bedModeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$ipAddress() {
        proxyState.getRealm().checkIfValid();
        // May return null, since ipAddress is a nullable string column.
        return (java.lang.String) proxyState.getRow().getString(columnInfo.ipAddressIndex);
    }

    /**
     * Follows the same construction and normal paths as realmSet$bedMode, with a null check on
     * each path.
     */
    @Override
    public void realmSet$ipAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            // Null is written with setNull; setString is only ever given a non-null string.
            if (value == null) {
                row.getTable().setNull(columnInfo.ipAddressIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ipAddressIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.ipAddressIndex);
        } else {
            proxyState.getRow().setString(columnInfo.ipAddressIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$bedType() {
        proxyState.getRealm().checkIfValid();
        // Nullable string read; null comes back when the column was cleared or never set.
        return (java.lang.String) proxyState.getRow().getString(columnInfo.bedTypeIndex);
    }

    /**
     * Same shape as realmSet$ipAddress: on either path, null goes to setNull and anything else
     * goes to setString.
     */
    @Override
    public void realmSet$bedType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.bedTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bedTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.bedTypeIndex);
        } else {
            proxyState.getRow().setString(columnInfo.bedTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$antiSnore() {
        proxyState.getRealm().checkIfValid();
        // Narrowed from the stored long in the same way as realmGet$bedMode.
        return (int) proxyState.getRow().getLong(columnInfo.antiSnoreIndex);
    }

    /**
     * Int setter with the same default-value gate as realmSet$bedMode; an int can't be null, so
     * there is no null branch.
     */
    @Override
    public void realmSet$antiSnore(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.antiSnoreIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.antiSnoreIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$hardwareVersion() {
        proxyState.getRealm().checkIfValid();
        // Nullable string read of the hardware version column.
        return (java.lang.String) proxyState.getRow().getString(columnInfo.hardwareVersionIndex);
    }

    /**
     * Nullable string setter that follows the two paths of realmSet$ipAddress.
     */
    @Override
    public void realmSet$hardwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.hardwareVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.hardwareVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.hardwareVersionIndex);
        } else {
            proxyState.getRow().setString(columnInfo.hardwareVersionIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$softwareVersion() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.softwareVersionIndex);
    }

    /**
     * Nullable string setter that follows the two paths of realmSet$ipAddress; null is stored as a
     * real null, not as an empty string.
     */
    @Override
    public void realmSet$softwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.softwareVersionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.softwareVersionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.softwareVersionIndex);
        } else {
            proxyState.getRow().setString(columnInfo.softwareVersionIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$dataSwitch() {
        proxyState.getRealm().checkIfValid();
        // Narrowed from the stored long in the same way as realmGet$bedMode.
        return (int) proxyState.getRow().getLong(columnInfo.dataSwitchIndex);
    }

    /**
     * Int setter with the construction-time default gate and the validity check on the normal
     * path.
     */
    @Override
    public void realmSet$dataSwitch(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.dataSwitchIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.dataSwitchIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$bestBedTypeId() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.bestBedTypeIdIndex);
    }

    /**
     * Int setter with the same structure as realmSet$bedMode.
     */
    @Override
    public void realmSet$bestBedTypeId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.bestBedTypeIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.bestBedTypeIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$shareFlag() {
        proxyState.getRealm().checkIfValid();
        return (int) proxyState.getRow().getLong(columnInfo.shareFlagIndex);
    }

    /**
     * Int setter with the same structure as realmSet$bedMode.
     */
    @Override
    public void realmSet$shareFlag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            row.getTable().setLong(columnInfo.shareFlagIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setLong(columnInfo.shareFlagIndex, value);
    }

    @Override
    public ProxyState<?> getState() {
        // Returns null if clear() has not yet bound this proxy.
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the usual 31-multiplier scheme. Proxies
     * that equals() treats as equal share all three, so their hashes match. The long index is
     * folded with rowIndex ^ (rowIndex >>> 32): index 5 gives 5, while 4294967297 (2^32 + 1) gives
     * 4294967296, which the int cast turns into 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().P();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass() is compared, a plain AppBedInfo2 is never equal to a proxy, even when
        // every field value matches.
        if (o == null || getClass() != o.getClass()) return false;

        AppBedInfo2RealmProxy aAppBedInfoRealmProxy = (AppBedInfo2RealmProxy) o;

        BaseRealm realm = proxyState.getRealm();
        BaseRealm otherRealm = aAppBedInfoRealmProxy.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.X() != otherRealm.X()) {
            return false;
        }
        // Proxies read at different versions of the same realm are unequal, even when they have
        // the same row index.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().P();
        String otherTableName = aAppBedInfoRealmProxy.proxyState.getRow().getTable().P();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once realm and table agree, because an index only
        // identifies a row within one table of one realm.
        if (proxyState.getRow().getIndex() != aAppBedInfoRealmProxy.proxyState.getRow().getIndex()) return false;

        return true;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedSchemaInfo;
    }

    /**
     * The ten d(...) calls must match the count passed to the builder and the columns registered
     * in AppBedInfo2ColumnInfo, in the same names.
     */
    public static OsObjectSchemaInfo createExpectedSchemaInfo() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "AppBedInfo2", false, 10, 0);
        // Only deviceId gets true as its first flag, and only the INTEGER columns get true as
        // their last flag. Those INTEGER columns are the same int fields whose JSON null is
        // rejected by the import methods below.
        builder.d("", "deviceId", RealmFieldType.STRING, true, false, false);
        builder.d("", "bedMode", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "ipAddress", RealmFieldType.STRING, false, false, false);
        builder.d("", "bedType", RealmFieldType.STRING, false, false, false);
        builder.d("", "antiSnore", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "hardwareVersion", RealmFieldType.STRING, false, false, false);
        builder.d("", "softwareVersion", RealmFieldType.STRING, false, false, false);
        builder.d("", "dataSwitch", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "bestBedTypeId", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "shareFlag", RealmFieldType.INTEGER, false, false, true);
        return builder.g();
    }

    /**
     * Builds fresh column indices from the given schema on each call; nothing is cached here.
     */
    public static AppBedInfo2ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppBedInfo2ColumnInfo(schemaInfo);
    }

    /**
     * This name must match the one used in AppBedInfo2ColumnInfo's constructor, the schema builder and ClassNameHelper.className.
     */
    public static String getTableName() {
        return "AppBedInfo2";
    }

    @SuppressWarnings("cast")
    public static AppBedInfo2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        AppBedInfo2RealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(AppBedInfo2.class);
            long pkColumnIndex = ((AppBedInfo2ColumnInfo) realm.getSchema().getColumnInfo(AppBedInfo2.class)).deviceIdIndex;
            long rowIndex;
            // Lookup by primary key: a JSON null searches for the row whose key is null, and any
            // other value searches by its string form. A result of -1 means no row matched.
            if (json.isNull("deviceId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString turns a non-string value into text, so a numeric key 42 looks up "42".
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("deviceId"));
            }
            if (rowIndex != -1L) {
                // clear() takes its realm, row and column info from this thread-local context. The
                // context is therefore filled just before the proxy is built and emptied in
                // finally, even if construction throws.
                final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.U(rowIndex), realm.getSchema().getColumnInfo(AppBedInfo2.class), false, Collections.<String> emptyList());
                    obj = new AppBedInfo2RealmProxy();
                } finally {
                    context.clear();
                }
            }
        }
        // Reached when update is false or no row had the key. A missing deviceId key fails here
        // instead of creating a row without a key.
        if (obj == null) {
            if (json.has("deviceId")) {
                if (json.isNull("deviceId")) {
                    // A JSON null key creates the row with a null primary key.
                    obj = (AppBedInfo2RealmProxy) realm.createObjectInternal(AppBedInfo2.class, null, true, excludeFields);
                } else {
                    obj = (AppBedInfo2RealmProxy) realm.createObjectInternal(AppBedInfo2.class, json.getString("deviceId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
            }
        }
        // Fields are applied one at a time straight to the managed row. If a field throws, the
        // fields before it in this call have already been written.
        if (json.has("bedMode")) {
            if (json.isNull("bedMode")) {
                // Int columns can't hold null, so a JSON null for one is an error, not a reset.
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
            } else {
                obj.realmSet$bedMode((int) json.getInt("bedMode"));
            }
        }
        if (json.has("ipAddress")) {
            if (json.isNull("ipAddress")) {
                // String columns accept null, so a JSON null clears the stored text.
                obj.realmSet$ipAddress(null);
            } else {
                obj.realmSet$ipAddress((String) json.getString("ipAddress"));
            }
        }
        if (json.has("bedType")) {
            if (json.isNull("bedType")) {
                obj.realmSet$bedType(null);
            } else {
                obj.realmSet$bedType((String) json.getString("bedType"));
            }
        }
        if (json.has("antiSnore")) {
            if (json.isNull("antiSnore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnore' to null.");
            } else {
                obj.realmSet$antiSnore((int) json.getInt("antiSnore"));
            }
        }
        if (json.has("hardwareVersion")) {
            if (json.isNull("hardwareVersion")) {
                obj.realmSet$hardwareVersion(null);
            } else {
                obj.realmSet$hardwareVersion((String) json.getString("hardwareVersion"));
            }
        }
        if (json.has("softwareVersion")) {
            if (json.isNull("softwareVersion")) {
                obj.realmSet$softwareVersion(null);
            } else {
                obj.realmSet$softwareVersion((String) json.getString("softwareVersion"));
            }
        }
        // Same rule as bedMode: a key that is present with null fails, and a key that is absent
        // leaves the stored value alone.
        if (json.has("dataSwitch")) {
            if (json.isNull("dataSwitch")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataSwitch' to null.");
            } else {
                obj.realmSet$dataSwitch((int) json.getInt("dataSwitch"));
            }
        }
        if (json.has("bestBedTypeId")) {
            if (json.isNull("bestBedTypeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bestBedTypeId' to null.");
            } else {
                obj.realmSet$bestBedTypeId((int) json.getInt("bestBedTypeId"));
            }
        }
        if (json.has("shareFlag")) {
            if (json.isNull("shareFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shareFlag' to null.");
            } else {
                obj.realmSet$shareFlag((int) json.getInt("shareFlag"));
            }
        }
        // Returns the proxy bound to the realm's row, not an unmanaged copy.
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static AppBedInfo2 createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values collect on this unmanaged object first; the realm isn't touched until the final
        // return.
        AppBedInfo2 obj = new AppBedInfo2();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceId")) {
                // peek() looks at the next token without consuming it, so a null can be skipped
                // and anything else read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deviceId(null);
                }
                // Set for a null key too, so {"deviceId": null} passes the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("bedMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader
                    // positioned past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
                } else {
                    // nextInt throws NumberFormatException for a value that isn't a whole int,
                    // such as 3.5.
                    obj.realmSet$bedMode((int) reader.nextInt());
                }
            } else if (name.equals("ipAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$ipAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$ipAddress(null);
                }
            } else if (name.equals("bedType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bedType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$bedType(null);
                }
            } else if (name.equals("antiSnore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnore' to null.");
                } else {
                    obj.realmSet$antiSnore((int) reader.nextInt());
                }
            } else if (name.equals("hardwareVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$hardwareVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$hardwareVersion(null);
                }
            } else if (name.equals("softwareVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$softwareVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$softwareVersion(null);
                }
            } else if (name.equals("dataSwitch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataSwitch' to null.");
                } else {
                    obj.realmSet$dataSwitch((int) reader.nextInt());
                }
            } else if (name.equals("bestBedTypeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bestBedTypeId' to null.");
                } else {
                    obj.realmSet$bestBedTypeId((int) reader.nextInt());
                }
            } else if (name.equals("shareFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shareFlag' to null.");
                } else {
                    obj.realmSet$shareFlag((int) reader.nextInt());
                }
            } else {
                // An unknown key is skipped together with its whole value, including nested
                // objects or arrays, so extra fields don't break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a missing key is reported only once the full object has been
        // consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
        }
        return realm.V0(obj);
    }

    /**
     * Returns a managed object for newObject. That is the same instance if it already belongs to a
     * realm at this path; a cached result from earlier in this operation; the existing row updated
     * in place, when update is true and the key exists; or otherwise a new row from copy().
     */
    public static AppBedInfo2 copyOrUpdate(Realm realm, AppBedInfo2ColumnInfo columnInfo, AppBedInfo2 newObject, boolean update, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        // Frozen and unmanaged objects skip this shortcut and go on to be copied.
        if (newObject instanceof ResourceSet
            && !RealmObject.isFrozen(newObject)
            && ((ResourceSet) newObject).getState().getRealm() != null) {
            final BaseRealm otherRealm = ((ResourceSet) newObject).getState().getRealm();
            // Checked before the path, so an object from another thread is rejected even when it
            // lives in the same realm file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return newObject;
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // cache maps source objects to the managed objects already made for them, so a source
        // reached twice in one operation yields one row.
        ResourceSet cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppBedInfo2) cachedRealmObject;
        }

        AppBedInfo2RealmProxy realmObject = null;
        // canUpdate starts as the caller's update flag and drops to false when no row has this
        // key, which turns the call into an insert.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AppBedInfo2.class);
            long pkColumnIndex = columnInfo.deviceIdIndex;
            String value = newObject.realmGet$deviceId();
            long rowIndex;
            if (value == null) {
                // A null key looks for the row whose key is null.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                try {
                    // The context is filled just before the proxy is constructed and emptied in
                    // finally, the same pattern used wherever a proxy is made.
                    context.set(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AppBedInfo2RealmProxy();
                    // Cached before update() runs, so the cache already points at the managed
                    // object while it is being updated.
                    cache.put(newObject, realmObject);
                } finally {
                    context.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, newObject, cache, flags);
        } else {
            // copy receives the original update flag unchanged, even when no row matched.
            return copy(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * Creates a new row from all ten values of newObject, returns a proxy over it and records the
     * pair in cache. flags are passed to the OsObjectBuilder unchanged.
     */
    public static AppBedInfo2 copy(Realm realm, AppBedInfo2ColumnInfo columnInfo, AppBedInfo2 newObject, boolean update, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        // copy is public and can be called without copyOrUpdate, so the cache is checked again
        // here.
        ResourceSet cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppBedInfo2) cachedRealmObject;
        }

        Table table = realm.getTable(AppBedInfo2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // String fields go through j2 and int fields through e1, each keyed by the index from
        // columnInfo. A new field needs a matching call here and in update().
        builder.j2(columnInfo.deviceIdIndex, newObject.realmGet$deviceId());
        builder.e1(columnInfo.bedModeIndex, newObject.realmGet$bedMode());
        builder.j2(columnInfo.ipAddressIndex, newObject.realmGet$ipAddress());
        builder.j2(columnInfo.bedTypeIndex, newObject.realmGet$bedType());
        builder.e1(columnInfo.antiSnoreIndex, newObject.realmGet$antiSnore());
        builder.j2(columnInfo.hardwareVersionIndex, newObject.realmGet$hardwareVersion());
        builder.j2(columnInfo.softwareVersionIndex, newObject.realmGet$softwareVersion());
        builder.e1(columnInfo.dataSwitchIndex, newObject.realmGet$dataSwitch());
        builder.e1(columnInfo.bestBedTypeIdIndex, newObject.realmGet$bestBedTypeId());
        builder.e1(columnInfo.shareFlagIndex, newObject.realmGet$shareFlag());
        // builder.y2() returns the Row that newProxyInstance wraps.
        AppBedInfo2RealmProxy realmObject = newProxyInstance(realm, builder.y2());
        // Recorded so later references to newObject in the same operation reuse this proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes object into a row with native setters, without creating a proxy, and returns the row
     * index. An object already managed by a realm at this path is not written again; its own row
     * index is returned.
     */
    public static long insert(Realm realm, AppBedInfo2 object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet
            && !RealmObject.isFrozen(object)
            && ((ResourceSet) object).getState().getRealm() != null
            && ((ResourceSet) object).getState().getRealm().getPath().equals(realm.getPath())) {
            return ((ResourceSet) object).getState().getRow().getIndex();
        }
        // The table pointer and column info are fetched on every call here; the iterator overload
        // fetches them once for the whole batch.
        Table table = realm.getTable(AppBedInfo2.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfo2ColumnInfo columnInfo = (AppBedInfo2ColumnInfo) realm.getSchema().getColumnInfo(AppBedInfo2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        String primaryKeyValue = object.realmGet$deviceId();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means no row has the key, so a row holding it is created. A match is passed to
        // Table.throwDuplicatePrimaryKeyException instead of being updated; insertOrUpdate is the
        // variant that reuses the row.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache maps each source object to its row index; the iterator overload uses it to
        // skip objects it has already seen.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeIndex, rowIndex, object.realmGet$bedMode(), false);
        String realmGet$ipAddress = object.realmGet$ipAddress();
        // A null string is not written at all, so the column keeps whatever the new row was
        // created with.
        if (realmGet$ipAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ipAddressIndex, rowIndex, realmGet$ipAddress, false);
        }
        String realmGet$bedType = object.realmGet$bedType();
        if (realmGet$bedType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedTypeIndex, rowIndex, realmGet$bedType, false);
        }
        // Int fields are always written, since they have no null state.
        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreIndex, rowIndex, object.realmGet$antiSnore(), false);
        String realmGet$hardwareVersion = object.realmGet$hardwareVersion();
        if (realmGet$hardwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionIndex, rowIndex, realmGet$hardwareVersion, false);
        }
        String realmGet$softwareVersion = object.realmGet$softwareVersion();
        if (realmGet$softwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionIndex, rowIndex, realmGet$softwareVersion, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dataSwitchIndex, rowIndex, object.realmGet$dataSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bestBedTypeIdIndex, rowIndex, object.realmGet$bestBedTypeId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.shareFlagIndex, rowIndex, object.realmGet$shareFlag(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column info are looked up once, then each
     * object not yet in cache goes through the same lookup, create and write steps. Each element
     * must be an AppBedInfo2, or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AppBedInfo2.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfo2ColumnInfo columnInfo = (AppBedInfo2ColumnInfo) realm.getSchema().getColumnInfo(AppBedInfo2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        AppBedInfo2 object = null;
        while (objects.hasNext()) {
            object = (AppBedInfo2) objects.next();
            // An object met earlier in the batch, or already in cache beforehand, is skipped, so
            // listing one object twice writes it once.
            if(!cache.containsKey(object)) {
                if (object instanceof ResourceSet
                    && !RealmObject.isFrozen(object)
                    && ((ResourceSet) object).getState().getRealm() != null
                    && ((ResourceSet) object).getState().getRealm().getPath().equals(realm.getPath())) {
                    // An object already managed in this realm is not rewritten; only its row index
                    // is recorded.
                    cache.put(object, ((ResourceSet) object).getState().getRow().getIndex());
                    continue;
                }
                String primaryKeyValue = ((AppBedInfo2RealmProxyInterface) object).realmGet$deviceId();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single-object insert, a key that already exists is passed to
                    // throwDuplicatePrimaryKeyException.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$bedMode(), false);
                String realmGet$ipAddress = ((AppBedInfo2RealmProxyInterface) object).realmGet$ipAddress();
                if (realmGet$ipAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ipAddressIndex, rowIndex, realmGet$ipAddress, false);
                }
                String realmGet$bedType = ((AppBedInfo2RealmProxyInterface) object).realmGet$bedType();
                if (realmGet$bedType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedTypeIndex, rowIndex, realmGet$bedType, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$antiSnore(), false);
                String realmGet$hardwareVersion = ((AppBedInfo2RealmProxyInterface) object).realmGet$hardwareVersion();
                if (realmGet$hardwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionIndex, rowIndex, realmGet$hardwareVersion, false);
                }
                String realmGet$softwareVersion = ((AppBedInfo2RealmProxyInterface) object).realmGet$softwareVersion();
                if (realmGet$softwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionIndex, rowIndex, realmGet$softwareVersion, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dataSwitchIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$dataSwitch(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bestBedTypeIdIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$bestBedTypeId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.shareFlagIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$shareFlag(), false);
            }
        }
    }

    /**
     * Like insert, but a row that already has the key is overwritten instead of rejected. Null
     * strings are written as null, so old text in a reused row does not survive.
     */
    public static long insertOrUpdate(Realm realm, AppBedInfo2 object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet
            && !RealmObject.isFrozen(object)
            && ((ResourceSet) object).getState().getRealm() != null
            && ((ResourceSet) object).getState().getRealm().getPath().equals(realm.getPath())) {
            return ((ResourceSet) object).getState().getRow().getIndex();
        }
        Table table = realm.getTable(AppBedInfo2.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfo2ColumnInfo columnInfo = (AppBedInfo2ColumnInfo) realm.getSchema().getColumnInfo(AppBedInfo2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        String primaryKeyValue = object.realmGet$deviceId();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; a row that is found is written over in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeIndex, rowIndex, object.realmGet$bedMode(), false);
        String realmGet$ipAddress = object.realmGet$ipAddress();
        if (realmGet$ipAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ipAddressIndex, rowIndex, realmGet$ipAddress, false);
        } else {
            // Explicit null: a reused row may still hold an earlier string here, which insert
            // never needed to clear on a fresh row.
            Table.nativeSetNull(tableNativePtr, columnInfo.ipAddressIndex, rowIndex, false);
        }
        String realmGet$bedType = object.realmGet$bedType();
        if (realmGet$bedType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedTypeIndex, rowIndex, realmGet$bedType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bedTypeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreIndex, rowIndex, object.realmGet$antiSnore(), false);
        String realmGet$hardwareVersion = object.realmGet$hardwareVersion();
        if (realmGet$hardwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionIndex, rowIndex, realmGet$hardwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hardwareVersionIndex, rowIndex, false);
        }
        String realmGet$softwareVersion = object.realmGet$softwareVersion();
        if (realmGet$softwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionIndex, rowIndex, realmGet$softwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.softwareVersionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dataSwitchIndex, rowIndex, object.realmGet$dataSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bestBedTypeIdIndex, rowIndex, object.realmGet$bestBedTypeId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.shareFlagIndex, rowIndex, object.realmGet$shareFlag(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert for cached and
     * already-managed objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AppBedInfo2.class);
        long tableNativePtr = table.getNativePtr();
        AppBedInfo2ColumnInfo columnInfo = (AppBedInfo2ColumnInfo) realm.getSchema().getColumnInfo(AppBedInfo2.class);
        long pkColumnIndex = columnInfo.deviceIdIndex;
        AppBedInfo2 object = null;
        while (objects.hasNext()) {
            object = (AppBedInfo2) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof ResourceSet
                    && !RealmObject.isFrozen(object)
                    && ((ResourceSet) object).getState().getRealm() != null
                    && ((ResourceSet) object).getState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((ResourceSet) object).getState().getRow().getIndex());
                    continue;
                }
                String primaryKeyValue = ((AppBedInfo2RealmProxyInterface) object).realmGet$deviceId();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                }
                else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Existing rows are reused, so two different objects with the same key in one
                // batch both write to one row, and the later object's values remain.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$bedMode(), false);
                String realmGet$ipAddress = ((AppBedInfo2RealmProxyInterface) object).realmGet$ipAddress();
                if (realmGet$ipAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ipAddressIndex, rowIndex, realmGet$ipAddress, false);
                } else {
                    // Cleared explicitly, for the same reason as in the single-object
                    // insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.ipAddressIndex, rowIndex, false);
                }
                String realmGet$bedType = ((AppBedInfo2RealmProxyInterface) object).realmGet$bedType();
                if (realmGet$bedType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedTypeIndex, rowIndex, realmGet$bedType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bedTypeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$antiSnore(), false);
                String realmGet$hardwareVersion = ((AppBedInfo2RealmProxyInterface) object).realmGet$hardwareVersion();
                if (realmGet$hardwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionIndex, rowIndex, realmGet$hardwareVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hardwareVersionIndex, rowIndex, false);
                }
                String realmGet$softwareVersion = ((AppBedInfo2RealmProxyInterface) object).realmGet$softwareVersion();
                if (realmGet$softwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionIndex, rowIndex, realmGet$softwareVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.softwareVersionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dataSwitchIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$dataSwitch(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bestBedTypeIdIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$bestBedTypeId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.shareFlagIndex, rowIndex, ((AppBedInfo2RealmProxyInterface) object).realmGet$shareFlag(), false);
            }
        }
    }

    /**
     * Builds an unmanaged AppBedInfo2 holding the values of a managed one. Null is returned past
     * maxDepth or for a null input. An object met again is reused, and its fields are copied again
     * only when it is now reached at a shallower depth.
     */
    public static AppBedInfo2 createDetachedCopy(AppBedInfo2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, ResourceSet.Slot<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at currentDepth 0 copies, while a call at depth 1
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ResourceSet.Slot<RealmModel> cachedSlot = cache.get(realmObject);
        AppBedInfo2 unmanagedObject;
        if (cachedSlot == null) {
            unmanagedObject = new AppBedInfo2();
            // The slot records the depth at which the object was first reached, alongside the new
            // unmanaged object.
            cache.put(realmObject, new ResourceSet.Slot<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an object first reached at depth 2 and now reached at depth 1 has its slot
            // dropped to 1 and its fields copied again. Reached again at depth 2 or 3, the cached
            // object is returned unchanged.
            if (currentDepth >= cachedSlot.index) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                return (AppBedInfo2) cachedSlot.item;
            } else {
                unmanagedObject = (AppBedInfo2) cachedSlot.item;
                cachedSlot.index = currentDepth;
            }
        }
        Realm objectRealm = (Realm) ((ResourceSet) realmObject).getState().getRealm();
        // Each field is read through the managed getters, so the source's realm must still be
        // valid here.
        unmanagedObject.realmSet$deviceId(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$deviceId());
        unmanagedObject.realmSet$bedMode(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$bedMode());
        unmanagedObject.realmSet$ipAddress(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$ipAddress());
        unmanagedObject.realmSet$bedType(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$bedType());
        unmanagedObject.realmSet$antiSnore(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$antiSnore());
        unmanagedObject.realmSet$hardwareVersion(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$hardwareVersion());
        unmanagedObject.realmSet$softwareVersion(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$softwareVersion());
        unmanagedObject.realmSet$dataSwitch(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$dataSwitch());
        unmanagedObject.realmSet$bestBedTypeId(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$bestBedTypeId());
        unmanagedObject.realmSet$shareFlag(((AppBedInfo2RealmProxyInterface) realmObject).realmGet$shareFlag());
        return unmanagedObject;
    }

    // Wraps an existing row in a new proxy bound to the given realm.
    public static AppBedInfo2RealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context must hold this realm and row while the proxy is built; it is cleared right
        // after, so it holds nothing once this returns.
        context.set(realm, row, realm.getSchema().getColumnInfo(AppBedInfo2.class), false, Collections.<String> emptyList());
        AppBedInfo2RealmProxy proxy = new AppBedInfo2RealmProxy();
        context.clear();
        return proxy;
    }

    /**
     * Writes every field of newObject into the row already bound to realmObject. The builder is
     * given all ten values, deviceId included, and builder.G2() is called once all of them have
     * been set.
     */
    public static AppBedInfo2 update(Realm realm, AppBedInfo2ColumnInfo columnInfo, AppBedInfo2 realmObject, AppBedInfo2 newObject, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(AppBedInfo2.class), flags);

        builder.j2(columnInfo.deviceIdIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$deviceId());
        builder.e1(columnInfo.bedModeIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$bedMode());
        builder.j2(columnInfo.ipAddressIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$ipAddress());
        builder.j2(columnInfo.bedTypeIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$bedType());
        builder.e1(columnInfo.antiSnoreIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$antiSnore());
        builder.j2(columnInfo.hardwareVersionIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$hardwareVersion());
        builder.j2(columnInfo.softwareVersionIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$softwareVersion());
        builder.e1(columnInfo.dataSwitchIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$dataSwitch());
        builder.e1(columnInfo.bestBedTypeIdIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$bestBedTypeId());
        builder.e1(columnInfo.shareFlagIndex, ((AppBedInfo2RealmProxyInterface) newObject).realmGet$shareFlag());

        builder.G2();
        // The existing proxy is returned, not a new one, so it remains the object cached by
        // copyOrUpdate.
        return realmObject;
    }

    public static final class ClassNameHelper {
        /**
         * Must equal getTableName() and the name read in AppBedInfo2ColumnInfo's schema
         * constructor.
         */
        public static final String className = "AppBedInfo2";
    }
}
