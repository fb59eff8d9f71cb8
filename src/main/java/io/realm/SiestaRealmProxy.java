/*
 * Maps the Siesta model onto a Realm table keyed by the string column date. SiestaColumnInfo
 * resolves 24 column keys by name, and h() builds the matching schema. The accessor overrides read
 * and write the bound row through those keys. i() and k() load JSON, d() routes a Siesta to c() or
 * t(), n() to q() write rows through native table calls, and f() copies a row out to an unmanaged
 * Siesta. Proxies take their realm, row and column info from the BaseRealm.q context. i(), d() and
 * r() fill that context with g() before constructing a proxy and call a() on it afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.Siesta;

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

import unnamed.ColumnIndexInfo;
import unnamed.CopyFlag;
import unnamed.ManagedObject;
import unnamed.ObjectProxyState;
import unnamed.PersistableModel;
import unnamed.RealmObjectInterface;
import unnamed.ResourceSet;
import unnamed.TableRow;

/**
 * The values live in the row that b points to, because none of the accessor overrides below call
 * Siesta's own realmGet$ or realmSet$ methods. Getters start with v() on b's realm and then do one
 * typed read. Setters choose between a construction-time write through the row's table and a
 * normal write through the row. The static members handle the schema, JSON import, copying and
 * bulk insert, and need no proxy instance.
 */
