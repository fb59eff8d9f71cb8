/*
 * Stores SleepQualityInital values in a 17-column table whose string column date serves as the
 * primary key, and wraps single rows in proxy objects. The nested column-info class holds the 17
 * column keys, and createExpectedObjectSchemaInfo declares the same columns in the same order. A
 * proxy is never handed its row as an argument. Its creator places the row and column keys in the
 * BaseRealm.q context, and a() moves them into columnInfo and proxyState. Rows enter the table
 * through JSONObject import, through copyOrUpdate, copy and update with an OsObjectBuilder, or
 * through the insert family, which writes with native table calls. createDetachedCopy and toString
 * read values back out.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.SleepQualityInital;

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

import unnamed.b82;
import unnamed.e21;
import unnamed.gc2;
import unnamed.i32;
import unnamed.i82;
import unnamed.k82;
import unnamed.SleepQualityInitalRealmProxyInterface;
import unnamed.zu;

/**
 * Proxy for SleepQualityInital. Each realmGet$/realmSet$ override reads or writes a column of the
 * row held in proxyState instead of a Java field. The static helpers move data between JSON, plain
 * objects and the table, keyed by date.
 */
public class SleepQualityInitalRealmProxy extends SleepQualityInital
    implements k82, SleepQualityInitalRealmProxyInterface {

    /**
     * Column keys of SleepQualityInital, resolved by name from the schema. There is one long per
     * column, and the count 17 passed to zu matches the 17 fields.
     */
    public static final class SleepQualityInitalColumnInfo extends zu {
        /**
         * Each field holds the key of the column named in the matching lookup in the constructor
         * below, for example dateIndex for date. In this class only the first constructor and d()
         * write these fields. Every accessor and static writer reads them from a
         * SleepQualityInitalColumnInfo it was given or got from
         * realm.P().j(SleepQualityInital.class).
         */
        public long dateIndex;
        public long sleepStatusIndex;
        public long sleepDurationIndex;
        public long antiSnoreTimesIndex;
        public long avgBreathRateIndex;
        public long avgHeartRateIndex;
        public long turnOverTimesIndex;
        public long scoreIndex;
        public long scoreDetailIndex;
        public long sleepTimeIndex;
        public long wakeTimeIndex;
        public long anomalyResultIndex;
        public long hrvAnalyzeResultIndex;
        public long anomalyTipIndex;
        public long hrvTipIndex;
        public long pnn50Index;
        public long sdnnIndex;

        /**
         * Resolves all 17 keys against one schema. Each lookup passes the column name twice,
         * spelled exactly as in createExpectedObjectSchemaInfo and in the same order.
         */
        public SleepQualityInitalColumnInfo(OsSchemaInfo schemaInfo) {
            super(17);
            // The object schema is fetched once under the class name SleepQualityInital, and all
            // 17 lookups below read from that single object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SleepQualityInital");
            this.dateIndex = b("date", "date", objectSchemaInfo);
            this.sleepStatusIndex = b("sleepStatus", "sleepStatus", objectSchemaInfo);
            this.sleepDurationIndex = b("sleepDuration", "sleepDuration", objectSchemaInfo);
            this.antiSnoreTimesIndex = b("antiSnoreTimes", "antiSnoreTimes", objectSchemaInfo);
            this.avgBreathRateIndex = b("avgBreathRate", "avgBreathRate", objectSchemaInfo);
            this.avgHeartRateIndex = b("avgHeartRate", "avgHeartRate", objectSchemaInfo);
            this.turnOverTimesIndex = b("turnOverTimes", "turnOverTimes", objectSchemaInfo);
            this.scoreIndex = b("score", "score", objectSchemaInfo);
            this.scoreDetailIndex = b("scoreDetail", "scoreDetail", objectSchemaInfo);
            this.sleepTimeIndex = b("sleepTime", "sleepTime", objectSchemaInfo);
            // The column is named "wake_time" while the Java field is wakeTimeIndex. The string,
            // not the field name, must match the schema.
            this.wakeTimeIndex = b("wake_time", "wake_time", objectSchemaInfo);
            this.anomalyResultIndex = b("anomalyResult", "anomalyResult", objectSchemaInfo);
            this.hrvAnalyzeResultIndex = b("hrvAnalyzeResult", "hrvAnalyzeResult", objectSchemaInfo);
            this.anomalyTipIndex = b("anomalyTip", "anomalyTip", objectSchemaInfo);
            this.hrvTipIndex = b("hrvTip", "hrvTip", objectSchemaInfo);
            this.pnn50Index = b("pnn50", "pnn50", objectSchemaInfo);
            this.sdnnIndex = b("sdnn", "sdnn", objectSchemaInfo);
        }

        /**
         * Copy constructor used by c(). d() casts both arguments, so src must be a
         * SleepQualityInitalColumnInfo; any other zu subtype fails with a ClassCastException.
         */
        public SleepQualityInitalColumnInfo(zu src, boolean mutable) {
            super(src, mutable);
            // Copies every key from src. A column added to SleepQualityInitalColumnInfo but not to d() would stay 0 in every
            // copy.
            d(src, this);
        }

        @Override
        public final zu c(boolean mutable) {
            // Copies go through the constructor above, so they carry the same keys with the
            // requested mutable flag.
            return new SleepQualityInitalColumnInfo(this, mutable);
        }

        /**
         * Copies the 17 keys one field at a time. Both arguments are cast before any assignment,
         * so a wrong type throws ClassCastException before dst is touched.
         */
        @Override
        public final void d(zu rawSrc, zu rawDst) {
            final SleepQualityInitalColumnInfo src = (SleepQualityInitalColumnInfo) rawSrc;
            final SleepQualityInitalColumnInfo dst = (SleepQualityInitalColumnInfo) rawDst;
            dst.dateIndex = src.dateIndex;
            dst.sleepStatusIndex = src.sleepStatusIndex;
            dst.sleepDurationIndex = src.sleepDurationIndex;
            dst.antiSnoreTimesIndex = src.antiSnoreTimesIndex;
            dst.avgBreathRateIndex = src.avgBreathRateIndex;
            dst.avgHeartRateIndex = src.avgHeartRateIndex;
            dst.turnOverTimesIndex = src.turnOverTimesIndex;
            dst.scoreIndex = src.scoreIndex;
            dst.scoreDetailIndex = src.scoreDetailIndex;
            dst.sleepTimeIndex = src.sleepTimeIndex;
            dst.wakeTimeIndex = src.wakeTimeIndex;
            dst.anomalyResultIndex = src.anomalyResultIndex;
            dst.hrvAnalyzeResultIndex = src.hrvAnalyzeResultIndex;
            dst.anomalyTipIndex = src.anomalyTipIndex;
            dst.hrvTipIndex = src.hrvTipIndex;
            dst.pnn50Index = src.pnn50Index;
            dst.sdnnIndex = src.sdnnIndex;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo returns this same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * In this class only a(), working together with proxyState, assigns this field. Every
     * realmGet$ and realmSet$ reads its column key from here, so both fields stay null until a()
     * has run.
     */
    public SleepQualityInitalColumnInfo columnInfo;
    /**
     * Created in a() with this proxy as its owner, then given the four remaining context values.
     * b() hands it out, and the accessors, equals and hashCode all reach the realm through f() and
     * the row through g() on it.
     */
    public i32<SleepQualityInital> proxyState;

    public SleepQualityInitalRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns at once when proxyState is already set, so repeated calls keep the first row and
     * keys. Only the first call reads the context.
     */
    @Override
    public void a() {

        if (proxyState != null) {

            return;

        }

        // Callers such as newProxyFromRow fill this context with g(...) just before creating a
        // proxy and clear it with a() right after. Its contents therefore belong to the row being
        // wrapped.
        final BaseRealm.h realmObjectContext = BaseRealm.q.get();

        // The cast assumes the context holds a SleepQualityInitalColumnInfo. Every caller in this
        // class passes either realm.P().j(SleepQualityInital.class) or a columnInfo already typed
        // as SleepQualityInitalColumnInfo.
        columnInfo = (SleepQualityInitalColumnInfo) realmObjectContext.c();

        proxyState = new i32<SleepQualityInital>(this);

        // The context's e(), f(), b() and d() values go to r, s, o and q of proxyState, in that
        // pairing. Swapping a pair would give the proxy the wrong realm, row or flags.
        proxyState.r(realmObjectContext.e());

        proxyState.s(realmObjectContext.f());

        proxyState.o(realmObjectContext.b());

        proxyState.q(realmObjectContext.d());

    }

    /**
     * Returns the live proxyState field, not a copy. copyOrUpdate and the insert methods call it
     * on other objects to reach their realm with f() and their row with g().
     */
    @Override

    public i32<?> b() {

        return proxyState;

    }

    @Override
    public String realmGet$date() {
        // Getters always call v() on f() before reading. Setters call it only outside the
        // proxyState.i() branch.
        proxyState.f().v();
        // May return null: the JSON import and the insert methods all accept a null key and search
        // for it with a null lookup.
        return proxyState.g().g0(columnInfo.dateIndex);
    }

    @Override
    public void realmSet$date(String value) {
        // While proxyState.i() is true the call is ignored. Otherwise the key column cannot be
        // written through the proxy and this always throws. Keys are set only when a row is
        // created, through y1, createRowWithPrimaryKey or the object builder.
        if (proxyState.i()) {

            return;
        }
        proxyState.f().v();
        throw new RealmException("Primary key field 'date' cannot be changed after object was created.");

    }

    @Override
    public int realmGet$sleepStatus() {
        proxyState.f().v();
        // The (int) cast narrows the value read by m(). Every write in this class starts from an
        // int, so values written here fit the cast.
        return (int) proxyState.g().m(columnInfo.sleepStatusIndex);
    }

    @Override
    public void realmSet$sleepStatus(int value) {
        // When proxyState.i() is true, the value goes through the row's table with u0() as the row
        // key, or is dropped when d() is false. Otherwise it is written on the row directly. Every
        // setter below follows the same split.
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            // Every table write in this branch passes true as the last argument, while the direct
            // writes in insert and insertOrUpdate pass false.
            row.d().t0(columnInfo.sleepStatusIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.sleepStatusIndex, value);

    }

    /**
     * Returns the float as stored. Both JSON imports narrow a double to float before the value
     * gets here, so the JSON text may not survive exactly.
     */
    @Override
    public float realmGet$sleepDuration() {
        proxyState.f().v();
        return proxyState.g().f0(columnInfo.sleepDurationIndex);
    }

    /**
     * Float setters use r0 and c where the int setters use t0 and p. The pairing follows the
     * column types declared in createExpectedObjectSchemaInfo and must change with them.
     */
    @Override
    public void realmSet$sleepDuration(float value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().r0(columnInfo.sleepDurationIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().c(columnInfo.sleepDurationIndex, value);

    }

    @Override
    public int realmGet$antiSnoreTimes() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.antiSnoreTimesIndex);
    }

    @Override
    public void realmSet$antiSnoreTimes(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().t0(columnInfo.antiSnoreTimesIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.antiSnoreTimesIndex, value);

    }

    @Override
    public int realmGet$avgBreathRate() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.avgBreathRateIndex);
    }

    @Override
    public void realmSet$avgBreathRate(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().t0(columnInfo.avgBreathRateIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.avgBreathRateIndex, value);

    }

    @Override
    public int realmGet$avgHeartRate() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.avgHeartRateIndex);
    }

    @Override
    public void realmSet$avgHeartRate(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().t0(columnInfo.avgHeartRateIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.avgHeartRateIndex, value);

    }

    @Override
    public int realmGet$turnOverTimes() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.turnOverTimesIndex);
    }

    @Override
    public void realmSet$turnOverTimes(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().t0(columnInfo.turnOverTimesIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.turnOverTimesIndex, value);

    }

    /**
     * score is a float column, unlike the int counters above. A JSON value of 87 therefore arrives
     * here as 87.0f through getDouble or nextDouble.
     */
    @Override
    public float realmGet$score() {
        proxyState.f().v();
        return proxyState.g().f0(columnInfo.scoreIndex);
    }

    @Override
    public void realmSet$score(float value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().r0(columnInfo.scoreIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().c(columnInfo.scoreIndex, value);

    }

    /**
     * Returns null when the column holds null. copy() and update() pass that null on to the
     * builder's j2, while insert leaves the column unwritten for it.
     */
    @Override
    public String realmGet$scoreDetail() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.scoreDetailIndex);
    }

    /**
     * Unlike the date setter, this string column can be changed after the row exists and can be
     * set to null. The same holds for sleepTime, wake_time, anomalyTip and hrvTip.
     */
    @Override
    public void realmSet$scoreDetail(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            // Null takes its own call because this column is nullable; the int and float setters
            // have no null path.
            if (value == null) {
                row.d().u0(columnInfo.scoreDetailIndex, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.scoreDetailIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.scoreDetailIndex);
            return;
        }
        proxyState.g().b(columnInfo.scoreDetailIndex, value);

    }

    /**
     * sleepTime is a string column. Its text is stored and returned as given, and nothing in this
     * class parses or checks its format.
     */
    @Override
    public String realmGet$sleepTime() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.sleepTimeIndex);
    }

    @Override
    public void realmSet$sleepTime(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.sleepTimeIndex, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.sleepTimeIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.sleepTimeIndex);
            return;
        }
        proxyState.g().b(columnInfo.sleepTimeIndex, value);

    }

    /**
     * The accessor pair keeps the column's own spelling wake_time. The JSON import, the stream
     * reader, the schema and toString all use that same spelling.
     */
    @Override
    public String realmGet$wake_time() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.wakeTimeIndex);
    }

    @Override
    public void realmSet$wake_time(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.wakeTimeIndex, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.wakeTimeIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.wakeTimeIndex);
            return;
        }
        proxyState.g().b(columnInfo.wakeTimeIndex, value);

    }

    /**
     * anomalyResult and hrvAnalyzeResult are non-nullable int columns, so both JSON imports reject
     * a null for them. anomalyTip and hrvTip below are nullable strings and accept null.
     */
    @Override
    public int realmGet$anomalyResult() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.anomalyResultIndex);
    }

    @Override
    public void realmSet$anomalyResult(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().t0(columnInfo.anomalyResultIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.anomalyResultIndex, value);

    }

    @Override
    public int realmGet$hrvAnalyzeResult() {
        proxyState.f().v();
        return (int) proxyState.g().m(columnInfo.hrvAnalyzeResultIndex);
    }

    @Override
    public void realmSet$hrvAnalyzeResult(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().t0(columnInfo.hrvAnalyzeResultIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().p(columnInfo.hrvAnalyzeResultIndex, value);

    }

    /**
     * anomalyTip and anomalyResult are separate columns. No method here derives one from the other
     * or keeps them in step.
     */
    @Override
    public String realmGet$anomalyTip() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.anomalyTipIndex);
    }

    @Override
    public void realmSet$anomalyTip(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.anomalyTipIndex, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.anomalyTipIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.anomalyTipIndex);
            return;
        }
        proxyState.g().b(columnInfo.anomalyTipIndex, value);

    }

    @Override
    public String realmGet$hrvTip() {
        proxyState.f().v();
        return proxyState.g().g0(columnInfo.hrvTipIndex);
    }

    @Override
    public void realmSet$hrvTip(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            if (value == null) {
                row.d().u0(columnInfo.hrvTipIndex, row.u0(), true);
                return;
            }
            row.d().x0(columnInfo.hrvTipIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        if (value == null) {
            proxyState.g().U(columnInfo.hrvTipIndex);
            return;
        }
        proxyState.g().b(columnInfo.hrvTipIndex, value);

    }

    /**
     * pnn50 and sdnn come last in every list in this class: schema, key lookups, d(), copy,
     * update, the insert methods, both JSON imports and toString. A column appended after them
     * leaves the existing order untouched.
     */
    @Override
    public float realmGet$pnn50() {
        proxyState.f().v();
        return proxyState.g().f0(columnInfo.pnn50Index);
    }

    @Override
    public void realmSet$pnn50(float value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().r0(columnInfo.pnn50Index, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().c(columnInfo.pnn50Index, value);

    }

    @Override
    public float realmGet$sdnn() {
        proxyState.f().v();
        return proxyState.g().f0(columnInfo.sdnnIndex);
    }

    @Override
    public void realmSet$sdnn(float value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {

                return;
            }
            final gc2 row = proxyState.g();
            row.d().r0(columnInfo.sdnnIndex, row.u0(), value, true);
            return ;
        }
        proxyState.f().v();
        proxyState.g().c(columnInfo.sdnnIndex, value);

    }

    /**
     * Two proxies are equal only when they are the same class and share the string from O(), the
     * value of X(), the version ID, the table name and the row key. Column values are never
     * compared, so two rows holding identical data under different keys are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a plain SleepQualityInital never equals a
        // proxy, even when it holds the same values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SleepQualityInitalRealmProxy aSleepQualityInital = (SleepQualityInitalRealmProxy) obj;
        final BaseRealm otherRealm = aSleepQualityInital.proxyState.f();

        final BaseRealm realm = proxyState.f();

        String path = realm.O();

        String otherPath = otherRealm.O();

        // Null-safe: two null values count as equal, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        if (realm.X() != otherRealm.X()) {
            return false;
        }
        // The same row read at different version IDs compares unequal.
        if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().d().P();

        String otherTableName = aSleepQualityInital.proxyState.g().d().P();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)  return false;

        // The row keys are compared last. Reaching this point means both objects are read at the
        // same version from the same table.
        if (proxyState.g().u0() != aSleepQualityInital.proxyState.g().u0()) return false;

        return true;

    }

    /**
     * Hashes three of the values equals compares: the string from O(), the table name and the row
     * key. Equal proxies therefore always get equal hashes. X() and the version ID are left out,
     * so proxies at different versions may share a hash.
     */
    @Override
    public int hashCode() {

        String realmName = proxyState.f().O();

        String tableName = proxyState.g().d().P();

        long rowIndex = proxyState.g().u0();

        // With a null realm name, a null table name and row key 0, the result is 17, then 527,
        // then 16337, then 506447.
        int result = 17;

        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);

        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);

        // Folds the 64-bit row key into an int. Key 5 gives 5. Key 2^32 gives 1: the high word 1
        // XOR the low word 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

        return result;

    }

    public static String getSimpleClassName() {

        // The spelling "SleepQualityInital" is shared by this method, ClassNameHelper.NAME, the schema builder
        // and the lookup in SleepQualityInitalColumnInfo. Keep all four in step.
        return "SleepQualityInital";

    }

    /**
     * NAME is a static final String set from a literal, so Java treats it as a compile-time
     * constant and copies its value into any code that reads it.
     */
    public static final class ClassNameHelper {

        public static final String NAME = "SleepQualityInital";

    }

    public static final String MODEL_NAME = "";

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {

        // 17 must match the number of d() calls below and the 17 passed to zu in SleepQualityInitalColumnInfo. Change all
        // three together when adding a column.
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b(MODEL_NAME, "SleepQualityInital", false, 17, 0);

        // The first flag is true only for date, the column every lookup in this class uses as the
        // primary key. The last flag is true exactly for the int and float columns, the ones JSON
        // import refuses to set to null. It is false for the nullable strings.
        builder.d("", "date", RealmFieldType.STRING, true, false, false);
        builder.d("", "sleepStatus", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "sleepDuration", RealmFieldType.FLOAT, false, false, true);
        builder.d("", "antiSnoreTimes", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "avgBreathRate", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "avgHeartRate", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "turnOverTimes", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "score", RealmFieldType.FLOAT, false, false, true);
        // scoreDetail, sleepTime, wake_time, anomalyTip and hrvTip are the five nullable strings.
        // The JSON import sets them to null on an explicit null, and insertOrUpdate writes
        // nativeSetNull for them.
        builder.d("", "scoreDetail", RealmFieldType.STRING, false, false, false);
        builder.d("", "sleepTime", RealmFieldType.STRING, false, false, false);
        builder.d("", "wake_time", RealmFieldType.STRING, false, false, false);
        builder.d("", "anomalyResult", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "hrvAnalyzeResult", RealmFieldType.INTEGER, false, false, true);
        builder.d("", "anomalyTip", RealmFieldType.STRING, false, false, false);
        builder.d("", "hrvTip", RealmFieldType.STRING, false, false, false);
        builder.d("", "pnn50", RealmFieldType.FLOAT, false, false, true);
        builder.d("", "sdnn", RealmFieldType.FLOAT, false, false, true);

        return builder.g();

    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {

        return expectedObjectSchemaInfo;

    }

    /**
     * Builds a new SleepQualityInitalColumnInfo on every call, resolving all 17 keys against the
     * given schema. Nothing is cached here.
     */
    public static SleepQualityInitalColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {

        return new SleepQualityInitalColumnInfo(schemaInfo);

    }

    /**
     * Finds or creates the row for the JSON date, then applies each present field through the
     * proxy setters in schema order. With update false, the lookup is skipped and every call goes
     * to y1, so what happens to a date that already has a row is decided there.
     */
    public static SleepQualityInital createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)

        throws JSONException {

        // Always empty, so y1 is asked to exclude no fields from the new object.
        final List<String> excludeFields = Collections.emptyList();

        SleepQualityInitalRealmProxy obj = null;

        if (update) {

            Table table = realm.n2(SleepQualityInital.class);

            // Takes the column keys from the realm's own info through realm.P().j(...), not from
            // createColumnInfo, so they match the table returned by n2.
            SleepQualityInitalColumnInfo columnInfo = (SleepQualityInitalColumnInfo) realm.P().j(SleepQualityInital.class);

            long pkColumnIndex = columnInfo.dateIndex;

            long rowIndex;

            // JSONObject.isNull is also true when "date" is absent. So with update set, a JSON
            // object without a date key looks up the row whose key is null. If that row exists, it
            // is updated and the missing-key exception below is never reached.
            if (json.isNull("date")) {

                rowIndex = table.u(pkColumnIndex);

            } else {

                // Android's JSONObject.getString coerces non-string values, so a numeric date of 5
                // is looked up as the string "5".
                rowIndex = table.w(pkColumnIndex, json.getString("date"));

            }

            // -1 means no row has this key. obj stays null and a new row is created below.
            if (rowIndex != -1L) {

                final BaseRealm.h objectContext = BaseRealm.q.get();

                try {

                    // The context holds the found row for the constructor only and is cleared in
                    // finally even if construction throws.
                    objectContext.g(realm, table.U(rowIndex), realm.P().j(SleepQualityInital.class), false, Collections.<String> emptyList());

                    obj = new SleepQualityInitalRealmProxy();

                } finally {

                    objectContext.a();

                }

            }

        }

        // Reached when update is false or no row matched. A present but null date creates a row
        // with a null key.
        if (obj == null) {

            if (json.has("date")) {

                if (json.isNull("date")) {

                    obj = (SleepQualityInitalRealmProxy) realm.y1(SleepQualityInital.class, null, true, excludeFields);

                } else {

                    obj = (SleepQualityInitalRealmProxy) realm.y1(SleepQualityInital.class, json.getString("date"), true, excludeFields);

                }

            } else {

                // Nothing has been written when this throws, because no row was created and no
                // field has been applied yet.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");

            }

        }

        // Fields are applied one at a time. A null in a non-nullable field throws after the
        // earlier fields in this list were already written. Absent keys leave the column as it
        // was, or as y1 created it.
        if (json.has("sleepStatus")) {

            // has() is tested before isNull(). An absent key is skipped and the column keeps its
            // value, while an explicit JSON null reaches this throw. isNull alone would treat both
            // cases the same.
            if (json.isNull("sleepStatus")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepStatus' to null.");

            } else {

                // getInt truncates a fractional number, so 72.9 is stored as 72. The stream reader
                // below rejects the same input.
                obj.realmSet$sleepStatus((int) json.getInt("sleepStatus"));

            }

        }

        if (json.has("sleepDuration")) {

            if (json.isNull("sleepDuration")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepDuration' to null.");

            } else {

                // The double is narrowed to float, so a value such as 0.1 is stored as the nearest
                // float, not exactly 0.1.
                obj.realmSet$sleepDuration((float) json.getDouble("sleepDuration"));

            }

        }

        // Android's getInt also parses numeric strings, so "3" is stored as 3. A non-numeric value
        // throws JSONException partway through the field list, after earlier fields were written.
        if (json.has("antiSnoreTimes")) {

            if (json.isNull("antiSnoreTimes")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreTimes' to null.");

            } else {

                obj.realmSet$antiSnoreTimes((int) json.getInt("antiSnoreTimes"));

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

        if (json.has("turnOverTimes")) {

            if (json.isNull("turnOverTimes")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'turnOverTimes' to null.");

            } else {

                obj.realmSet$turnOverTimes((int) json.getInt("turnOverTimes"));

            }

        }

        if (json.has("score")) {

            if (json.isNull("score")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");

            } else {

                obj.realmSet$score((float) json.getDouble("score"));

            }

        }

        // A JSON null clears scoreDetail through the setter's null path instead of throwing,
        // because this column is declared nullable.
        if (json.has("scoreDetail")) {

            if (json.isNull("scoreDetail")) {

                obj.realmSet$scoreDetail(null);

            } else {

                // getString coerces other JSON values to text, so the number 85 is stored as the
                // string 85.
                obj.realmSet$scoreDetail((String) json.getString("scoreDetail"));

            }

        }

        if (json.has("sleepTime")) {

            if (json.isNull("sleepTime")) {

                obj.realmSet$sleepTime(null);

            } else {

                obj.realmSet$sleepTime((String) json.getString("sleepTime"));

            }

        }

        if (json.has("wake_time")) {

            if (json.isNull("wake_time")) {

                obj.realmSet$wake_time(null);

            } else {

                obj.realmSet$wake_time((String) json.getString("wake_time"));

            }

        }

        if (json.has("anomalyResult")) {

            if (json.isNull("anomalyResult")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'anomalyResult' to null.");

            } else {

                obj.realmSet$anomalyResult((int) json.getInt("anomalyResult"));

            }

        }

        if (json.has("hrvAnalyzeResult")) {

            if (json.isNull("hrvAnalyzeResult")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'hrvAnalyzeResult' to null.");

            } else {

                obj.realmSet$hrvAnalyzeResult((int) json.getInt("hrvAnalyzeResult"));

            }

        }

        if (json.has("anomalyTip")) {

            if (json.isNull("anomalyTip")) {

                obj.realmSet$anomalyTip(null);

            } else {

                obj.realmSet$anomalyTip((String) json.getString("anomalyTip"));

            }

        }

        if (json.has("hrvTip")) {

            if (json.isNull("hrvTip")) {

                obj.realmSet$hrvTip(null);

            } else {

                obj.realmSet$hrvTip((String) json.getString("hrvTip"));

            }

        }

        // pnn50 and sdnn are applied last. A null in either throws only after every earlier field
        // present in the JSON has already been written to the row.
        if (json.has("pnn50")) {

            if (json.isNull("pnn50")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'pnn50' to null.");

            } else {

                obj.realmSet$pnn50((float) json.getDouble("pnn50"));

            }

        }

        if (json.has("sdnn")) {

            if (json.isNull("sdnn")) {

                throw new IllegalArgumentException("Trying to set non-nullable field 'sdnn' to null.");

            } else {

                obj.realmSet$sdnn((float) json.getDouble("sdnn"));

            }

        }

        // Returns the proxy either from the update lookup or from y1. In both cases the caller
        // gets the managed object, not a plain one.
        return obj;

    }

    /**
     * android.util.JsonReader is available from API level 11 on.
     */
    @TargetApi(11)

    public static SleepQualityInital createUsingJsonStream(Realm realm, JsonReader reader)

        throws IOException {

        // Values are collected on a plain SleepQualityInital and handed to the realm by V0 only
        // after the whole JSON object is read.
        final SleepQualityInital obj = new SleepQualityInital();

        // Set on any date name and never reset. A date key repeated in one object overwrites the
        // earlier value, and the last one read wins.
        boolean jsonHasPrimaryKey = false;

        // The reader must sit at the start of an object. This method consumes exactly that one
        // object, from beginObject to endObject.
        reader.beginObject();

        while (reader.hasNext()) {

            String name = reader.nextName();

            // Names are matched with equals, so case matters. "Date" falls through to skipValue
            // and leaves jsonHasPrimaryKey false.
            if (name.equals("date")) {

                if (reader.peek() != JsonToken.NULL) {

                    // Runs on the plain object created by new SleepQualityInital(), not on this
                    // proxy class. The throwing date setter above is not involved.
                    obj.realmSet$date(reader.nextString());

                } else {

                    // skipValue consumes the null token, so the next nextName starts at the
                    // following name.
                    reader.skipValue();

                    obj.realmSet$date(null);

                }

                // Set even for an explicit null, so only a missing date key fails the check after
                // the loop.
                jsonHasPrimaryKey = true;

            } else if (name.equals("sleepStatus")) {

                // peek does not consume. When the token is not null, the value is still in place
                // for nextInt to read.
                if (reader.peek() == JsonToken.NULL) {

                    // The null token is consumed before throwing, so the reader is already past
                    // it.
                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepStatus' to null.");

                } else {

                    // JsonReader.nextInt throws when the value is not an exact int, e.g. 72.9. The
                    // JSONObject path truncates it instead.
                    obj.realmSet$sleepStatus((int) reader.nextInt());

                }

            } else if (name.equals("sleepDuration")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepDuration' to null.");

                } else {

                    // JsonReader.nextDouble also parses a quoted number, so "7.5" gives 7.5f. A
                    // non-numeric string throws NumberFormatException.
                    obj.realmSet$sleepDuration((float) reader.nextDouble());

                }

            } else if (name.equals("antiSnoreTimes")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreTimes' to null.");

                } else {

                    // JsonReader.nextInt throws NumberFormatException for a value that does not
                    // fit an int exactly. For example, 3000000000 is rejected rather than wrapped.
                    obj.realmSet$antiSnoreTimes((int) reader.nextInt());

                }

            } else if (name.equals("avgBreathRate")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'avgBreathRate' to null.");

                } else {

                    obj.realmSet$avgBreathRate((int) reader.nextInt());

                }

            } else if (name.equals("avgHeartRate")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'avgHeartRate' to null.");

                } else {

                    obj.realmSet$avgHeartRate((int) reader.nextInt());

                }

            } else if (name.equals("turnOverTimes")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'turnOverTimes' to null.");

                } else {

                    obj.realmSet$turnOverTimes((int) reader.nextInt());

                }

            } else if (name.equals("score")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");

                } else {

                    obj.realmSet$score((float) reader.nextDouble());

                }

            } else if (name.equals("scoreDetail")) {

                if (reader.peek() != JsonToken.NULL) {

                    // nextString also returns a number token as text, so the number 85 becomes the
                    // string "85".
                    obj.realmSet$scoreDetail((String) reader.nextString());

                } else {

                    reader.skipValue();

                    obj.realmSet$scoreDetail(null);

                }

            } else if (name.equals("sleepTime")) {

                if (reader.peek() != JsonToken.NULL) {

                    obj.realmSet$sleepTime((String) reader.nextString());

                } else {

                    reader.skipValue();

                    obj.realmSet$sleepTime(null);

                }

            } else if (name.equals("wake_time")) {

                if (reader.peek() != JsonToken.NULL) {

                    obj.realmSet$wake_time((String) reader.nextString());

                } else {

                    reader.skipValue();

                    obj.realmSet$wake_time(null);

                }

            } else if (name.equals("anomalyResult")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'anomalyResult' to null.");

                } else {

                    obj.realmSet$anomalyResult((int) reader.nextInt());

                }

            } else if (name.equals("hrvAnalyzeResult")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'hrvAnalyzeResult' to null.");

                } else {

                    obj.realmSet$hrvAnalyzeResult((int) reader.nextInt());

                }

            } else if (name.equals("anomalyTip")) {

                if (reader.peek() != JsonToken.NULL) {

                    obj.realmSet$anomalyTip((String) reader.nextString());

                } else {

                    reader.skipValue();

                    obj.realmSet$anomalyTip(null);

                }

            } else if (name.equals("hrvTip")) {

                if (reader.peek() != JsonToken.NULL) {

                    obj.realmSet$hrvTip((String) reader.nextString());

                } else {

                    reader.skipValue();

                    obj.realmSet$hrvTip(null);

                }

            } else if (name.equals("pnn50")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'pnn50' to null.");

                } else {

                    obj.realmSet$pnn50((float) reader.nextDouble());

                }

            } else if (name.equals("sdnn")) {

                if (reader.peek() == JsonToken.NULL) {

                    reader.skipValue();

                    throw new IllegalArgumentException("Trying to set non-nullable field 'sdnn' to null.");

                } else {

                    obj.realmSet$sdnn((float) reader.nextDouble());

                }

            } else {

                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included.
                reader.skipValue();

            }

        }

        reader.endObject();

        // Checked only after endObject. A missing key is reported after every other value was read
        // and set on the plain object, and nothing has reached the realm yet.
        if (!jsonHasPrimaryKey) {

            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");

        }

        // Only the result of V0 is returned. The plain obj filled above never leaves this method.
        return realm.V0(obj);

    }

    /**
     * Returns the given object itself when it already belongs to a realm with the same O().
     * Returns a cached result when this source was handled earlier in the same operation.
     * Otherwise returns a proxy from update() or copy(). Frozen objects skip the ownership checks
     * and go straight to the cache lookup.
     */
    public static SleepQualityInital copyOrUpdate(Realm realm, SleepQualityInitalColumnInfo columnInfo, SleepQualityInital object, boolean update, Map<b82, k82> cache, Set<e21> flags) {

        if (object instanceof k82 && !i82.isFrozen(object)) {

            k82 rowObject = (k82) object;

            // A k82 with no realm from b().f() skips both checks and goes on to the cache lookup.
            if (rowObject.b().f() != null) {

                BaseRealm otherRealm = ((k82) object).b().f();

                // Objects whose realm has a different b_3 are rejected before any lookup or copy
                // starts.
                if (otherRealm.b_3 != realm.b_3) {

                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");

                }

                // An object already managed by a realm whose O() matches is returned as is.
                // Nothing is copied or updated, whatever the update flag says.
                if (otherRealm.O().equals(realm.O())) {

                    return object;

                }

            }

        }

        final BaseRealm.h objectContext = BaseRealm.q.get();

        // The cache spans the whole operation, so a source reached twice yields one result. It is
        // checked before the key lookup, which would otherwise run again.
        k82 cachedRealmObject = cache.get(object);

        if (cachedRealmObject != null) {

            // A cache hit returns before the update flag is looked at, so the first result for
            // this source wins.
            return (SleepQualityInital) cachedRealmObject;

        }

        SleepQualityInital realmObject = null;

        // Starts as the caller's update flag and is cleared when no row has the key. A missing key
        // therefore turns an update request into a copy.
        boolean canUpdate = update;

        if (canUpdate) {

            Table table = realm.n2(SleepQualityInital.class);

            long pkColumnIndex = columnInfo.dateIndex;

            long rowIndex;

            // The key is read from the source, which may be a plain object or a proxy from another
            // realm. A null key searches for the row whose date is null.
            String value = object.realmGet$date();

            if (value == null) {

                rowIndex = table.u(pkColumnIndex);

            } else {

                rowIndex = table.w(pkColumnIndex, value);

            }

            // -1 means no row with this primary key exists yet
            if (rowIndex == -1L) {

                canUpdate = false;

            } else {

                // The context holds this row only while the proxy constructor runs. It is cleared
                // in finally, so a throw here does not leave row data behind for the next proxy.
                try {

                    objectContext.g(realm, table.U(rowIndex), columnInfo, false, Collections.<String> emptyList());

                    realmObject = new SleepQualityInitalRealmProxy();

                    // The proxy is cached before update() writes the new values. A later lookup of
                    // the same source object during this call gets this proxy, not a second copy.
                    cache.put(object, (k82) realmObject);

                } finally {

                    objectContext.a();

                }

            }

        }

        // Only an object whose key already has a row reaches update(). Otherwise copy() inserts a
        // new row, and the caller's update flag is passed on unchanged.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);

    }

    /**
     * Inserts a new row built from all 17 values of object, string nulls included. Caching the
     * proxy means the same source object is copied only once per call.
     */
    public static SleepQualityInital copy(Realm realm, SleepQualityInitalColumnInfo columnInfo, SleepQualityInital object, boolean update, Map<b82, k82> cache, Set<e21> flags) {

        // Checked again because copy() is public and can be called without going through
        // copyOrUpdate's cache check.
        k82 cachedRealmObject = cache.get(object);

        if (cachedRealmObject != null) {

            return (SleepQualityInital) cachedRealmObject;

        }

        Table table = realm.n2(SleepQualityInital.class);

        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The key is passed with the same j2 call used for the nullable strings, so a null date is
        // handed on unchanged.
        builder.j2(columnInfo.dateIndex, object.realmGet$date());

        // The builder call follows each column's declared type. Every INTEGER column goes through
        // e1, every FLOAT through W0 and every STRING through j2, here and in update(). Keep that
        // pairing when a column's type changes.
        builder.e1(columnInfo.sleepStatusIndex, object.realmGet$sleepStatus());

        builder.W0(columnInfo.sleepDurationIndex, object.realmGet$sleepDuration());

        builder.e1(columnInfo.antiSnoreTimesIndex, object.realmGet$antiSnoreTimes());

        builder.e1(columnInfo.avgBreathRateIndex, object.realmGet$avgBreathRate());

        builder.e1(columnInfo.avgHeartRateIndex, object.realmGet$avgHeartRate());

        builder.e1(columnInfo.turnOverTimesIndex, object.realmGet$turnOverTimes());

        builder.W0(columnInfo.scoreIndex, object.realmGet$score());

        builder.j2(columnInfo.scoreDetailIndex, object.realmGet$scoreDetail());

        builder.j2(columnInfo.sleepTimeIndex, object.realmGet$sleepTime());

        builder.j2(columnInfo.wakeTimeIndex, object.realmGet$wake_time());

        builder.e1(columnInfo.anomalyResultIndex, object.realmGet$anomalyResult());

        builder.e1(columnInfo.hrvAnalyzeResultIndex, object.realmGet$hrvAnalyzeResult());

        builder.j2(columnInfo.anomalyTipIndex, object.realmGet$anomalyTip());

        builder.j2(columnInfo.hrvTipIndex, object.realmGet$hrvTip());

        builder.W0(columnInfo.pnn50Index, object.realmGet$pnn50());

        builder.W0(columnInfo.sdnnIndex, object.realmGet$sdnn());

        SleepQualityInitalRealmProxy realmObjectCopy = newProxyFromRow(realm, builder.y2());

        // Cached under the source object, so later references to the same source in this operation
        // reuse this proxy instead of inserting again.
        cache.put(object, realmObjectCopy);

        return realmObjectCopy;

    }

    /**
     * Writes object straight to the table and returns its row key. A proxy already in this realm
     * returns its own row key with no write.
     */
    public static long insert(Realm realm, SleepQualityInital object, Map<b82, Long> cache) {

        if (object instanceof k82 && !i82.isFrozen(object)) {

            k82 rowObject = (k82) object;

            // The check compares only the string from O(). Frozen objects skip it and are written
            // again as plain values.
            if (rowObject.b().f() != null && rowObject.b().f().O().equals(realm.O())) {

                return rowObject.b().g().u0();

            }

        }

        Table table = realm.n2(SleepQualityInital.class);

        // The native pointer is fetched once and used for the key lookup and every column write
        // below.
        long tableNativePtr = table.getNativePtr();

        // The column keys come from the realm itself, which is why insert takes no columnInfo
        // argument, unlike copyOrUpdate and copy.
        SleepQualityInitalColumnInfo columnInfo = (SleepQualityInitalColumnInfo) realm.P().j(SleepQualityInital.class);

        long pkColumnIndex = columnInfo.dateIndex;

        // A null date is searched with nativeFindFirstNull instead of a string search, so a second
        // object with a null date finds the row the first one created.
        String primaryKeyValue = object.realmGet$date();

        long rowIndex;

        if (primaryKeyValue == null) {

            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);

        } else {

            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);

        }

        if (rowIndex == -1L) {

            // createRowWithPrimaryKey receives the key value, so the date is set when the row is
            // created, and no write below touches the date column.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);

        } else {

            // A key that already has a row is handed to Table.A0 with the key value. The column
            // writes below run only if that call returns.
            Table.A0(primaryKeyValue);

        }

        // The list variants skip objects already in this map, so each object is written at most
        // once per call.
        cache.put(object, rowIndex);

        // The int getters are widened to long for nativeSetLong. Each write in the insert methods
        // passes false as the last argument, unlike the proxy setters' table writes, which pass
        // true.
        Table.nativeSetLong(tableNativePtr, columnInfo.sleepStatusIndex, rowIndex, object.realmGet$sleepStatus(), false);

        // The float getters already return float, so no narrowing happens here. The value lands in
        // the column exactly as held in the object.
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, object.realmGet$sleepDuration(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreTimesIndex, rowIndex, object.realmGet$antiSnoreTimes(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.avgBreathRateIndex, rowIndex, object.realmGet$avgBreathRate(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.avgHeartRateIndex, rowIndex, object.realmGet$avgHeartRate(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, object.realmGet$turnOverTimes(), false);

        Table.nativeSetFloat(tableNativePtr, columnInfo.scoreIndex, rowIndex, object.realmGet$score(), false);

        // insert skips null strings instead of writing null, so on a new row those columns keep
        // what createRowWithPrimaryKey gave them. insertOrUpdate writes null explicitly, which
        // clears an old value on an existing row.
        String realmGet$scoreDetail = object.realmGet$scoreDetail();

        if (realmGet$scoreDetail != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.scoreDetailIndex, rowIndex, realmGet$scoreDetail, false);

        }

        String realmGet$sleepTime = object.realmGet$sleepTime();

        if (realmGet$sleepTime != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);

        }

        String realmGet$wake_time = object.realmGet$wake_time();

        if (realmGet$wake_time != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wake_time, false);

        }

        Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, object.realmGet$anomalyResult(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnalyzeResultIndex, rowIndex, object.realmGet$hrvAnalyzeResult(), false);

        String realmGet$anomalyTip = object.realmGet$anomalyTip();

        if (realmGet$anomalyTip != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);

        }

        String realmGet$hrvTip = object.realmGet$hrvTip();

        if (realmGet$hrvTip != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);

        }

        Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, object.realmGet$pnn50(), false);

        Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, object.realmGet$sdnn(), false);

        // This is the same row key stored in cache for object, whether the row was newly created
        // or already existed.
        return rowIndex;

    }

    /**
     * Runs the insert steps for each element, with the table, native pointer and column info
     * fetched once up front. A list of N objects costs one call to realm.P().j(...) instead of N.
     * Every element ends with its row key in cache, whether its columns were written or only its
     * key was recorded.
     */
    public static void insertList(Realm realm, Iterator<? extends b82> objects, Map<b82, Long> cache) {

        Table table = realm.n2(SleepQualityInital.class);

        long tableNativePtr = table.getNativePtr();

        SleepQualityInitalColumnInfo columnInfo = (SleepQualityInitalColumnInfo) realm.P().j(SleepQualityInital.class);

        long pkColumnIndex = columnInfo.dateIndex;

        SleepQualityInital object = null;

        while (objects.hasNext()) {

            // Every element must be a SleepQualityInital. Any other type fails this cast mid-loop,
            // after earlier elements were already written.
            object = (SleepQualityInital) objects.next();

            // An object seen earlier in this call, or already in the caller's map, is skipped and
            // its row is not written again.
            if (cache.containsKey(object)) {

                continue;

            }

            if (object instanceof k82 && !i82.isFrozen(object)) {

                k82 rowObject = (k82) object;

                // A proxy already in this realm only has its existing row key recorded. Its column
                // values are not touched.
                if (rowObject.b().f() != null && rowObject.b().f().O().equals(realm.O())) {

                    cache.put(object, rowObject.b().g().u0());

                    continue;

                }

            }

            // From here the steps match insert() one for one, including skipping null strings. A
            // change to one must be made in both.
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

            // Recorded before the column writes, so the map already holds this object's key if a
            // later write throws.
            cache.put(object, rowIndex);

            Table.nativeSetLong(tableNativePtr, columnInfo.sleepStatusIndex, rowIndex, object.realmGet$sleepStatus(), false);

            Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, object.realmGet$sleepDuration(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreTimesIndex, rowIndex, object.realmGet$antiSnoreTimes(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.avgBreathRateIndex, rowIndex, object.realmGet$avgBreathRate(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.avgHeartRateIndex, rowIndex, object.realmGet$avgHeartRate(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, object.realmGet$turnOverTimes(), false);

            Table.nativeSetFloat(tableNativePtr, columnInfo.scoreIndex, rowIndex, object.realmGet$score(), false);

            String realmGet$scoreDetail = object.realmGet$scoreDetail();

            if (realmGet$scoreDetail != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.scoreDetailIndex, rowIndex, realmGet$scoreDetail, false);

            }

            String realmGet$sleepTime = object.realmGet$sleepTime();

            if (realmGet$sleepTime != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);

            }

            String realmGet$wake_time = object.realmGet$wake_time();

            if (realmGet$wake_time != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wake_time, false);

            }

            Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, object.realmGet$anomalyResult(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnalyzeResultIndex, rowIndex, object.realmGet$hrvAnalyzeResult(), false);

            String realmGet$anomalyTip = object.realmGet$anomalyTip();

            if (realmGet$anomalyTip != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);

            }

            String realmGet$hrvTip = object.realmGet$hrvTip();

            if (realmGet$hrvTip != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);

            }

            Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, object.realmGet$pnn50(), false);

            Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, object.realmGet$sdnn(), false);

        }

    }

    /**
     * Returns the row key after writing all 16 non-key columns of object to the row found by date,
     * or to a row created for it. A proxy that already belongs to this realm returns its own key
     * early, as in insert, and its values are not rewritten.
     */
    public static long insertOrUpdate(Realm realm, SleepQualityInital object, Map<b82, Long> cache) {

        if (object instanceof k82 && !i82.isFrozen(object)) {

            k82 rowObject = (k82) object;

            if (rowObject.b().f() != null && rowObject.b().f().O().equals(realm.O())) {

                return rowObject.b().g().u0();

            }

        }

        Table table = realm.n2(SleepQualityInital.class);

        long tableNativePtr = table.getNativePtr();

        SleepQualityInitalColumnInfo columnInfo = (SleepQualityInitalColumnInfo) realm.P().j(SleepQualityInital.class);

        long pkColumnIndex = columnInfo.dateIndex;

        String primaryKeyValue = object.realmGet$date();

        long rowIndex;

        if (primaryKeyValue == null) {

            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);

        } else {

            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);

        }

        // Unlike insert, an existing key takes no separate branch here. The row found is reused
        // and every column below is overwritten.
        if (rowIndex == -1L) {

            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);

        }

        cache.put(object, rowIndex);

        Table.nativeSetLong(tableNativePtr, columnInfo.sleepStatusIndex, rowIndex, object.realmGet$sleepStatus(), false);

        Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, object.realmGet$sleepDuration(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreTimesIndex, rowIndex, object.realmGet$antiSnoreTimes(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.avgBreathRateIndex, rowIndex, object.realmGet$avgBreathRate(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.avgHeartRateIndex, rowIndex, object.realmGet$avgHeartRate(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, object.realmGet$turnOverTimes(), false);

        Table.nativeSetFloat(tableNativePtr, columnInfo.scoreIndex, rowIndex, object.realmGet$score(), false);

        String realmGet$scoreDetail = object.realmGet$scoreDetail();

        if (realmGet$scoreDetail != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.scoreDetailIndex, rowIndex, realmGet$scoreDetail, false);

        } else {

            Table.nativeSetNull(tableNativePtr, columnInfo.scoreDetailIndex, rowIndex, false);

        }

        String realmGet$sleepTime = object.realmGet$sleepTime();

        if (realmGet$sleepTime != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);

        } else {

            Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, false);

        }

        String realmGet$wake_time = object.realmGet$wake_time();

        if (realmGet$wake_time != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wake_time, false);

        } else {

            Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, false);

        }

        Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, object.realmGet$anomalyResult(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnalyzeResultIndex, rowIndex, object.realmGet$hrvAnalyzeResult(), false);

        String realmGet$anomalyTip = object.realmGet$anomalyTip();

        if (realmGet$anomalyTip != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);

        } else {

            Table.nativeSetNull(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, false);

        }

        String realmGet$hrvTip = object.realmGet$hrvTip();

        if (realmGet$hrvTip != null) {

            Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);

        } else {

            Table.nativeSetNull(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, false);

        }

        Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, object.realmGet$pnn50(), false);

        Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, object.realmGet$sdnn(), false);

        return rowIndex;

    }

    /**
     * Combines insertList's loop with insertOrUpdate's writes. The loop shares one table, pointer
     * and column info and skips cached objects and proxies already in this realm. The writes
     * include nativeSetNull for null strings, so existing rows lose old string values that the new
     * objects leave null.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends b82> objects, Map<b82, Long> cache) {

        Table table = realm.n2(SleepQualityInital.class);

        long tableNativePtr = table.getNativePtr();

        SleepQualityInitalColumnInfo columnInfo = (SleepQualityInitalColumnInfo) realm.P().j(SleepQualityInital.class);

        long pkColumnIndex = columnInfo.dateIndex;

        SleepQualityInital object = null;

        while (objects.hasNext()) {

            object = (SleepQualityInital) objects.next();

            if (cache.containsKey(object)) {

                continue;

            }

            if (object instanceof k82 && !i82.isFrozen(object)) {

                k82 rowObject = (k82) object;

                if (rowObject.b().f() != null && rowObject.b().f().O().equals(realm.O())) {

                    cache.put(object, rowObject.b().g().u0());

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

            }

            cache.put(object, rowIndex);

            Table.nativeSetLong(tableNativePtr, columnInfo.sleepStatusIndex, rowIndex, object.realmGet$sleepStatus(), false);

            Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, object.realmGet$sleepDuration(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreTimesIndex, rowIndex, object.realmGet$antiSnoreTimes(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.avgBreathRateIndex, rowIndex, object.realmGet$avgBreathRate(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.avgHeartRateIndex, rowIndex, object.realmGet$avgHeartRate(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, object.realmGet$turnOverTimes(), false);

            Table.nativeSetFloat(tableNativePtr, columnInfo.scoreIndex, rowIndex, object.realmGet$score(), false);

            String realmGet$scoreDetail = object.realmGet$scoreDetail();

            if (realmGet$scoreDetail != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.scoreDetailIndex, rowIndex, realmGet$scoreDetail, false);

            } else {

                Table.nativeSetNull(tableNativePtr, columnInfo.scoreDetailIndex, rowIndex, false);

            }

            String realmGet$sleepTime = object.realmGet$sleepTime();

            if (realmGet$sleepTime != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);

            } else {

                Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, false);

            }

            String realmGet$wake_time = object.realmGet$wake_time();

            if (realmGet$wake_time != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wake_time, false);

            } else {

                Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, false);

            }

            Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, object.realmGet$anomalyResult(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnalyzeResultIndex, rowIndex, object.realmGet$hrvAnalyzeResult(), false);

            String realmGet$anomalyTip = object.realmGet$anomalyTip();

            if (realmGet$anomalyTip != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);

            } else {

                Table.nativeSetNull(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, false);

            }

            String realmGet$hrvTip = object.realmGet$hrvTip();

            if (realmGet$hrvTip != null) {

                Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);

            } else {

                Table.nativeSetNull(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, false);

            }

            Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, object.realmGet$pnn50(), false);

            Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, object.realmGet$sdnn(), false);

        }

    }

    /**
     * Copies a managed object into a plain SleepQualityInital. Returns null for a null input or
     * when currentDepth exceeds maxDepth: with maxDepth 0, depth 0 is copied and depth 1 is not.
     */
    public static SleepQualityInital createDetachedCopy(SleepQualityInital realmObject, int currentDepth, int maxDepth, Map<b82, k82.a<b82>> cache) {

        if (currentDepth > maxDepth || realmObject == null) {

            return null;

        }

        // Keyed by the managed source object, so one source maps to one plain instance for the
        // life of this cache.
        k82.a<b82> cachedObject = cache.get(realmObject);

        SleepQualityInital unmanagedObject;

        if (cachedObject == null) {

            // A new plain SleepQualityInital, not a proxy, so the setters called below are the
            // model class's own and write to no table.
            unmanagedObject = new SleepQualityInital();

            // Cached before the fields are filled, so a repeat visit finds this same instance.
            cache.put(realmObject, new k82.a<b82>(currentDepth, unmanagedObject));

        } else {

            // A copy made at the same or a shallower depth is reused as is. Reaching the object at
            // a shallower depth, e.g. 1 after 3, refills the same instance and records 1.
            if (currentDepth >= cachedObject.a) {

                return (SleepQualityInital) cachedObject.b;

            }

            unmanagedObject = (SleepQualityInital) cachedObject.b;

            cachedObject.a = currentDepth;

        }

        Realm currentRealm = (Realm) ((k82) realmObject).b().f();

        // Copies all 17 values, the key included. No column is a link or a list, so currentDepth
        // matters only for the early return and the cache, and no nested copies are made.
        unmanagedObject.realmSet$date(realmObject.realmGet$date());

        unmanagedObject.realmSet$sleepStatus(realmObject.realmGet$sleepStatus());

        unmanagedObject.realmSet$sleepDuration(realmObject.realmGet$sleepDuration());

        unmanagedObject.realmSet$antiSnoreTimes(realmObject.realmGet$antiSnoreTimes());

        unmanagedObject.realmSet$avgBreathRate(realmObject.realmGet$avgBreathRate());

        unmanagedObject.realmSet$avgHeartRate(realmObject.realmGet$avgHeartRate());

        unmanagedObject.realmSet$turnOverTimes(realmObject.realmGet$turnOverTimes());

        unmanagedObject.realmSet$score(realmObject.realmGet$score());

        unmanagedObject.realmSet$scoreDetail(realmObject.realmGet$scoreDetail());

        unmanagedObject.realmSet$sleepTime(realmObject.realmGet$sleepTime());

        unmanagedObject.realmSet$wake_time(realmObject.realmGet$wake_time());

        unmanagedObject.realmSet$anomalyResult(realmObject.realmGet$anomalyResult());

        unmanagedObject.realmSet$hrvAnalyzeResult(realmObject.realmGet$hrvAnalyzeResult());

        unmanagedObject.realmSet$anomalyTip(realmObject.realmGet$anomalyTip());

        unmanagedObject.realmSet$hrvTip(realmObject.realmGet$hrvTip());

        unmanagedObject.realmSet$pnn50(realmObject.realmGet$pnn50());

        unmanagedObject.realmSet$sdnn(realmObject.realmGet$sdnn());

        // The same instance is returned on every refill, so callers holding it from an earlier
        // visit see the refreshed values.
        return unmanagedObject;

    }

    /**
     * Wraps a given row in a new proxy. It uses the realm's own column info from realm.P().j(...),
     * not column info passed in by the caller.
     */
    public static SleepQualityInitalRealmProxy newProxyFromRow(BaseRealm realm, gc2 row) {

        // The context has to hold this row while the constructor runs and is cleared right after.
        // copyOrUpdate and the JSON import use the same bracket.
        final BaseRealm.h objectContext = BaseRealm.q.get();

        // false and an empty list fill the last two context arguments, the same values
        // copyOrUpdate and the JSON import pass.
        objectContext.g(realm, row, realm.P().j(SleepQualityInital.class), false, Collections.<String> emptyList());

        SleepQualityInitalRealmProxy proxy = new SleepQualityInitalRealmProxy();

        objectContext.a();

        return proxy;

    }

    /**
     * Overwrites every column of the existing row from newObject, date included. Returns the
     * existing proxy realmObject, not newObject.
     */
    public static SleepQualityInital update(Realm realm, SleepQualityInitalColumnInfo columnInfo, SleepQualityInital realmObject, SleepQualityInital newObject, Map<b82, k82> cache, Set<e21> flags) {

        Table table = realm.n2(SleepQualityInital.class);

        // The flags set given to copyOrUpdate reaches this builder unchanged, just as it reaches
        // copy()'s builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // When reached from copyOrUpdate, this is the date the row was just found by, so the key
        // column receives the value it already holds.
        builder.j2(columnInfo.dateIndex, newObject.realmGet$date());

        builder.e1(columnInfo.sleepStatusIndex, newObject.realmGet$sleepStatus());

        builder.W0(columnInfo.sleepDurationIndex, newObject.realmGet$sleepDuration());

        builder.e1(columnInfo.antiSnoreTimesIndex, newObject.realmGet$antiSnoreTimes());

        builder.e1(columnInfo.avgBreathRateIndex, newObject.realmGet$avgBreathRate());

        builder.e1(columnInfo.avgHeartRateIndex, newObject.realmGet$avgHeartRate());

        builder.e1(columnInfo.turnOverTimesIndex, newObject.realmGet$turnOverTimes());

        builder.W0(columnInfo.scoreIndex, newObject.realmGet$score());

        builder.j2(columnInfo.scoreDetailIndex, newObject.realmGet$scoreDetail());

        builder.j2(columnInfo.sleepTimeIndex, newObject.realmGet$sleepTime());

        builder.j2(columnInfo.wakeTimeIndex, newObject.realmGet$wake_time());

        builder.e1(columnInfo.anomalyResultIndex, newObject.realmGet$anomalyResult());

        builder.e1(columnInfo.hrvAnalyzeResultIndex, newObject.realmGet$hrvAnalyzeResult());

        builder.j2(columnInfo.anomalyTipIndex, newObject.realmGet$anomalyTip());

        builder.j2(columnInfo.hrvTipIndex, newObject.realmGet$hrvTip());

        builder.W0(columnInfo.pnn50Index, newObject.realmGet$pnn50());

        builder.W0(columnInfo.sdnnIndex, newObject.realmGet$sdnn());

        // copy() ends the same kind of builder with y2() and wraps the returned row in a new
        // proxy. Here G2() ends it and the existing proxy is returned.
        builder.G2();

        return realmObject;

    }

    /**
     * Builds one {name:value} group per column in schema order, separated by commas. Floats use
     * Java's float formatting, so 7.5f prints as 7.5 and 8f as 8.0.
     */
    @Override
    public String toString() {

        // Checked first, so an invalid object never reaches the accessors. Valid output looks like
        // SleepQualityInital = proxy[{date:...},{sleepStatus:2},...], with null strings shown as
        // the text null.
        if (!i82.isValid(this)) {

            return "Invalid object";

        }

        StringBuilder stringBuilder = new StringBuilder("SleepQualityInital = proxy[");

        stringBuilder.append("{date:");

        // Each nullable getter is called twice, once for the null test and once to append, so the
        // column is read twice.
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{sleepStatus:");

        // The int and float getters return primitives, which cannot be null, so they are appended
        // directly with no null test.
        stringBuilder.append(realmGet$sleepStatus());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{sleepDuration:");

        stringBuilder.append(realmGet$sleepDuration());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{antiSnoreTimes:");

        stringBuilder.append(realmGet$antiSnoreTimes());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{avgBreathRate:");

        stringBuilder.append(realmGet$avgBreathRate());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{avgHeartRate:");

        stringBuilder.append(realmGet$avgHeartRate());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{turnOverTimes:");

        stringBuilder.append(realmGet$turnOverTimes());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{score:");

        stringBuilder.append(realmGet$score());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{scoreDetail:");

        stringBuilder.append(realmGet$scoreDetail() != null ? realmGet$scoreDetail() : "null");

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{sleepTime:");

        stringBuilder.append(realmGet$sleepTime() != null ? realmGet$sleepTime() : "null");

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{wake_time:");

        stringBuilder.append(realmGet$wake_time() != null ? realmGet$wake_time() : "null");

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{anomalyResult:");

        stringBuilder.append(realmGet$anomalyResult());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{hrvAnalyzeResult:");

        stringBuilder.append(realmGet$hrvAnalyzeResult());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{anomalyTip:");

        stringBuilder.append(realmGet$anomalyTip() != null ? realmGet$anomalyTip() : "null");

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{hrvTip:");

        stringBuilder.append(realmGet$hrvTip() != null ? realmGet$hrvTip() : "null");

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{pnn50:");

        stringBuilder.append(realmGet$pnn50());

        stringBuilder.append("}");

        stringBuilder.append(",");

        stringBuilder.append("{sdnn:");

        stringBuilder.append(realmGet$sdnn());

        stringBuilder.append("}");

        stringBuilder.append("]");

        return stringBuilder.toString();

    }

}
