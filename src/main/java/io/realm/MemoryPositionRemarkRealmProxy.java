/*
 * Maps a MemoryPositionRemark model with nine nullable string properties onto one Realm table row.
 * The column-info class resolves each property name to a column key, and the realmGet$/realmSet$
 * accessors read and write the row held in proxyState by those keys. A proxy takes its Realm, row
 * and column info from the thread-local BaseRealm.objectContext: newProxyInstance fills that
 * context, constructs the proxy and clears it again, and injectObjectContext copies it during
 * construction. Static helpers build instances from a JSONObject or a JSON stream, copy unmanaged
 * objects into a Realm, insert them straight through the native table, and make detached unmanaged
 * copies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.MemoryPositionRemark;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ColumnInfo;
import unnamed.ImportFlag;
import unnamed.MemoryPositionRemarkRealmInterface;
import unnamed.ProxyState;
import unnamed.RealmModel;
import unnamed.RealmObject;
import unnamed.ResourceSet;
import unnamed.Row;

/**
 * Managed form of MemoryPositionRemark. Every overridden accessor goes through the row and column
 * keys in proxyState and columnInfo, not through inherited fields, so both must be set before any
 * getter or setter is called.
 */
public class MemoryPositionRemarkRealmProxy extends MemoryPositionRemark
    implements ResourceSet, MemoryPositionRemarkRealmInterface {

    /**
     * Caches the column key of each of the nine properties, looked up by name in the table schema,
     * so accessors address cells by key instead of looking up names on every read or write.
     */
    public static final class MemoryPositionRemarkColumnInfo extends ColumnInfo {
        /**
         * Column keys. The schema constructor fills them by name, and the two copy paths carry
         * them across unchanged.
         */
        public long m1LeftColumn;
        public long m2LeftColumn;
        public long m3LeftColumn;
        public long m1Column;
        public long m2Column;
        public long m3Column;
        public long m1RightColumn;
        public long m2RightColumn;
        public long m3RightColumn;

        /**
         * The 9 passed to super matches the nine addColumnDetails calls below and the
         * persisted-property count given to the schema builder in createExpectedObjectSchemaInfo;
         * a new property has to be added in all three places.
         */
        public MemoryPositionRemarkColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            // Uses the same class name string as ClassNames.CLASS_NAME, getSimpleClassName and the
            // schema builder, so all of them refer to one table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MemoryPositionRemark");
            // Each property is registered under the same name for the Java side and for the table,
            // and the returned key is kept for later row access.
            this.m1LeftColumn = addColumnDetails("m1_left", "m1_left", objectSchemaInfo);
            this.m2LeftColumn = addColumnDetails("m2_left", "m2_left", objectSchemaInfo);
            this.m3LeftColumn = addColumnDetails("m3_left", "m3_left", objectSchemaInfo);
            this.m1Column = addColumnDetails("m1", "m1", objectSchemaInfo);
            this.m2Column = addColumnDetails("m2", "m2", objectSchemaInfo);
            this.m3Column = addColumnDetails("m3", "m3", objectSchemaInfo);
            this.m1RightColumn = addColumnDetails("m1_right", "m1_right", objectSchemaInfo);
            this.m2RightColumn = addColumnDetails("m2_right", "m2_right", objectSchemaInfo);
            this.m3RightColumn = addColumnDetails("m3_right", "m3_right", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state with the mutability
         * flag, then copy(src, this) fills in the nine keys, which the base does not know about.
         */
        public MemoryPositionRemarkColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, (MemoryPositionRemarkColumnInfo) this);
        }

        /**
         * Returns an independent instance with the requested mutability, holding the same nine key
         * values as this one.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new MemoryPositionRemarkColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be MemoryPositionRemarkColumnInfo instances, otherwise the
         * casts throw ClassCastException. Only the nine key fields move here; base-class state is
         * handled by the base.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            MemoryPositionRemarkColumnInfo src = (MemoryPositionRemarkColumnInfo) rawSrc;
            MemoryPositionRemarkColumnInfo dst = (MemoryPositionRemarkColumnInfo) rawDst;
            dst.m1LeftColumn = src.m1LeftColumn;
            dst.m2LeftColumn = src.m2LeftColumn;
            dst.m3LeftColumn = src.m3LeftColumn;
            dst.m1Column = src.m1Column;
            dst.m2Column = src.m2Column;
            dst.m3Column = src.m3Column;
            dst.m1RightColumn = src.m1RightColumn;
            dst.m2RightColumn = src.m2RightColumn;
            dst.m3RightColumn = src.m3RightColumn;
        }
    }

    /**
     * Name of the model type as it appears in the schema.
     */
    public static final class ClassNames {
        public static final String CLASS_NAME = "MemoryPositionRemark";
    }

    /**
     * Alias argument passed to the schema builder, both for the class and for each property.
     */
    public static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller sees the same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Resolved column keys for this proxy's table. Stays null until injectObjectContext copies
     * them from the thread's object context.
     */
    public MemoryPositionRemarkColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this proxy. It is null until injectObjectContext runs;
     * once set, that method returns early, so the binding happens only once.
     */
    public ProxyState<MemoryPositionRemark> proxyState;

    /**
     * Marks construction as finished, so later setter calls take the direct row-write path instead
     * of the default-value path. proxyState must already exist at this point, which means
     * injectObjectContext has to run before this line.
     */
    public MemoryPositionRemarkRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the realm, row, column info, default-value flag and excluded fields
     * currently stored in the thread-local object context. It only works while that context is
     * populated, as it is inside newProxyInstance; a second call keeps the existing binding.
     */
    @Override
    public void injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (MemoryPositionRemarkColumnInfo) context.getColumnInfo();

        // A new ProxyState is created here, so every proxy owns its own state; only the column
        // info object comes from the shared context.
        proxyState = new ProxyState<>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Returns null before injectObjectContext has run; copyOrUpdate, insert and the other helpers
     * call this on foreign proxies to find their Realm and row.
     */
    @Override
    public ProxyState<?> getState() {
        return proxyState;
    }

    /**
     * Validates the Realm before the read, then fetches the string cell by its resolved key; a
     * null cell is returned as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m1_left() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m1LeftColumn);
    }

    /**
     * Has two paths. While the proxy is under construction, the value is written through the table
     * with the default flag set, or dropped if defaults are not accepted. After construction, the
     * Realm is validated and the row cell is written, with null clearing the cell.
     */
    @Override
    public void realmSet$m1_left(String value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults rejected, a value assigned during construction is discarded, and the
            // row cell keeps whatever it already held.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            // Writes through the table by the row's object key; the trailing true flags the write
            // as a default value instead of a normal assignment.
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m1LeftColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m1LeftColumn, row.getObjectKey(), value, true);
            }
            return;
        }
        // Once construction is finished, every write validates the Realm first, like the getters
        // do.
        proxyState.getRealm().checkIfValid();
        // A null argument goes to setNull rather than setString, which the nullable STRING column
        // declared in the schema allows.
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m1LeftColumn);
        } else {
            proxyState.getRow().setString(columnInfo.m1LeftColumn, value);
        }
    }

    /**
     * Same validate-then-read pattern as realmGet$m1_left, using m2LeftColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m2_left() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m2LeftColumn);
    }

    /**
     * Same two-path logic as realmSet$m1_left for the m2_left column. For example,
     * realmSet$m2_left(null) after construction ends in setNull on the row.
     */
    @Override
    public void realmSet$m2_left(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m2LeftColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m2LeftColumn, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m2LeftColumn);
        } else {
            proxyState.getRow().setString(columnInfo.m2LeftColumn, value);
        }
    }

    /**
     * Reads the m3_left cell by the key resolved at injection time.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m3_left() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m3LeftColumn);
    }

    /**
     * Same construction check and null handling as the other setters, on m3LeftColumn.
     */
    @Override
    public void realmSet$m3_left(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m3LeftColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m3LeftColumn, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m3LeftColumn);
        } else {
            proxyState.getRow().setString(columnInfo.m3LeftColumn, value);
        }
    }

    /**
     * Reads the m1 cell; a null cell comes back as Java null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m1() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m1Column);
    }

    /**
     * Writes m1. During construction with defaults accepted, the write goes to the table with the
     * default flag; afterwards it goes to the row.
     */
    @Override
    public void realmSet$m1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m1Column, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m1Column, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m1Column);
        } else {
            proxyState.getRow().setString(columnInfo.m1Column, value);
        }
    }

    /**
     * Validate-then-read for the m2 column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m2() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m2Column);
    }

    /**
     * Writes m2 with the same two paths. A value set while under construction and defaults are
     * rejected has no effect.
     */
    @Override
    public void realmSet$m2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m2Column, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m2Column, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m2Column);
        } else {
            proxyState.getRow().setString(columnInfo.m2Column, value);
        }
    }

    /**
     * Validate-then-read for the m3 column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m3() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m3Column);
    }

    /**
     * Writes m3; null clears the cell on either path.
     */
    @Override
    public void realmSet$m3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m3Column, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m3Column, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m3Column);
        } else {
            proxyState.getRow().setString(columnInfo.m3Column, value);
        }
    }

    /**
     * Validate-then-read for m1_right, using m1RightColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m1_right() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m1RightColumn);
    }

    /**
     * Writes m1_right following the same construction and null rules as realmSet$m1_left.
     */
    @Override
    public void realmSet$m1_right(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m1RightColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m1RightColumn, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m1RightColumn);
        } else {
            proxyState.getRow().setString(columnInfo.m1RightColumn, value);
        }
    }

    /**
     * Validate-then-read for m2_right.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m2_right() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m2RightColumn);
    }

    /**
     * Writes m2_right; the Realm is validated only on the post-construction path.
     */
    @Override
    public void realmSet$m2_right(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m2RightColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m2RightColumn, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m2RightColumn);
        } else {
            proxyState.getRow().setString(columnInfo.m2RightColumn, value);
        }
    }

    /**
     * Validate-then-read for m3_right, the last of the nine columns.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$m3_right() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.m3RightColumn);
    }

    /**
     * Writes m3_right with the same two-path logic as every other setter in this class.
     */
    @Override
    public void realmSet$m3_right(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.m3RightColumn, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.m3RightColumn, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.m3RightColumn);
        } else {
            proxyState.getRow().setString(columnInfo.m3RightColumn, value);
        }
    }

    /**
     * Describes the table this proxy expects: the class name, not embedded, and nine persisted
     * properties with no computed ones. Every property is STRING, with the three trailing flags
     * false, meaning no primary key, no index and not required. Because of that nullability, the
     * setters and insertOrUpdate can write nulls.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 9 and 0 are the expected numbers of persisted and computed properties; nine
        // addPersistedProperty calls follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "MemoryPositionRemark", false, 9, 0);
        builder.addPersistedProperty(NO_ALIAS, "m1_left", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m2_left", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m3_left", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m3", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m1_right", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m2_right", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "m3_right", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, not a new description.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Makes a fresh key map resolved against the given schema by property name.
     */
    public static MemoryPositionRemarkColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MemoryPositionRemarkColumnInfo(schemaInfo);
    }

    /**
     * Same name string as ClassNames.CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "MemoryPositionRemark";
    }

    /**
     * Creates a managed object first, then applies only the keys present in the JSON: an absent
     * key leaves that column as created, and an explicit JSON null sets it to null. For example,
     * {"m1":"a","m2":null} sets m1 to "a", sets m2 to null and leaves the other seven columns
     * untouched.
     */
    public static MemoryPositionRemark createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists before any JSON value is read, so a JSONException part-way through leaves
        // a partly filled object in the caller's transaction.
        MemoryPositionRemark obj = realm.createObjectInternal(MemoryPositionRemark.class, true, Collections.<String>emptyList());
        if (json.has("m1_left")) {
            // Checked before getString so that a JSON null becomes a Java null on the column
            // instead of being read as a string value.
            if (json.isNull("m1_left")) {
                obj.realmSet$m1_left(null);
            } else {
                obj.realmSet$m1_left((java.lang.String) json.getString("m1_left"));
            }
        }
        if (json.has("m2_left")) {
            if (json.isNull("m2_left")) {
                obj.realmSet$m2_left(null);
            } else {
                obj.realmSet$m2_left((java.lang.String) json.getString("m2_left"));
            }
        }
        if (json.has("m3_left")) {
            if (json.isNull("m3_left")) {
                obj.realmSet$m3_left(null);
            } else {
                obj.realmSet$m3_left((java.lang.String) json.getString("m3_left"));
            }
        }
        if (json.has("m1")) {
            if (json.isNull("m1")) {
                obj.realmSet$m1(null);
            } else {
                obj.realmSet$m1((java.lang.String) json.getString("m1"));
            }
        }
        if (json.has("m2")) {
            if (json.isNull("m2")) {
                obj.realmSet$m2(null);
            } else {
                obj.realmSet$m2((java.lang.String) json.getString("m2"));
            }
        }
        if (json.has("m3")) {
            if (json.isNull("m3")) {
                obj.realmSet$m3(null);
            } else {
                obj.realmSet$m3((java.lang.String) json.getString("m3"));
            }
        }
        if (json.has("m1_right")) {
            if (json.isNull("m1_right")) {
                obj.realmSet$m1_right(null);
            } else {
                obj.realmSet$m1_right((java.lang.String) json.getString("m1_right"));
            }
        }
        if (json.has("m2_right")) {
            if (json.isNull("m2_right")) {
                obj.realmSet$m2_right(null);
            } else {
                obj.realmSet$m2_right((java.lang.String) json.getString("m2_right"));
            }
        }
        if (json.has("m3_right")) {
            if (json.isNull("m3_right")) {
                obj.realmSet$m3_right(null);
            } else {
                obj.realmSet$m3_right((java.lang.String) json.getString("m3_right"));
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from the stream into an unmanaged instance and only then copies it
     * into the Realm. Unlike the JSONObject path, nothing reaches the database until the whole
     * object has been read. A malformed stream throws before copyToRealm, leaving no new row.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MemoryPositionRemark createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Starts unmanaged, so the setters below change plain object state, not a row.
        MemoryPositionRemark obj = new MemoryPositionRemark();
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are handled in stream order; if a name repeats, the later value wins, because
            // each occurrence calls the setter again.
            String name = reader.nextName();
            if (name.equals("m1_left")) {
                // peek looks at the next token without consuming it, so the code can choose
                // between nextString and skipValue.
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a numeric token and returns its text, so a JSON
                    // number here is stored as a string.
                    obj.realmSet$m1_left((java.lang.String) reader.nextString());
                } else {
                    // The null token still has to be consumed, otherwise the reader would stay on
                    // it and the next nextName call would fail.
                    reader.skipValue();
                    obj.realmSet$m1_left(null);
                }
            } else if (name.equals("m2_left")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m2_left((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m2_left(null);
                }
            } else if (name.equals("m3_left")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m3_left((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m3_left(null);
                }
            } else if (name.equals("m1")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m1((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m1(null);
                }
            } else if (name.equals("m2")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m2((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m2(null);
                }
            } else if (name.equals("m3")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m3((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m3(null);
                }
            } else if (name.equals("m1_right")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m1_right((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m1_right(null);
                }
            } else if (name.equals("m2_right")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m2_right((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m2_right(null);
                }
            } else if (name.equals("m3_right")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$m3_right((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$m3_right(null);
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects or
                // arrays, which keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the reader must hold exactly one object here.
        reader.endObject();
        // Returns the managed copy made by copyToRealm, not obj, which stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Fills the thread-local object context with this realm, row and column info, with defaults
     * not accepted and no excluded fields. It then constructs the proxy, whose injectObjectContext
     * picks these up, and clears the context.
     */
    public static MemoryPositionRemarkRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MemoryPositionRemark.class), false, Collections.<String>emptyList());
        MemoryPositionRemarkRealmProxy obj = new MemoryPositionRemarkRealmProxy();
        // Cleared right after construction, so the realm and row are not left in the context for
        // the next object built on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is a live, unfrozen proxy of a Realm at the same path, and
     * throws when it belongs to a Realm on another thread. Otherwise it returns a copy already
     * made for this object in the cache, or calls copy to make a new one.
     */
    public static MemoryPositionRemark copyOrUpdate(Realm realm, MemoryPositionRemarkColumnInfo columnInfo, MemoryPositionRemark object, boolean update, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this check entirely and fall through to be copied as new rows.
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            ResourceSet existingVanillaProxy = (ResourceSet) object;
            if (existingVanillaProxy.getState().getRealm() != null) {
                BaseRealm otherRealm = existingVanillaProxy.getState().getRealm();
                // The thread check runs before the path check, so an object from the same path on
                // another thread is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made earlier in the same operation, so copying
        // one source twice yields a single row.
        ResourceSet realmObjectProxy = (ResourceSet) cache.get(object);
        if (realmObjectProxy != null) {
            return (MemoryPositionRemark) realmObjectProxy;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads all nine values from the source, creates the row in one step through OsObjectBuilder,
     * binds a new proxy to it and records that proxy in the cache. A cache hit returns the earlier
     * copy without touching the table.
     */
    public static MemoryPositionRemark copy(Realm realm, MemoryPositionRemarkColumnInfo columnInfo, MemoryPositionRemark newObject, boolean update, Map<RealmModel, ResourceSet> cache, Set<ImportFlag> flags) {
        ResourceSet realmObjectProxy = (ResourceSet) cache.get(newObject);
        if (realmObjectProxy != null) {
            return (MemoryPositionRemark) realmObjectProxy;
        }

        Table table = realm.getTable(MemoryPositionRemark.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values come through the source's getters, so a managed source from another Realm is read
        // from its own row.
        builder.addString(columnInfo.m1LeftColumn, newObject.realmGet$m1_left());
        builder.addString(columnInfo.m2LeftColumn, newObject.realmGet$m2_left());
        builder.addString(columnInfo.m3LeftColumn, newObject.realmGet$m3_left());
        builder.addString(columnInfo.m1Column, newObject.realmGet$m1());
        builder.addString(columnInfo.m2Column, newObject.realmGet$m2());
        builder.addString(columnInfo.m3Column, newObject.realmGet$m3());
        builder.addString(columnInfo.m1RightColumn, newObject.realmGet$m1_right());
        builder.addString(columnInfo.m2RightColumn, newObject.realmGet$m2_right());
        builder.addString(columnInfo.m3RightColumn, newObject.realmGet$m3_right());

        // createNewObject inserts the row with all nine values; newProxyInstance then wraps that
        // row for this realm.
        MemoryPositionRemarkRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Keyed by the source object, so a later copy of the same source in this operation returns
        // this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts through the native table without building a proxy and returns the new object key. A
     * live, unfrozen proxy of a Realm at the same path is not inserted again; its existing key is
     * returned. Null properties are simply not written, so those cells stay as the new row was
     * created.
     */
    public static long insert(Realm realm, MemoryPositionRemark object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            ResourceSet proxy = (ResourceSet) object;
            if (proxy.getState().getRealm() != null && proxy.getState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.getState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(MemoryPositionRemark.class);
        // The native pointer and column info are fetched once and reused for all nine writes.
        long tableNativePtr = table.getNativePtr();
        MemoryPositionRemarkColumnInfo columnInfo = (MemoryPositionRemarkColumnInfo) realm.getSchema().getColumnInfo(MemoryPositionRemark.class);
        long rowIndex = OsObject.createRow(table);
        // Recorded before the field writes, keyed by source object, so callers can map objects to
        // row keys.
        cache.put(object, rowIndex);
        String realmGet$m1_left = object.realmGet$m1_left();
        if (realmGet$m1_left != null) {
            // The trailing false marks a normal write rather than a default value, the opposite of
            // the setters' construction path.
            Table.nativeSetString(tableNativePtr, columnInfo.m1LeftColumn, rowIndex, realmGet$m1_left, false);
        }
        String realmGet$m2_left = object.realmGet$m2_left();
        if (realmGet$m2_left != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m2LeftColumn, rowIndex, realmGet$m2_left, false);
        }
        String realmGet$m3_left = object.realmGet$m3_left();
        if (realmGet$m3_left != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m3LeftColumn, rowIndex, realmGet$m3_left, false);
        }
        String realmGet$m1 = object.realmGet$m1();
        if (realmGet$m1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m1Column, rowIndex, realmGet$m1, false);
        }
        String realmGet$m2 = object.realmGet$m2();
        if (realmGet$m2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m2Column, rowIndex, realmGet$m2, false);
        }
        String realmGet$m3 = object.realmGet$m3();
        if (realmGet$m3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m3Column, rowIndex, realmGet$m3, false);
        }
        String realmGet$m1_right = object.realmGet$m1_right();
        if (realmGet$m1_right != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m1RightColumn, rowIndex, realmGet$m1_right, false);
        }
        String realmGet$m2_right = object.realmGet$m2_right();
        if (realmGet$m2_right != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m2RightColumn, rowIndex, realmGet$m2_right, false);
        }
        String realmGet$m3_right = object.realmGet$m3_right();
        if (realmGet$m3_right != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m3RightColumn, rowIndex, realmGet$m3_right, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert, with table, native pointer and column info fetched once for the whole
     * loop. An object already in the cache is skipped, so an iterator yielding a, a, b creates two
     * rows. A live proxy of a Realm at the same path is cached with its existing key instead of
     * getting a new row.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MemoryPositionRemark.class);
        long tableNativePtr = table.getNativePtr();
        MemoryPositionRemarkColumnInfo columnInfo = (MemoryPositionRemarkColumnInfo) realm.getSchema().getColumnInfo(MemoryPositionRemark.class);
        while (objects.hasNext()) {
            // Throws ClassCastException if the iterator yields any other model type.
            MemoryPositionRemark object = (MemoryPositionRemark) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                ResourceSet proxy = (ResourceSet) object;
                if (proxy.getState().getRealm() != null && proxy.getState().getRealm().getPath().equals(realm.getPath())) {
                    // The existing key is cached so a later repeat of this proxy in the iterator
                    // is skipped at the containsKey check.
                    cache.put(object, proxy.getState().getRow().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$m1_left = object.realmGet$m1_left();
            if (realmGet$m1_left != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m1LeftColumn, rowIndex, realmGet$m1_left, false);
            }
            String realmGet$m2_left = object.realmGet$m2_left();
            if (realmGet$m2_left != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m2LeftColumn, rowIndex, realmGet$m2_left, false);
            }
            String realmGet$m3_left = object.realmGet$m3_left();
            if (realmGet$m3_left != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m3LeftColumn, rowIndex, realmGet$m3_left, false);
            }
            String realmGet$m1 = object.realmGet$m1();
            if (realmGet$m1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m1Column, rowIndex, realmGet$m1, false);
            }
            String realmGet$m2 = object.realmGet$m2();
            if (realmGet$m2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m2Column, rowIndex, realmGet$m2, false);
            }
            String realmGet$m3 = object.realmGet$m3();
            if (realmGet$m3 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m3Column, rowIndex, realmGet$m3, false);
            }
            String realmGet$m1_right = object.realmGet$m1_right();
            if (realmGet$m1_right != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m1RightColumn, rowIndex, realmGet$m1_right, false);
            }
            String realmGet$m2_right = object.realmGet$m2_right();
            if (realmGet$m2_right != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m2RightColumn, rowIndex, realmGet$m2_right, false);
            }
            String realmGet$m3_right = object.realmGet$m3_right();
            if (realmGet$m3_right != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m3RightColumn, rowIndex, realmGet$m3_right, false);
            }
        }
    }

    /**
     * Same flow as insert, except that a null property is written as an explicit null instead of
     * being left out. Rows are created with createRow, just as in insert.
     */
    public static long insertOrUpdate(Realm realm, MemoryPositionRemark object, Map<RealmModel, Long> cache) {
        if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
            ResourceSet proxy = (ResourceSet) object;
            if (proxy.getState().getRealm() != null && proxy.getState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.getState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(MemoryPositionRemark.class);
        long tableNativePtr = table.getNativePtr();
        MemoryPositionRemarkColumnInfo columnInfo = (MemoryPositionRemarkColumnInfo) realm.getSchema().getColumnInfo(MemoryPositionRemark.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$m1_left = object.realmGet$m1_left();
        if (realmGet$m1_left != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m1LeftColumn, rowIndex, realmGet$m1_left, false);
        } else {
            // Explicit null write; insert leaves this cell unwritten instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.m1LeftColumn, rowIndex, false);
        }
        String realmGet$m2_left = object.realmGet$m2_left();
        if (realmGet$m2_left != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m2LeftColumn, rowIndex, realmGet$m2_left, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m2LeftColumn, rowIndex, false);
        }
        String realmGet$m3_left = object.realmGet$m3_left();
        if (realmGet$m3_left != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m3LeftColumn, rowIndex, realmGet$m3_left, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m3LeftColumn, rowIndex, false);
        }
        String realmGet$m1 = object.realmGet$m1();
        if (realmGet$m1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m1Column, rowIndex, realmGet$m1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m1Column, rowIndex, false);
        }
        String realmGet$m2 = object.realmGet$m2();
        if (realmGet$m2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m2Column, rowIndex, realmGet$m2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m2Column, rowIndex, false);
        }
        String realmGet$m3 = object.realmGet$m3();
        if (realmGet$m3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m3Column, rowIndex, realmGet$m3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m3Column, rowIndex, false);
        }
        String realmGet$m1_right = object.realmGet$m1_right();
        if (realmGet$m1_right != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m1RightColumn, rowIndex, realmGet$m1_right, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m1RightColumn, rowIndex, false);
        }
        String realmGet$m2_right = object.realmGet$m2_right();
        if (realmGet$m2_right != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m2RightColumn, rowIndex, realmGet$m2_right, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m2RightColumn, rowIndex, false);
        }
        String realmGet$m3_right = object.realmGet$m3_right();
        if (realmGet$m3_right != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m3RightColumn, rowIndex, realmGet$m3_right, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m3RightColumn, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same cache and same-path skips as insertList, but nulls
     * are written explicitly for every property.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MemoryPositionRemark.class);
        long tableNativePtr = table.getNativePtr();
        MemoryPositionRemarkColumnInfo columnInfo = (MemoryPositionRemarkColumnInfo) realm.getSchema().getColumnInfo(MemoryPositionRemark.class);
        while (objects.hasNext()) {
            MemoryPositionRemark object = (MemoryPositionRemark) objects.next();
            // Skipping cached objects keeps each source object to one row across the whole
            // iteration.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof ResourceSet && !RealmObject.isFrozen(object)) {
                ResourceSet proxy = (ResourceSet) object;
                if (proxy.getState().getRealm() != null && proxy.getState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.getState().getRow().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$m1_left = object.realmGet$m1_left();
            if (realmGet$m1_left != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m1LeftColumn, rowIndex, realmGet$m1_left, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m1LeftColumn, rowIndex, false);
            }
            String realmGet$m2_left = object.realmGet$m2_left();
            if (realmGet$m2_left != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m2LeftColumn, rowIndex, realmGet$m2_left, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m2LeftColumn, rowIndex, false);
            }
            String realmGet$m3_left = object.realmGet$m3_left();
            if (realmGet$m3_left != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m3LeftColumn, rowIndex, realmGet$m3_left, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m3LeftColumn, rowIndex, false);
            }
            String realmGet$m1 = object.realmGet$m1();
            if (realmGet$m1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m1Column, rowIndex, realmGet$m1, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m1Column, rowIndex, false);
            }
            String realmGet$m2 = object.realmGet$m2();
            if (realmGet$m2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m2Column, rowIndex, realmGet$m2, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m2Column, rowIndex, false);
            }
            String realmGet$m3 = object.realmGet$m3();
            if (realmGet$m3 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m3Column, rowIndex, realmGet$m3, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m3Column, rowIndex, false);
            }
            String realmGet$m1_right = object.realmGet$m1_right();
            if (realmGet$m1_right != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m1RightColumn, rowIndex, realmGet$m1_right, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m1RightColumn, rowIndex, false);
            }
            String realmGet$m2_right = object.realmGet$m2_right();
            if (realmGet$m2_right != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m2RightColumn, rowIndex, realmGet$m2_right, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m2RightColumn, rowIndex, false);
            }
            String realmGet$m3_right = object.realmGet$m3_right();
            if (realmGet$m3_right != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m3RightColumn, rowIndex, realmGet$m3_right, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m3RightColumn, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain MemoryPositionRemark holding the nine values of a managed object. It returns
     * null past maxDepth or for a null input. The cache keeps one unmanaged copy per source,
     * together with the shallowest depth at which that source was reached.
     */
    public static MemoryPositionRemark createDetachedCopy(MemoryPositionRemark realmObject, int currentDepth, int maxDepth, Map<RealmModel, ResourceSet.Slot<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example: a source first reached at depth 2 and later at depth 1 gets its cached copy
        // refilled, with the index lowered to 1; reached again at depth 3, the cached copy is
        // returned unchanged.
        ResourceSet.Slot<RealmModel> cachedObject = cache.get(realmObject);
        MemoryPositionRemark unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MemoryPositionRemark();
            // Recorded with the current depth, which later visits compare against before deciding
            // whether to refill the copy.
            cache.put(realmObject, new ResourceSet.Slot<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.index) {
                return (MemoryPositionRemark) cachedObject.item;
            }
            unmanagedObject = (MemoryPositionRemark) cachedObject.item;
            // Lowers the stored depth before the fields are refilled below, so the entry reflects
            // the shallowest visit.
            cachedObject.index = currentDepth;
        }
        // The cast requires realmObject to be a ResourceSet proxy with a Realm; an unmanaged
        // source would fail here.
        Realm objectRealm = (Realm) ((ResourceSet) realmObject).getState().getRealm();

        // Each value is read from the managed row and handed to the unmanaged copy's setter, so
        // the result no longer depends on the Realm.
        unmanagedObject.realmSet$m1_left(realmObject.realmGet$m1_left());
        unmanagedObject.realmSet$m2_left(realmObject.realmGet$m2_left());
        unmanagedObject.realmSet$m3_left(realmObject.realmGet$m3_left());
        unmanagedObject.realmSet$m1(realmObject.realmGet$m1());
        unmanagedObject.realmSet$m2(realmObject.realmGet$m2());
        unmanagedObject.realmSet$m3(realmObject.realmGet$m3());
        unmanagedObject.realmSet$m1_right(realmObject.realmGet$m1_right());
        unmanagedObject.realmSet$m2_right(realmObject.realmGet$m2_right());
        unmanagedObject.realmSet$m3_right(realmObject.realmGet$m3_right());

        return unmanagedObject;
    }

    /**
     * Returns a fixed text for an invalid object, so no row read is attempted on it. Otherwise it
     * lists the nine properties in schema order, printing null as the word null. For example, with
     * only m1 set to 5, the output is MemoryPositionRemark =
     * proxy[{m1_left:null},{m2_left:null},{m3_left:null},{m1:5},{m2:null},...,{m3_right:null}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MemoryPositionRemark = proxy[");
        stringBuilder.append("{m1_left:");
        // Each getter runs twice, once for the null test and once for the text, and each run
        // validates the Realm again.
        stringBuilder.append(realmGet$m1_left() != null ? realmGet$m1_left() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m2_left:");
        stringBuilder.append(realmGet$m2_left() != null ? realmGet$m2_left() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m3_left:");
        stringBuilder.append(realmGet$m3_left() != null ? realmGet$m3_left() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m1:");
        stringBuilder.append(realmGet$m1() != null ? realmGet$m1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m2:");
        stringBuilder.append(realmGet$m2() != null ? realmGet$m2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m3:");
        stringBuilder.append(realmGet$m3() != null ? realmGet$m3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m1_right:");
        stringBuilder.append(realmGet$m1_right() != null ? realmGet$m1_right() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m2_right:");
        stringBuilder.append(realmGet$m2_right() != null ? realmGet$m2_right() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{m3_right:");
        stringBuilder.append(realmGet$m3_right() != null ? realmGet$m3_right() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines Realm path, table name and object key with the usual 17 and 31 factors. Two proxies
     * that equals accepts share all three values, so they hash alike. The long key is folded into
     * 32 bits by XOR of its halves; for example, key 5 contributes (int)(5 ^ 0), which is 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact same class, so a plain unmanaged MemoryPositionRemark is never equal
        // to a proxy.
        if (getClass() != o.getClass()) return false;

        MemoryPositionRemarkRealmProxy aMemoryPositionRemark = (MemoryPositionRemarkRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aMemoryPositionRemark.proxyState.getRealm().getPath();
        // Null-safe path comparison: two null paths count as equal, while one null and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // A frozen view and a live view of the same row are not equal.
        if (proxyState.getRealm().isFrozen() != aMemoryPositionRemark.proxyState.getRealm().isFrozen()) {
            return false;
        }

        // Both Realms must also be at the same version, so views of one row at different versions
        // are not equal.
        if (!proxyState.getRealm().sharedRealm.getVersionID().equals(aMemoryPositionRemark.proxyState.getRealm().sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aMemoryPositionRemark.proxyState.getRow().getTable().getName();
        // Compares table names with the same null-safe rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally, both proxies must point at the same object key within that table.
        if (proxyState.getRow().getObjectKey() != aMemoryPositionRemark.proxyState.getRow().getObjectKey()) return false;

        return true;
    }
}