public class SiestaRealmProxy extends Siesta
    implements ResourceSet, RealmObjectInterface {

    /**
     * a repeats the table name "Siesta", which also appears as a literal in SiestaColumnInfo, h()
     * and m(), so renaming the table means changing all four places.
     */
    public static final class ClassNameHelper {
        public static final String a = "Siesta";
    }

    /**
     * Holds the column keys for the 24 Siesta columns, looked up by name in the schema. The count
     * passed to super, the fields assigned in the constructor, copyColumns and h() must all list
     * the same columns. A field added to only some of them leaves its key unset or uncopied.
     */
    public static final class SiestaColumnInfo extends ColumnIndexInfo {
        /**
         * Key fields in schema order: e date, f deviceId, g sensorNo, h sleepTime, i wakeTime, j
         * deepSleepDuration, k shallowSleepDuration, l clearDuration, m leftBedDuration, n
         * sleepDuration, o sleepEfficiency, p turnoverStage, q heartRateStage, r breathRateStage,
         * s sleepStage, t avgBreathRate, u avgHeartRate, v turnoverTimes, w twitchTimes, x
         * rrQualityAverage, y antiSnoreTimes, z antiSnoreStage, A sleepStatus, B createDate. e is
         * the primary-key column that every lookup in this class searches.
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
        public long u;
        public long v;
        public long w;
        public long x;
        public long y;
        public long z;
        public long A;
        public long B;

        /**
         * Builds the keys from an existing schema, because each columnKey call looks its name up
         * in the "Siesta" object schema taken from schemaInfo. The key values therefore come from
         * that schema. The order of the fields matters only for keeping this list, h() and
         * copyColumns aligned.
         */
        public SiestaColumnInfo(OsSchemaInfo schemaInfo) {
            // 24 is the column count. It matches the 24 columnKey calls below and the count given
            // to the schema builder in h().
            super(24);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Siesta");
            this.e = columnKey("date", "date", objectSchemaInfo);
            this.f = columnKey("deviceId", "deviceId", objectSchemaInfo);
            this.g = columnKey("sensorNo", "sensorNo", objectSchemaInfo);
            this.h = columnKey("sleepTime", "sleepTime", objectSchemaInfo);
            this.i = columnKey("wakeTime", "wakeTime", objectSchemaInfo);
            this.j = columnKey("deepSleepDuration", "deepSleepDuration", objectSchemaInfo);
            this.k = columnKey("shallowSleepDuration", "shallowSleepDuration", objectSchemaInfo);
            this.l = columnKey("clearDuration", "clearDuration", objectSchemaInfo);
            this.m = columnKey("leftBedDuration", "leftBedDuration", objectSchemaInfo);
            this.n = columnKey("sleepDuration", "sleepDuration", objectSchemaInfo);
            this.o = columnKey("sleepEfficiency", "sleepEfficiency", objectSchemaInfo);
            this.p = columnKey("turnoverStage", "turnoverStage", objectSchemaInfo);
            this.q = columnKey("heartRateStage", "heartRateStage", objectSchemaInfo);
            this.r = columnKey("breathRateStage", "breathRateStage", objectSchemaInfo);
            this.s = columnKey("sleepStage", "sleepStage", objectSchemaInfo);
            this.t = columnKey("avgBreathRate", "avgBreathRate", objectSchemaInfo);
            this.u = columnKey("avgHeartRate", "avgHeartRate", objectSchemaInfo);
            this.v = columnKey("turnoverTimes", "turnoverTimes", objectSchemaInfo);
            this.w = columnKey("twitchTimes", "twitchTimes", objectSchemaInfo);
            this.x = columnKey("rrQualityAverage", "rrQualityAverage", objectSchemaInfo);
            this.y = columnKey("antiSnoreTimes", "antiSnoreTimes", objectSchemaInfo);
            this.z = columnKey("antiSnoreStage", "antiSnoreStage", objectSchemaInfo);
            this.A = columnKey("sleepStatus", "sleepStatus", objectSchemaInfo);
            this.B = columnKey("createDate", "createDate", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(). mutable is forwarded to super, and nothing in this
         * class reads it.
         */
        public SiestaColumnInfo(ColumnIndexInfo src, boolean mutable) {
            super(src, mutable);
            // Runs after super, so every key in the copy matches src.
            copyColumns(src, this);
        }

        /**
         * The key fields are primitive longs, so the returned instance is independent: changing a
         * key in the copy leaves this instance's key as it was.
         */
        @Override
        public final ColumnIndexInfo copy(boolean mutable) {
            return new SiestaColumnInfo(this, mutable);
        }

        @Override
        public final void copyColumns(ColumnIndexInfo src, ColumnIndexInfo dst) {
            // Both casts throw ClassCastException if either side is a different ColumnIndexInfo
            // subtype.
            final SiestaColumnInfo srcInfo = (SiestaColumnInfo) src;
            final SiestaColumnInfo dstInfo = (SiestaColumnInfo) dst;
            // One plain assignment per column, e through B. A column left out of this list is not
            // transferred by this method, so its key in dst keeps whatever it held before the
            // call.
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
            dstInfo.n = srcInfo.n;
            dstInfo.o = srcInfo.o;
            dstInfo.p = srcInfo.p;
            dstInfo.q = srcInfo.q;
            dstInfo.r = srcInfo.r;
            dstInfo.s = srcInfo.s;
            dstInfo.t = srcInfo.t;
            dstInfo.u = srcInfo.u;
            dstInfo.v = srcInfo.v;
            dstInfo.w = srcInfo.w;
            dstInfo.x = srcInfo.x;
            dstInfo.y = srcInfo.y;
            dstInfo.z = srcInfo.z;
            dstInfo.A = srcInfo.A;
            dstInfo.B = srcInfo.B;
        }
    }

    public static final String c = "";
    /**
     * Built once from h() when the class loads. l() returns this same instance on every call.
     */
    public static final OsObjectSchemaInfo d = h();

    /**
     * Column keys for this proxy's table. They are set once in clear() from the context and read
     * by every accessor, which indexes b's row with them.
     */
    public SiestaColumnInfo a_4;
    /**
     * Holds the realm, the row and the flags the setters test. isUnderConstruction() picks the
     * setter branch, and acceptsDefaultValue() decides whether a construction-time write happens
     * at all.
     */
    public ObjectProxyState<Siesta> b;

    public SiestaRealmProxy() {
        b.setConstructionFinished();
    }

    /**
     * Fills the proxy state from the thread-local context BaseRealm.q the first time it runs, and
     * returns at once on every later call. A proxy therefore stays bound to whatever realm, row
     * and column info the context held at that first call.
     */
    @Override
    public void clear() {
        if (b != null) {
            return;
        }
        // The context is only read here. i(), d() and r() fill it with g() and call a() on it
        // around new SiestaRealmProxy().
        final BaseRealm.h objectContext = BaseRealm.q.get();
        // The cast throws ClassCastException if the context holds column info of another
        // ColumnIndexInfo subtype.
        a_4 = (SiestaColumnInfo) objectContext.c();
        // b is assigned before its setters run. If one of the calls below throws, a later clear()
        // still sees a non-null b and returns at once.
        b = new ObjectProxyState<>(this);
        b.setRealm(objectContext.e());
        b.setRow(objectContext.f());
        b.setAcceptDefaultValue(objectContext.b());
        b.setExcludeFields(objectContext.d());
    }

    /**
     * Returns null until clear() has filled in b.
     */
    @Override
    public ObjectProxyState<?> getState() {
        return b;
    }

    /**
     * All 24 getters follow the same pattern: v() on b's realm, then one typed read from b's row
     * at the matching key in a_4. b and a_4 are set only in clear(), so a getter needs clear() to
     * have run on this proxy first.
     */
    @Override
    public String realmGet$date() {
        b.getRealm().v();
        return b.getRow().getString(a_4.e);
    }

    /**
     * The date column is the primary key. While the object is under construction the value passed
     * here is dropped without any write, so the row keeps the key it was created with: by y1 in
     * i(), by createRowWithPrimaryKey in n() to q(), or by the builder in c(). Any later call
     * throws, even when the value equals the stored key.
     */
    @Override
    public void realmSet$date(String value) {
        if (b.isUnderConstruction()) {
            // The primary key may only be set while the object is being constructed.
        } else {
            b.getRealm().v();
            throw new RealmException("Primary key field 'date' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$deviceId() {
        b.getRealm().v();
        // deviceId can read back as null, because the string setters accept null and store it
        // through u0 or setNull.
        return b.getRow().getString(a_4.f);
    }

    @Override
    public void realmSet$deviceId(String value) {
        if (b.isUnderConstruction()) {
            // While under construction, a write happens only when default values are accepted.
            // Otherwise the call returns and the row keeps the value it was created with. Every
            // setter below follows the same rule.
            if (!b.acceptsDefaultValue()) {
                return;
            }
            // During construction the write goes to the row's table at the row's object key rather
            // than to the row itself. After construction it goes through the row, with v() called
            // first as in the getters.
            final TableRow row = b.getRow();
            // Null and non-null strings take separate calls: u0 gets no value argument and x0 gets
            // the string. In this setter a null string therefore reaches neither x0 nor setString.
            if (value == null) {
                row.getTable().u0(a_4.f, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.f, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.f);
            } else {
                b.getRow().setString(a_4.f, value);
            }
        }
    }

    @Override
    public int realmGet$sensorNo() {
        b.getRealm().v();
        // The value is stored as a long and narrowed with a plain cast. A value outside int range
        // written by other code therefore wraps: 4294967297 (2^32 + 1) reads back as 1. The
        // setters here only ever store int values. The same applies to every int getter in this
        // class.
        return (int) b.getRow().getLong(a_4.g);
    }

    /**
     * Int setters widen value to long for t0 or setLong, so every int from -2147483648 to
     * 2147483647 is stored unchanged. For example, -5 becomes -5L and reads back as -5 through the
     * getter's cast.
     */
    @Override
    public void realmSet$sensorNo(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            // For example, sensorNo 12 is passed to t0 as 12L under column key a_4.g. The trailing
            // true is the same in every construction-time write in this class.
            row.getTable().t0(a_4.g, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.g, value);
        }
    }

    @Override
    public String realmGet$sleepTime() {
        b.getRealm().v();
        return b.getRow().getString(a_4.h);
    }

    @Override
    public void realmSet$sleepTime(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.h, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.h, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.h);
            } else {
                b.getRow().setString(a_4.h, value);
            }
        }
    }

    @Override
    public String realmGet$wakeTime() {
        b.getRealm().v();
        return b.getRow().getString(a_4.i);
    }

    @Override
    public void realmSet$wakeTime(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.i, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.i, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.i);
            } else {
                b.getRow().setString(a_4.i, value);
            }
        }
    }

    @Override
    public int realmGet$deepSleepDuration() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.j);
    }

    @Override
    public void realmSet$deepSleepDuration(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.j, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.j, value);
        }
    }

    @Override
    public int realmGet$shallowSleepDuration() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.k);
    }

    @Override
    public void realmSet$shallowSleepDuration(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.k, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.k, value);
        }
    }

    @Override
    public int realmGet$clearDuration() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.l);
    }

    @Override
    public void realmSet$clearDuration(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.l, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.l, value);
        }
    }

    @Override
    public int realmGet$leftBedDuration() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.m);
    }

    @Override
    public void realmSet$leftBedDuration(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.m, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.m, value);
        }
    }

    @Override
    public int realmGet$sleepDuration() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.n);
    }

    @Override
    public void realmSet$sleepDuration(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.n, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.n, value);
        }
    }

    /**
     * The two float fields, sleepEfficiency and rrQualityAverage, are read with getFloat and
     * written with r0 or setFloat, and this class adds no conversion of its own on these paths.
     */
    @Override
    public float realmGet$sleepEfficiency() {
        b.getRealm().v();
        return b.getRow().getFloat(a_4.o);
    }

    @Override
    public void realmSet$sleepEfficiency(float value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().r0(a_4.o, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setFloat(a_4.o, value);
        }
    }

    @Override
    public String realmGet$turnoverStage() {
        b.getRealm().v();
        return b.getRow().getString(a_4.p);
    }

    @Override
    public void realmSet$turnoverStage(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.p, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.p, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.p);
            } else {
                b.getRow().setString(a_4.p, value);
            }
        }
    }

    @Override
    public String realmGet$heartRateStage() {
        b.getRealm().v();
        return b.getRow().getString(a_4.q);
    }

    @Override
    public void realmSet$heartRateStage(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.q, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.q, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.q);
            } else {
                b.getRow().setString(a_4.q, value);
            }
        }
    }

    @Override
    public String realmGet$breathRateStage() {
        b.getRealm().v();
        return b.getRow().getString(a_4.r);
    }

    @Override
    public void realmSet$breathRateStage(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.r, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.r, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.r);
            } else {
                b.getRow().setString(a_4.r, value);
            }
        }
    }

    @Override
    public String realmGet$sleepStage() {
        b.getRealm().v();
        return b.getRow().getString(a_4.s);
    }

    @Override
    public void realmSet$sleepStage(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.s, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.s, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.s);
            } else {
                b.getRow().setString(a_4.s, value);
            }
        }
    }

    @Override
    public int realmGet$avgBreathRate() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.t);
    }

    @Override
    public void realmSet$avgBreathRate(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.t, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.t, value);
        }
    }

    @Override
    public int realmGet$avgHeartRate() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.u);
    }

    @Override
    public void realmSet$avgHeartRate(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.u, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.u, value);
        }
    }

    @Override
    public int realmGet$turnoverTimes() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.v);
    }

    @Override
    public void realmSet$turnoverTimes(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.v, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.v, value);
        }
    }

    @Override
    public int realmGet$twitchTimes() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.w);
    }

    @Override
    public void realmSet$twitchTimes(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.w, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.w, value);
        }
    }

    @Override
    public float realmGet$rrQualityAverage() {
        b.getRealm().v();
        return b.getRow().getFloat(a_4.x);
    }

    @Override
    public void realmSet$rrQualityAverage(float value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().r0(a_4.x, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setFloat(a_4.x, value);
        }
    }

    @Override
    public int realmGet$antiSnoreTimes() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.y);
    }

    @Override
    public void realmSet$antiSnoreTimes(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.y, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.y, value);
        }
    }

    @Override
    public String realmGet$antiSnoreStage() {
        b.getRealm().v();
        return b.getRow().getString(a_4.z);
    }

    @Override
    public void realmSet$antiSnoreStage(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.z, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.z, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.z);
            } else {
                b.getRow().setString(a_4.z, value);
            }
        }
    }

    @Override
    public int realmGet$sleepStatus() {
        b.getRealm().v();
        return (int) b.getRow().getLong(a_4.A);
    }

    @Override
    public void realmSet$sleepStatus(int value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            row.getTable().t0(a_4.A, row.getObjectKey(), value, true);
        } else {
            b.getRealm().v();
            b.getRow().setLong(a_4.A, value);
        }
    }

    /**
     * createDate is an ordinary string column, and its setter, unlike date's, writes after
     * construction too.
     */
    @Override
    public String realmGet$createDate() {
        b.getRealm().v();
        return b.getRow().getString(a_4.B);
    }

    @Override
    public void realmSet$createDate(String value) {
        if (b.isUnderConstruction()) {
            if (!b.acceptsDefaultValue()) {
                return;
            }
            final TableRow row = b.getRow();
            if (value == null) {
                row.getTable().u0(a_4.B, row.getObjectKey(), true);
            } else {
                row.getTable().x0(a_4.B, row.getObjectKey(), value, true);
            }
        } else {
            b.getRealm().v();
            if (value == null) {
                b.getRow().setNull(a_4.B);
            } else {
                b.getRow().setString(a_4.B, value);
            }
        }
    }

    /**
     * Builds the schema for "Siesta": 24 columns in the same order as SiestaColumnInfo. date is the only column
     * with the first flag set, and it is the column the rest of this class treats as the primary
     * key. The last flag is true exactly for the int and float columns, which are the ones the
     * JSON readers refuse to set to null. The column names here must match the names that SiestaColumnInfo looks
     * up.
     */
    public static OsObjectSchemaInfo h() {
        // 24 must equal the number of d(...) calls below and the count in SiestaColumnInfo's constructor.
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Siesta", false, 24, 0);
        builder.d("", "date", RealmFieldType.STRING, true, false, false);
        builder.d("", "deviceId", RealmFieldType.STRING, false, false, false);
        // INTEGER columns back int fields: the proxy writes them as long, and its getters narrow
        // them back with a cast.
        builder.d("", "sensorNo", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "sleepTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "wakeTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "deepSleepDuration", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "shallowSleepDuration", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "clearDuration", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "leftBedDuration", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "sleepDuration", RealmFieldType.INTEGER, false, false, true);
        // sleepEfficiency and rrQualityAverage are the only FLOAT columns.
        builder.d("", "sleepEfficiency", RealmFieldType.FLOAT, false, false, true);
        builder.d("", "turnoverStage", RealmFieldType.STRING, false, false, false);
        builder.d("", "heartRateStage", RealmFieldType.STRING, false, false, false);
        builder.d("", "breathRateStage", RealmFieldType.STRING, false, false, false);
        builder.d("", "sleepStage", RealmFieldType.STRING, false, false, false);
        builder.d("", "avgBreathRate", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "avgHeartRate", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "turnoverTimes", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "twitchTimes", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "rrQualityAverage", RealmFieldType.FLOAT, false, false, true);
        builder.d("", "antiSnoreTimes", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "antiSnoreStage", RealmFieldType.STRING, false, false, false);
        builder.d("", "sleepStatus", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "createDate", RealmFieldType.STRING, false, false, false);
        // The result of g() is what the static field d keeps and what l() returns.
        return builder.g();
    }

    public static OsObjectSchemaInfo l() {
        return d;
    }

    /**
     * Builds new column info on every call, looking the keys up in schemaInfo. Nothing here caches
     * the result.
     */
    public static SiestaColumnInfo e(OsSchemaInfo schemaInfo) {
        return new SiestaColumnInfo(schemaInfo);
    }

    public static String m() {
        return "Siesta";
    }

    /**
     * Creates a Siesta from a JSONObject or, with update set, overwrites the row that has the same
     * date. Only keys present in json are written. An absent key leaves the column as it was on an
     * existing row, or as set at creation on a new row. An explicit null for an int or float field
     * throws IllegalArgumentException, and the fields handled before it have already been written
     * by then.
     */
    public static Siesta i(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // An empty list, passed only to y1 on the create path below.
        final List<String> excludeFields = Collections.<String> emptyList();
        Siesta obj = null;
        if (update) {
            // The table and the primary-key column key e are fetched only when update is set, and
            // they are used only for the lookup.
            Table table = realm.n2(Siesta.class);
            long pkColumnIndex = ((SiestaColumnInfo) realm.P().j(Siesta.class)).e;
            long rowIndex;
            // org.json's isNull is also true when the key is absent. So with update set and no
            // "date" key, the lookup searches for a row whose key is null. If such a row exists it
            // is updated, and the missing-key exception further down is never thrown.
            if (json.isNull("date")) {
                // u is called for a null or missing date and w for a string date. The next check
                // treats -1 from either one as no matching row.
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, json.getString("date"));
            }
            // On a match, g() receives the realm, the row from U(rowIndex) and Siesta's column
            // info, and the proxy is made while the context holds them. obj is then non-null, so
            // the create block below is skipped.
            if (rowIndex != -1L) {
                final BaseRealm.h objectContext = BaseRealm.q.get();
                // a() sits in finally so that it runs even if building the proxy throws.
                try {
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(Siesta.class), false, Collections.<String> emptyList());
                    obj = new SiestaRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // obj is still null when update is false or the lookup found no row.
        if (obj == null) {
            // Creation needs the "date" key to be present, unlike the update lookup above. An
            // explicit null is accepted and creates a row whose key is null.
            if (json.has("date")) {
                if (json.isNull("date")) {
                    // An explicit null date reaches here only when update is false or no row with
                    // a null key was found above.
                    obj = (SiestaRealmProxy) realm.y1(Siesta.class, null, true, excludeFields);
                } else {
                    obj = (SiestaRealmProxy) realm.y1(Siesta.class, json.getString("date"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");
            }
        }

        // Keys are handled in schema order. With {"sensorNo": null, "createDate": "x"}, the
        // exception for sensorNo is thrown before createDate is read, so createDate stays
        // unwritten while deviceId, if present, was already set.
        if (json.has("deviceId")) {
            if (json.isNull("deviceId")) {
                obj.realmSet$deviceId(null);
            } else {
                obj.realmSet$deviceId((String) json.getString("deviceId"));
            }
        }
        if (json.has("sensorNo")) {
            if (json.isNull("sensorNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sensorNo' to null.");
            } else {
                // getInt coerces its input: 3.7 becomes 3 and the string "5" becomes 5. A value
                // that cannot be read as a number throws JSONException.
                obj.realmSet$sensorNo((int) json.getInt("sensorNo"));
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
        if (json.has("deepSleepDuration")) {
            if (json.isNull("deepSleepDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deepSleepDuration' to null.");
            } else {
                obj.realmSet$deepSleepDuration((int) json.getInt("deepSleepDuration"));
            }
        }
        if (json.has("shallowSleepDuration")) {
            if (json.isNull("shallowSleepDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shallowSleepDuration' to null.");
            } else {
                obj.realmSet$shallowSleepDuration((int) json.getInt("shallowSleepDuration"));
            }
        }
        if (json.has("clearDuration")) {
            if (json.isNull("clearDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'clearDuration' to null.");
            } else {
                obj.realmSet$clearDuration((int) json.getInt("clearDuration"));
            }
        }
        if (json.has("leftBedDuration")) {
            if (json.isNull("leftBedDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'leftBedDuration' to null.");
            } else {
                obj.realmSet$leftBedDuration((int) json.getInt("leftBedDuration"));
            }
        }
        if (json.has("sleepDuration")) {
            if (json.isNull("sleepDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepDuration' to null.");
            } else {
                obj.realmSet$sleepDuration((int) json.getInt("sleepDuration"));
            }
        }
        if (json.has("sleepEfficiency")) {
            if (json.isNull("sleepEfficiency")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepEfficiency' to null.");
            } else {
                // The double is narrowed to float, so 0.1 is stored as 0.1f, about 0.10000000149.
                obj.realmSet$sleepEfficiency((float) json.getDouble("sleepEfficiency"));
            }
        }
        if (json.has("turnoverStage")) {
            if (json.isNull("turnoverStage")) {
                obj.realmSet$turnoverStage(null);
            } else {
                obj.realmSet$turnoverStage((String) json.getString("turnoverStage"));
            }
        }
        if (json.has("heartRateStage")) {
            if (json.isNull("heartRateStage")) {
                obj.realmSet$heartRateStage(null);
            } else {
                obj.realmSet$heartRateStage((String) json.getString("heartRateStage"));
            }
        }
        if (json.has("breathRateStage")) {
            if (json.isNull("breathRateStage")) {
                obj.realmSet$breathRateStage(null);
            } else {
                obj.realmSet$breathRateStage((String) json.getString("breathRateStage"));
            }
        }
        if (json.has("sleepStage")) {
            if (json.isNull("sleepStage")) {
                obj.realmSet$sleepStage(null);
            } else {
                obj.realmSet$sleepStage((String) json.getString("sleepStage"));
            }
        }
        if (json.has("avgBreathRate")) {
            if (json.isNull("avgBreathRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avgBreathRate' to null.");
            } else {
                obj.realmSet$avgBreathRate((int) json.getInt("avgBreathRate"));
            }
        }
        if (json.has("avgHeartRate")) {
            if (json.isNull("avgHeartRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avgHeartRate' to null.");
            } else {
                obj.realmSet$avgHeartRate((int) json.getInt("avgHeartRate"));
            }
        }
        if (json.has("turnoverTimes")) {
            if (json.isNull("turnoverTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'turnoverTimes' to null.");
            } else {
                obj.realmSet$turnoverTimes((int) json.getInt("turnoverTimes"));
            }
        }
        if (json.has("twitchTimes")) {
            if (json.isNull("twitchTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'twitchTimes' to null.");
            } else {
                obj.realmSet$twitchTimes((int) json.getInt("twitchTimes"));
            }
        }
        if (json.has("rrQualityAverage")) {
            if (json.isNull("rrQualityAverage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rrQualityAverage' to null.");
            } else {
                obj.realmSet$rrQualityAverage((float) json.getDouble("rrQualityAverage"));
            }
        }
        if (json.has("antiSnoreTimes")) {
            if (json.isNull("antiSnoreTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreTimes' to null.");
            } else {
                obj.realmSet$antiSnoreTimes((int) json.getInt("antiSnoreTimes"));
            }
        }
        if (json.has("antiSnoreStage")) {
            if (json.isNull("antiSnoreStage")) {
                obj.realmSet$antiSnoreStage(null);
            } else {
                obj.realmSet$antiSnoreStage((String) json.getString("antiSnoreStage"));
            }
        }
        if (json.has("sleepStatus")) {
            if (json.isNull("sleepStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepStatus' to null.");
            } else {
                obj.realmSet$sleepStatus((int) json.getInt("sleepStatus"));
            }
        }
        if (json.has("createDate")) {
            if (json.isNull("createDate")) {
                obj.realmSet$createDate(null);
            } else {
                obj.realmSet$createDate((String) json.getString("createDate"));
            }
        }
        // With update set and a row found, obj is the proxy for that existing row. Otherwise it is
        // the object that y1 returned.
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged Siesta, then hands it to realm.V0. Unknown names are
     * skipped. If a name repeats, the later value wins because each setter overwrites the earlier
     * one. TargetApi(11) is there because android.util.JsonReader is only available from API level
     * 11.
     */
    @TargetApi(11)
    public static Siesta k(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values collect in obj. realm.V0 at the end is the only call in this method that uses
        // realm, so a throw during parsing happens before this method hands anything to the realm.
        final Siesta obj = new Siesta();
        // beginObject expects the reader to be positioned at an object and throws on any other
        // token before a field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("date")) {
                // peek tells a JSON null from a value. The null still has to be consumed with
                // skipValue, so that the next nextName finds a name.
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a number token and returns its text, so "date": 20
                    // is read as the string "20".
                    obj.realmSet$date((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$date(null);
                }
                // An explicit null date still counts as present. Only a missing name fails the
                // check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("deviceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deviceId(null);
                }
            } else if (name.equals("sensorNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException for 3.7 instead of truncating it the
                    // way the JSONObject path does.
                    obj.realmSet$sensorNo((int) reader.nextInt());
                } else {
                    // The null is consumed before the throw, so a caller that catches the
                    // exception finds the reader positioned past it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sensorNo' to null.");
                }
            } else if (name.equals("sleepTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sleepTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sleepTime(null);
                }
            } else if (name.equals("wakeTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$wakeTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$wakeTime(null);
                }
            } else if (name.equals("deepSleepDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt also accepts a string token holding an int, such as "7". It throws
                    // NumberFormatException when the value cannot be read as an int, for example
                    // 3000000000.
                    obj.realmSet$deepSleepDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deepSleepDuration' to null.");
                }
            } else if (name.equals("shallowSleepDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shallowSleepDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shallowSleepDuration' to null.");
                }
            } else if (name.equals("clearDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$clearDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'clearDuration' to null.");
                }
            } else if (name.equals("leftBedDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$leftBedDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'leftBedDuration' to null.");
                }
            } else if (name.equals("sleepDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sleepDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepDuration' to null.");
                }
            } else if (name.equals("sleepEfficiency")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The double from nextDouble is narrowed to float, the same as in i().
                    obj.realmSet$sleepEfficiency((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepEfficiency' to null.");
                }
            } else if (name.equals("turnoverStage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$turnoverStage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$turnoverStage(null);
                }
            } else if (name.equals("heartRateStage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$heartRateStage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$heartRateStage(null);
                }
            } else if (name.equals("breathRateStage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$breathRateStage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$breathRateStage(null);
                }
            } else if (name.equals("sleepStage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sleepStage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sleepStage(null);
                }
            } else if (name.equals("avgBreathRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$avgBreathRate((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'avgBreathRate' to null.");
                }
            } else if (name.equals("avgHeartRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$avgHeartRate((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'avgHeartRate' to null.");
                }
            } else if (name.equals("turnoverTimes")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$turnoverTimes((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'turnoverTimes' to null.");
                }
            } else if (name.equals("twitchTimes")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$twitchTimes((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'twitchTimes' to null.");
                }
            } else if (name.equals("rrQualityAverage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$rrQualityAverage((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rrQualityAverage' to null.");
                }
            } else if (name.equals("antiSnoreTimes")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$antiSnoreTimes((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreTimes' to null.");
                }
            } else if (name.equals("antiSnoreStage")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$antiSnoreStage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$antiSnoreStage(null);
                }
            } else if (name.equals("sleepStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sleepStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepStatus' to null.");
                }
            } else if (name.equals("createDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$createDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$createDate(null);
                }
            } else {
                // skipValue consumes a whole nested object or array, so an unknown key with a
                // structured value leaves the loop on the next name.
                reader.skipValue();
            }
        }
        // The loop consumes every value, so the reader is at the closing brace when endObject
        // runs.
        reader.endObject();
        // Checked only after endObject, so every field has been parsed before a missing key is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");
        }
        // V0 is handed the fully parsed unmanaged object, and whatever it returns is what k()
        // returns.
        return realm.V0(obj);
    }

    /**
     * Copies object into realm, or updates the row with the same date when update is set and such
     * a row exists.
     */
    public static Siesta d(Realm realm, SiestaColumnInfo columnInfo, Siesta object, boolean update, Map<PersistableModel, ResourceSet> cache, Set<CopyFlag> flags) {
        // Only a ResourceSet, such as a proxy, can carry realm state. A plain Siesta goes straight
        // to the cache check.
        if (object instanceof ResourceSet) {
            final ResourceSet cachedRealmObject = (ResourceSet) object;
            // A frozen object, or one with no realm, skips both checks below and is copied like an
            // unmanaged object.
            if (!ManagedObject.isFrozen(object) && cachedRealmObject.getState().getRealm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.getState().getRealm();
                // A realm whose b_3 differs from this one's is refused with the cross-thread
                // message.
                if (otherRealm.b_3 != realm.b_3) {
                    throw new java.lang.IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a realm at the same path O() is returned as it is,
                // with no copy and no cache entry.
                if (otherRealm.O().equals(realm.O())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check but used only on the update path.
        final BaseRealm.h objectContext = BaseRealm.q.get();
        // The cache maps each source object to its proxy, so an object reached twice during one
        // copy ends up as one row.
        ResourceSet cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Siesta) cachedProxy;
        }

        Siesta realmObject = null;
        // canUpdate starts as the caller's update flag and is cleared when no row has the object's
        // date.
        boolean canUpdate = update;
        if (canUpdate) {
            // Same lookup as in i(): u for a null date and w otherwise, both on key e taken from
            // columnInfo.
            Table table = realm.n2(Siesta.class);
            long pkColumnIndex = columnInfo.e;
            String value = object.realmGet$date();
            long rowIndex;
            if (value == null) {
                rowIndex = table.u(pkColumnIndex);
            } else {
                rowIndex = table.w(pkColumnIndex, value);
            }
            // No row has this key, so canUpdate drops to false and c() inserts a new row. The
            // original update flag is still passed on to c().
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The proxy for the existing row is built while the context holds the realm,
                    // that row and columnInfo.
                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new SiestaRealmProxy();
                    // The proxy is cached before t() writes the fields.
                    cache.put(object, (ResourceSet) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Example: with update set and a row whose date is "a", an object with date "a" gets the
        // cached proxy for that row, and t() rewrites all of its columns. An object with date "b"
        // and no matching row goes to c() instead.
        if (canUpdate) {
            return t(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            // Insert case, reached when update was false or no row matched the date.
            return c(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Inserts a new row holding all 24 fields of object and returns a proxy for it. A cache hit
     * returns the earlier proxy and writes nothing.
     */
    public static Siesta c(Realm realm, SiestaColumnInfo columnInfo, Siesta object, boolean update, Map<PersistableModel, ResourceSet> cache, Set<CopyFlag> flags) {
        // d() checks the cache before calling here, and this check covers a call that comes in
        // directly.
        ResourceSet cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Siesta) cachedProxy;
        }

        Table table = realm.n2(Siesta.class);
        // flags go to the builder unchanged, and this method does not read them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Every column, the key included, is given to the builder: j2 for the string columns, e1
        // for the int columns and W0 for the two float columns.
        builder.j2(columnInfo.e, object.realmGet$date());
        builder.j2(columnInfo.f, object.realmGet$deviceId());
        builder.e1(columnInfo.g, object.realmGet$sensorNo());
        builder.j2(columnInfo.h, object.realmGet$sleepTime());
        builder.j2(columnInfo.i, object.realmGet$wakeTime());
        builder.e1(columnInfo.j, object.realmGet$deepSleepDuration());
        builder.e1(columnInfo.k, object.realmGet$shallowSleepDuration());
        builder.e1(columnInfo.l, object.realmGet$clearDuration());
        builder.e1(columnInfo.m, object.realmGet$leftBedDuration());
        builder.e1(columnInfo.n, object.realmGet$sleepDuration());
        builder.W0(columnInfo.o, object.realmGet$sleepEfficiency());
        builder.j2(columnInfo.p, object.realmGet$turnoverStage());
        builder.j2(columnInfo.q, object.realmGet$heartRateStage());
        builder.j2(columnInfo.r, object.realmGet$breathRateStage());
        builder.j2(columnInfo.s, object.realmGet$sleepStage());
        builder.e1(columnInfo.t, object.realmGet$avgBreathRate());
        builder.e1(columnInfo.u, object.realmGet$avgHeartRate());
        builder.e1(columnInfo.v, object.realmGet$turnoverTimes());
        builder.e1(columnInfo.w, object.realmGet$twitchTimes());
        builder.W0(columnInfo.x, object.realmGet$rrQualityAverage());
        builder.e1(columnInfo.y, object.realmGet$antiSnoreTimes());
        builder.j2(columnInfo.z, object.realmGet$antiSnoreStage());
        builder.e1(columnInfo.A, object.realmGet$sleepStatus());
        builder.j2(columnInfo.B, object.realmGet$createDate());

        // y2() yields the row that r() wraps in a new proxy. r() takes Siesta's column info from
        // the realm, not from the columnInfo argument.
        SiestaRealmProxy realmObjectCopy = r(realm, builder.y2());
        // Cached once the row exists, so meeting the same source object again in this copy returns
        // this proxy.
        cache.put(object, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes object into the table and returns its object key, reusing an existing row that has
     * the same date. Null strings are skipped rather than written, so on an existing row those
     * columns keep their stored value. Int and float columns are always overwritten. p() differs
     * only in writing the nulls.
     */
    public static long n(Realm realm, Siesta object, Map<PersistableModel, Long> cache) {
        if (object instanceof ResourceSet) {
            final ResourceSet cachedRealmObject = (ResourceSet) object;
            // An unfrozen object managed by a realm at the same path already has a row, so its key
            // is returned and nothing is written.
            if (!ManagedObject.isFrozen(object) && cachedRealmObject.getState().getRealm() != null && cachedRealmObject.getState().getRealm().O().equals(realm.O())) {
                return cachedRealmObject.getState().getRow().getObjectKey();
            }
        }
        // The table, the native pointer and the column info are fetched from the realm on each
        // call, whereas o() fetches them once per batch.
        Table table = realm.n2(Siesta.class);
        long tableNativePtr = table.getNativePtr();
        SiestaColumnInfo columnInfo = (SiestaColumnInfo) realm.P().j(Siesta.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = object.realmGet$date();
        long rowIndex;
        // nativeFindFirstNull is used for a null date and nativeFindFirstString otherwise, both on
        // column e. The -1 check below means no match.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means no row has this key, so a new row is created with it.
        if (rowIndex == -1L) {
            // The new row is created with its key already set, so none of the writes below touch
            // column e.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A0 gets the key only when the row already existed. p() makes no such call.
            Table.A0(primaryKeyValue);
        }
        // The key is cached before the field writes, so it stays recorded even if a later write
        // throws.
        cache.put(object, rowIndex);
        // Worked case: an existing row with deviceId "d1" and an object whose deviceId is null
        // keeps "d1". The same object's sensorNo of 0 still replaces the stored number with 0.
        String realmGet$deviceId = object.realmGet$deviceId();
        if (realmGet$deviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$deviceId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$sensorNo(), false);
        String realmGet$sleepTime = object.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$sleepTime, false);
        }
        String realmGet$wakeTime = object.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$wakeTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$deepSleepDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$shallowSleepDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$clearDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, object.realmGet$leftBedDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, object.realmGet$sleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$sleepEfficiency(), false);
        String realmGet$turnoverStage = object.realmGet$turnoverStage();
        if (realmGet$turnoverStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$turnoverStage, false);
        }
        String realmGet$heartRateStage = object.realmGet$heartRateStage();
        if (realmGet$heartRateStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$heartRateStage, false);
        }
        String realmGet$breathRateStage = object.realmGet$breathRateStage();
        if (realmGet$breathRateStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$breathRateStage, false);
        }
        String realmGet$sleepStage = object.realmGet$sleepStage();
        if (realmGet$sleepStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$sleepStage, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, object.realmGet$avgBreathRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$avgHeartRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$turnoverTimes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$twitchTimes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$rrQualityAverage(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.y, rowIndex, object.realmGet$antiSnoreTimes(), false);
        String realmGet$antiSnoreStage = object.realmGet$antiSnoreStage();
        if (realmGet$antiSnoreStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.z, rowIndex, realmGet$antiSnoreStage, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, object.realmGet$sleepStatus(), false);
        String realmGet$createDate = object.realmGet$createDate();
        if (realmGet$createDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.B, rowIndex, realmGet$createDate, false);
        }
        // The row found or created, the same value just put into cache.
        return rowIndex;
    }

    /**
     * Bulk form of n(). The table, its native pointer and the column info are fetched once for the
     * whole iterator. Objects already in cache are skipped, so an object listed twice is written
     * only once.
     */
    public static void o(Realm realm, Iterator<? extends PersistableModel> objects, Map<PersistableModel, Long> cache) {
        // Fetched once for the whole iterator instead of once per object as in n().
        Table table = realm.n2(Siesta.class);
        long tableNativePtr = table.getNativePtr();
        SiestaColumnInfo columnInfo = (SiestaColumnInfo) realm.P().j(Siesta.class);
        long pkColumnIndex = columnInfo.e;
        // Each object goes through the steps of n() inline: the cache check, the managed-object
        // shortcut, the key lookup or create, and then the field writes.
        while (objects.hasNext()) {
            Siesta object = (Siesta) objects.next();
            // A key already in cache, whether added earlier in this loop or by the caller, means
            // the object is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof ResourceSet) {
                final ResourceSet cachedRealmObject = (ResourceSet) object;
                if (!ManagedObject.isFrozen(object) && cachedRealmObject.getState().getRealm() != null && cachedRealmObject.getState().getRealm().O().equals(realm.O())) {
                    // An unfrozen object managed by a realm at the same path is recorded with its
                    // existing key, and none of its fields are written.
                    cache.put(object, cachedRealmObject.getState().getRow().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$date();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.A0(primaryKeyValue);
            }
            // Cached before the field writes, as in n().
            cache.put(object, rowIndex);
            String realmGet$deviceId = object.realmGet$deviceId();
            if (realmGet$deviceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$deviceId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$sensorNo(), false);
            String realmGet$sleepTime = object.realmGet$sleepTime();
            if (realmGet$sleepTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$sleepTime, false);
            }
            String realmGet$wakeTime = object.realmGet$wakeTime();
            if (realmGet$wakeTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$wakeTime, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$deepSleepDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$shallowSleepDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$clearDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, object.realmGet$leftBedDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, object.realmGet$sleepDuration(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$sleepEfficiency(), false);
            String realmGet$turnoverStage = object.realmGet$turnoverStage();
            if (realmGet$turnoverStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$turnoverStage, false);
            }
            String realmGet$heartRateStage = object.realmGet$heartRateStage();
            if (realmGet$heartRateStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$heartRateStage, false);
            }
            String realmGet$breathRateStage = object.realmGet$breathRateStage();
            if (realmGet$breathRateStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$breathRateStage, false);
            }
            String realmGet$sleepStage = object.realmGet$sleepStage();
            if (realmGet$sleepStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$sleepStage, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, object.realmGet$avgBreathRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$avgHeartRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$turnoverTimes(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$twitchTimes(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$rrQualityAverage(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.y, rowIndex, object.realmGet$antiSnoreTimes(), false);
            String realmGet$antiSnoreStage = object.realmGet$antiSnoreStage();
            if (realmGet$antiSnoreStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.z, rowIndex, realmGet$antiSnoreStage, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, object.realmGet$sleepStatus(), false);
            String realmGet$createDate = object.realmGet$createDate();
            if (realmGet$createDate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.B, rowIndex, realmGet$createDate, false);
            }
        }
    }

    /**
     * Same lookup and create steps as n(), but every nullable string is written, null included. An
     * update therefore clears any column whose value is null in object.
     */
    public static long p(Realm realm, Siesta object, Map<PersistableModel, Long> cache) {
        if (object instanceof ResourceSet) {
            final ResourceSet cachedRealmObject = (ResourceSet) object;
            if (!ManagedObject.isFrozen(object) && cachedRealmObject.getState().getRealm() != null && cachedRealmObject.getState().getRealm().O().equals(realm.O())) {
                return cachedRealmObject.getState().getRow().getObjectKey();
            }
        }
        Table table = realm.n2(Siesta.class);
        long tableNativePtr = table.getNativePtr();
        SiestaColumnInfo columnInfo = (SiestaColumnInfo) realm.P().j(Siesta.class);
        long pkColumnIndex = columnInfo.e;
        String primaryKeyValue = object.realmGet$date();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A matched row is reused with no A0 call, unlike in n().
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$deviceId = object.realmGet$deviceId();
        if (realmGet$deviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$deviceId, false);
        } else {
            // Worked case: an existing row with deviceId "d1" and an object whose deviceId is null
            // ends with deviceId null, where n() would leave "d1".
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$sensorNo(), false);
        String realmGet$sleepTime = object.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$sleepTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGet$wakeTime = object.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$wakeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$deepSleepDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$shallowSleepDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$clearDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, object.realmGet$leftBedDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, object.realmGet$sleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$sleepEfficiency(), false);
        String realmGet$turnoverStage = object.realmGet$turnoverStage();
        if (realmGet$turnoverStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$turnoverStage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
        }
        String realmGet$heartRateStage = object.realmGet$heartRateStage();
        if (realmGet$heartRateStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$heartRateStage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
        }
        String realmGet$breathRateStage = object.realmGet$breathRateStage();
        if (realmGet$breathRateStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$breathRateStage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.r, rowIndex, false);
        }
        String realmGet$sleepStage = object.realmGet$sleepStage();
        if (realmGet$sleepStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$sleepStage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, object.realmGet$avgBreathRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$avgHeartRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$turnoverTimes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$twitchTimes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$rrQualityAverage(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.y, rowIndex, object.realmGet$antiSnoreTimes(), false);
        String realmGet$antiSnoreStage = object.realmGet$antiSnoreStage();
        if (realmGet$antiSnoreStage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.z, rowIndex, realmGet$antiSnoreStage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.z, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, object.realmGet$sleepStatus(), false);
        String realmGet$createDate = object.realmGet$createDate();
        if (realmGet$createDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.B, rowIndex, realmGet$createDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.B, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of p(), with the same skip rules as o().
     */
    public static void q(Realm realm, Iterator<? extends PersistableModel> objects, Map<PersistableModel, Long> cache) {
        // Fetched once for the whole iterator, as in o().
        Table table = realm.n2(Siesta.class);
        long tableNativePtr = table.getNativePtr();
        SiestaColumnInfo columnInfo = (SiestaColumnInfo) realm.P().j(Siesta.class);
        long pkColumnIndex = columnInfo.e;
        while (objects.hasNext()) {
            Siesta object = (Siesta) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof ResourceSet) {
                final ResourceSet cachedRealmObject = (ResourceSet) object;
                if (!ManagedObject.isFrozen(object) && cachedRealmObject.getState().getRealm() != null && cachedRealmObject.getState().getRealm().O().equals(realm.O())) {
                    cache.put(object, cachedRealmObject.getState().getRow().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$date();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            // As in p(), a matched row is reused with no A0 call.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$deviceId = object.realmGet$deviceId();
            if (realmGet$deviceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$deviceId, false);
            } else {
                // A null string clears the column, as in p().
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$sensorNo(), false);
            String realmGet$sleepTime = object.realmGet$sleepTime();
            if (realmGet$sleepTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$sleepTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
            String realmGet$wakeTime = object.realmGet$wakeTime();
            if (realmGet$wakeTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$wakeTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, object.realmGet$deepSleepDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, object.realmGet$shallowSleepDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$clearDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, object.realmGet$leftBedDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, object.realmGet$sleepDuration(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.o, rowIndex, object.realmGet$sleepEfficiency(), false);
            String realmGet$turnoverStage = object.realmGet$turnoverStage();
            if (realmGet$turnoverStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.p, rowIndex, realmGet$turnoverStage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, rowIndex, false);
            }
            String realmGet$heartRateStage = object.realmGet$heartRateStage();
            if (realmGet$heartRateStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.q, rowIndex, realmGet$heartRateStage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.q, rowIndex, false);
            }
            String realmGet$breathRateStage = object.realmGet$breathRateStage();
            if (realmGet$breathRateStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.r, rowIndex, realmGet$breathRateStage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.r, rowIndex, false);
            }
            String realmGet$sleepStage = object.realmGet$sleepStage();
            if (realmGet$sleepStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.s, rowIndex, realmGet$sleepStage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.s, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, object.realmGet$avgBreathRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, object.realmGet$avgHeartRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.v, rowIndex, object.realmGet$turnoverTimes(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, object.realmGet$twitchTimes(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.x, rowIndex, object.realmGet$rrQualityAverage(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.y, rowIndex, object.realmGet$antiSnoreTimes(), false);
            String realmGet$antiSnoreStage = object.realmGet$antiSnoreStage();
            if (realmGet$antiSnoreStage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.z, rowIndex, realmGet$antiSnoreStage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.z, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.A, rowIndex, object.realmGet$sleepStatus(), false);
            String realmGet$createDate = object.realmGet$createDate();
            if (realmGet$createDate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.B, rowIndex, realmGet$createDate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.B, rowIndex, false);
            }
        }
    }

    /**
     * Builds a proxy for row. The context is filled with the realm, the row and Siesta's column
     * info before new SiestaRealmProxy(), and a() runs after it.
     */
    public static SiestaRealmProxy r(BaseRealm realm, TableRow row) {
        final BaseRealm.h objectContext = BaseRealm.q.get();
        // The column info here always comes from realm.P().j(Siesta.class), whatever columnInfo
        // the caller was holding.
        objectContext.g(realm, row, realm.P().j(Siesta.class), false, Collections.<String>emptyList());
        SiestaRealmProxy obj = new SiestaRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values, including the
     * key column, which gets the same key that located the row. Null strings in newObject are
     * passed along, so the update clears those columns instead of keeping the old values. Returns
     * the proxy it was given, not a new one.
     */
    public static Siesta t(Realm realm, SiestaColumnInfo columnInfo, Siesta realmObject, Siesta newObject, Map<PersistableModel, ResourceSet> cache, Set<CopyFlag> flags) {
        Table table = realm.n2(Siesta.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key column gets newObject's date. That is the value d() used to find this row, so
        // the stored key stays the same.
        builder.j2(columnInfo.e, newObject.realmGet$date());
        builder.j2(columnInfo.f, newObject.realmGet$deviceId());
        builder.e1(columnInfo.g, newObject.realmGet$sensorNo());
        builder.j2(columnInfo.h, newObject.realmGet$sleepTime());
        builder.j2(columnInfo.i, newObject.realmGet$wakeTime());
        builder.e1(columnInfo.j, newObject.realmGet$deepSleepDuration());
        builder.e1(columnInfo.k, newObject.realmGet$shallowSleepDuration());
        builder.e1(columnInfo.l, newObject.realmGet$clearDuration());
        builder.e1(columnInfo.m, newObject.realmGet$leftBedDuration());
        builder.e1(columnInfo.n, newObject.realmGet$sleepDuration());
        builder.W0(columnInfo.o, newObject.realmGet$sleepEfficiency());
        builder.j2(columnInfo.p, newObject.realmGet$turnoverStage());
        builder.j2(columnInfo.q, newObject.realmGet$heartRateStage());
        builder.j2(columnInfo.r, newObject.realmGet$breathRateStage());
        builder.j2(columnInfo.s, newObject.realmGet$sleepStage());
        builder.e1(columnInfo.t, newObject.realmGet$avgBreathRate());
        builder.e1(columnInfo.u, newObject.realmGet$avgHeartRate());
        builder.e1(columnInfo.v, newObject.realmGet$turnoverTimes());
        builder.e1(columnInfo.w, newObject.realmGet$twitchTimes());
        builder.W0(columnInfo.x, newObject.realmGet$rrQualityAverage());
        builder.e1(columnInfo.y, newObject.realmGet$antiSnoreTimes());
        builder.j2(columnInfo.z, newObject.realmGet$antiSnoreStage());
        builder.e1(columnInfo.A, newObject.realmGet$sleepStatus());
        builder.j2(columnInfo.B, newObject.realmGet$createDate());
        // Ends with G2() where c() ends with y2(). No new proxy is made, and the returned
        // realmObject is the proxy d() built for this row.
        builder.G2();
        return realmObject;
    }

    /**
     * Returns an unmanaged copy of realmObject, or null when realmObject is null or currentDepth
     * exceeds maxDepth. Siesta has no link fields, so depth only affects the cache here.
     */
    public static Siesta f(Siesta realmObject, int currentDepth, int maxDepth, Map<PersistableModel, ResourceSet.CacheEntry<PersistableModel>> cache) {
        // One test covers both guards: a null realmObject or a depth past maxDepth skips the copy
        // and falls through to return null.
        if (currentDepth <= maxDepth && realmObject != null) {
            // Each cache entry pairs the unmanaged copy with the depth at which it was made.
            ResourceSet.CacheEntry cachedObject = cache.get(realmObject);
            Siesta unmanagedObject;
            if (cachedObject == null) {
                // On the first visit, a new Siesta is cached at currentDepth before its fields are
                // copied.
                unmanagedObject = new Siesta();
                cache.put(realmObject, new ResourceSet.CacheEntry<>(currentDepth, unmanagedObject));
            } else {
                // Already copied at this depth or shallower.
                if (currentDepth >= cachedObject.depth) {
                    return (Siesta) cachedObject.object;
                }
                // The object was reached again at a shallower depth than the cached one. The same
                // unmanaged object is reused, its depth is lowered and its fields are copied
                // again. For example, an object first copied at depth 2 and then met at depth 1
                // gets depth 1 and rewritten fields.
                unmanagedObject = (Siesta) cachedObject.object;
                cachedObject.depth = currentDepth;
            }
            Realm objectRealm = (Realm) ((ResourceSet) realmObject).getState().getRealm();
            // All 24 fields are copied through realmObject's getters into the unmanaged Siesta's
            // setters, one getter-setter pair per column.
            unmanagedObject.realmSet$date(realmObject.realmGet$date());
            unmanagedObject.realmSet$deviceId(realmObject.realmGet$deviceId());
            unmanagedObject.realmSet$sensorNo(realmObject.realmGet$sensorNo());
            unmanagedObject.realmSet$sleepTime(realmObject.realmGet$sleepTime());
            unmanagedObject.realmSet$wakeTime(realmObject.realmGet$wakeTime());
            unmanagedObject.realmSet$deepSleepDuration(realmObject.realmGet$deepSleepDuration());
            unmanagedObject.realmSet$shallowSleepDuration(realmObject.realmGet$shallowSleepDuration());
            unmanagedObject.realmSet$clearDuration(realmObject.realmGet$clearDuration());
            unmanagedObject.realmSet$leftBedDuration(realmObject.realmGet$leftBedDuration());
            unmanagedObject.realmSet$sleepDuration(realmObject.realmGet$sleepDuration());
            unmanagedObject.realmSet$sleepEfficiency(realmObject.realmGet$sleepEfficiency());
            unmanagedObject.realmSet$turnoverStage(realmObject.realmGet$turnoverStage());
            unmanagedObject.realmSet$heartRateStage(realmObject.realmGet$heartRateStage());
            unmanagedObject.realmSet$breathRateStage(realmObject.realmGet$breathRateStage());
            unmanagedObject.realmSet$sleepStage(realmObject.realmGet$sleepStage());
            unmanagedObject.realmSet$avgBreathRate(realmObject.realmGet$avgBreathRate());
            unmanagedObject.realmSet$avgHeartRate(realmObject.realmGet$avgHeartRate());
            unmanagedObject.realmSet$turnoverTimes(realmObject.realmGet$turnoverTimes());
            unmanagedObject.realmSet$twitchTimes(realmObject.realmGet$twitchTimes());
            unmanagedObject.realmSet$rrQualityAverage(realmObject.realmGet$rrQualityAverage());
            unmanagedObject.realmSet$antiSnoreTimes(realmObject.realmGet$antiSnoreTimes());
            unmanagedObject.realmSet$antiSnoreStage(realmObject.realmGet$antiSnoreStage());
            unmanagedObject.realmSet$sleepStatus(realmObject.realmGet$sleepStatus());
            unmanagedObject.realmSet$createDate(realmObject.realmGet$createDate());
            return unmanagedObject;
        }
        // Example: maxDepth 0 with currentDepth 1 returns null without touching the cache.
        return null;
    }

    /**
     * Built from the realm path, the table name and the object key, not from field values, so two
     * proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = b.getRealm().O();
        String tableName = b.getRow().getTable().P();
        long rowIndex = b.getRow().getObjectKey();

        // 17 is the seed and 31 the multiplier of the polynomial hash. A null path or table name
        // adds 0. Reading b means clear() must have run.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Key 0x100000002 gives 0x00000002 ^ 0x00000001 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * True only for proxies of the same row: same realm path, same X(), same version id, same
     * table name and same object key. Two rows holding identical field values are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so only another SiestaRealmProxy can be equal, never
        // a plain Siesta with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        SiestaRealmProxy aSiesta = (SiestaRealmProxy) o;

        // Despite the names, otherRealm is this object's realm and thisRealm is o's. Every
        // comparison below is symmetric, so the result is the same either way.
        final BaseRealm otherRealm = b.getRealm();
        final BaseRealm thisRealm = aSiesta.b.getRealm();
        String path = otherRealm.O();
        String otherPath = thisRealm.O();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (otherRealm.X() != thisRealm.X()) return false;
        // Proxies of one row at different versions compare unequal, while hashCode ignores the
        // version and gives them the same hash.
        if (!otherRealm.e.getVersionID().equals(thisRealm.e.getVersionID())) return false;

        // Table names are compared null-safely, the same pattern as the path check above.
        String tableName = b.getRow().getTable().P();
        String otherTableName = aSiesta.b.getRow().getTable().P();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are the last check, so two rows of one table at the same version differ
        // here.
        if (b.getRow().getObjectKey() != aSiesta.b.getRow().getObjectKey()) return false;

        return true;
    }
}
