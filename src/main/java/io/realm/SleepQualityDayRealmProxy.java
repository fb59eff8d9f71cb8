/*
 * Backs the SleepQualityDay model with a Realm table row: a proxy subclass whose 28
 * realmGet$/realmSet$ accessors read and write row columns through indices held in a nested
 * ColumnInfo, rather than through plain Java fields. Static helpers describe the expected table
 * schema, build objects from a JSONObject or a streaming JsonReader, copy unmanaged objects into a
 * Realm, bulk-write rows straight through native table setters, and make detached unmanaged
 * copies. Each proxy must receive its Realm, row and column info through realm$injectObjectContext
 * before any accessor runs, because every accessor dereferences proxyState and columnInfo. Setters
 * take a separate path while the object is still under construction, governed by the
 * accept-default-value flag.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.melderel.smartbed.entity.SleepQualityDay;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so a proxy can stand wherever a SleepQualityDay is expected, and implements
 * the accessor interface so the static helpers can read and write any instance through the same
 * realmGet$/realmSet$ calls; the helpers also cast plain SleepQualityDay instances to that
 * interface, so the model class has to implement it as well.
 */
@SuppressWarnings("all")
public class SleepQualityDayRealmProxy extends SleepQualityDay
    implements RealmObjectProxy, SleepQualityDayRealmProxyInterface {

    /**
     * Holds, for one opened schema, the numeric column index of each of the 28 persisted fields;
     * accessors and insert helpers pass these indices to the row or table so no field name is
     * looked up per access. Indices are resolved by name from the live schema, so they stay
     * correct even if the physical column order in the file differs from the order listed here.
     */
    static final class SleepQualityDayColumnInfo extends ColumnInfo {
        /**
         * Index of the nullable string column date; set once by the schema constructor and carried
         * over verbatim by copy(ColumnInfo, ColumnInfo).
         */
        long dateIndex;
        long deepSleepDurationIndex;
        long shallowSleepDurationIndex;
        long clearDurationIndex;
        long sleepDurationIndex;
        long leftDurationIndex;
        /**
         * sleepTime, wakeTime and qualityDuration are string columns even though two sit next to
         * float columns; their setters have a null branch that the float ones lack.
         */
        long sleepTimeIndex;
        long wakeTimeIndex;
        long qualityDurationIndex;
        /**
         * The six integer columns start here; the row stores them as long and the getters narrow
         * them to int.
         */
        long turnOverTimesIndex;
        long fatiqueDegreeIndex;
        long heartPatternIndex;
        long recoverDegreeIndex;
        long anomalyResultIndex;
        long hrvAnomalyResultIndex;
        /**
         * The four tip columns are nullable strings, handled exactly like date.
         */
        long fatiqueTipIndex;
        long recoverTipIndex;
        long anomalyTipIndex;
        long hrvTipIndex;
        /**
         * From here to lf_hfIndex all nine columns are required floats.
         */
        long sdnnIndex;
        long rmssdIndex;
        long msdIndex;
        long sdsdIndex;
        long pnn50Index;
        long vlfIndex;
        long lfIndex;
        long hfIndex;
        long lf_hfIndex;

        /**
         * Resolves every index by name from the SleepQualityDay entry of the given schema; 28 is
         * the number of column slots reserved in the base class and matches the 28
         * addColumnDetails calls below. Adding a persisted field means raising this count and
         * adding both a lookup here and an assignment in copy(ColumnInfo, ColumnInfo).
         */
        SleepQualityDayColumnInfo(OsSchemaInfo schemaInfo) {
            super(28);
            // The lookup key has to equal the table name used by createExpectedObjectSchemaInfo
            // and getSimpleClassName; a different string would find no schema entry for this
            // model.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SleepQualityDay");
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.deepSleepDurationIndex = addColumnDetails("deepSleepDuration", objectSchemaInfo);
            this.shallowSleepDurationIndex = addColumnDetails("shallowSleepDuration", objectSchemaInfo);
            this.clearDurationIndex = addColumnDetails("clearDuration", objectSchemaInfo);
            this.sleepDurationIndex = addColumnDetails("sleepDuration", objectSchemaInfo);
            this.leftDurationIndex = addColumnDetails("leftDuration", objectSchemaInfo);
            this.sleepTimeIndex = addColumnDetails("sleepTime", objectSchemaInfo);
            this.wakeTimeIndex = addColumnDetails("wakeTime", objectSchemaInfo);
            this.qualityDurationIndex = addColumnDetails("qualityDuration", objectSchemaInfo);
            this.turnOverTimesIndex = addColumnDetails("turnOverTimes", objectSchemaInfo);
            this.fatiqueDegreeIndex = addColumnDetails("fatiqueDegree", objectSchemaInfo);
            this.heartPatternIndex = addColumnDetails("heartPattern", objectSchemaInfo);
            this.recoverDegreeIndex = addColumnDetails("recoverDegree", objectSchemaInfo);
            this.anomalyResultIndex = addColumnDetails("anomalyResult", objectSchemaInfo);
            this.hrvAnomalyResultIndex = addColumnDetails("hrvAnomalyResult", objectSchemaInfo);
            this.fatiqueTipIndex = addColumnDetails("fatiqueTip", objectSchemaInfo);
            this.recoverTipIndex = addColumnDetails("recoverTip", objectSchemaInfo);
            this.anomalyTipIndex = addColumnDetails("anomalyTip", objectSchemaInfo);
            this.hrvTipIndex = addColumnDetails("hrvTip", objectSchemaInfo);
            this.sdnnIndex = addColumnDetails("sdnn", objectSchemaInfo);
            this.rmssdIndex = addColumnDetails("rmssd", objectSchemaInfo);
            this.msdIndex = addColumnDetails("msd", objectSchemaInfo);
            this.sdsdIndex = addColumnDetails("sdsd", objectSchemaInfo);
            this.pnn50Index = addColumnDetails("pnn50", objectSchemaInfo);
            this.vlfIndex = addColumnDetails("vlf", objectSchemaInfo);
            this.lfIndex = addColumnDetails("lf", objectSchemaInfo);
            this.hfIndex = addColumnDetails("hf", objectSchemaInfo);
            this.lf_hfIndex = addColumnDetails("lf_hf", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class copies its own state with the
         * requested mutability, then copy(src, this) transfers the 28 index fields, which the base
         * class knows nothing about.
         */
        SleepQualityDayColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance carrying the same indices; the mutable flag is passed to the base
         * class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SleepQualityDayColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so passing the column info of another model
         * throws ClassCastException. Every index is assigned one by one; a field left out here
         * would keep its default of 0 in the destination and point at the first column instead of
         * its own.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SleepQualityDayColumnInfo src = (SleepQualityDayColumnInfo) rawSrc;
            final SleepQualityDayColumnInfo dst = (SleepQualityDayColumnInfo) rawDst;
            dst.dateIndex = src.dateIndex;
            dst.deepSleepDurationIndex = src.deepSleepDurationIndex;
            dst.shallowSleepDurationIndex = src.shallowSleepDurationIndex;
            dst.clearDurationIndex = src.clearDurationIndex;
            dst.sleepDurationIndex = src.sleepDurationIndex;
            dst.leftDurationIndex = src.leftDurationIndex;
            dst.sleepTimeIndex = src.sleepTimeIndex;
            dst.wakeTimeIndex = src.wakeTimeIndex;
            dst.qualityDurationIndex = src.qualityDurationIndex;
            dst.turnOverTimesIndex = src.turnOverTimesIndex;
            dst.fatiqueDegreeIndex = src.fatiqueDegreeIndex;
            dst.heartPatternIndex = src.heartPatternIndex;
            dst.recoverDegreeIndex = src.recoverDegreeIndex;
            dst.anomalyResultIndex = src.anomalyResultIndex;
            dst.hrvAnomalyResultIndex = src.hrvAnomalyResultIndex;
            dst.fatiqueTipIndex = src.fatiqueTipIndex;
            dst.recoverTipIndex = src.recoverTipIndex;
            dst.anomalyTipIndex = src.anomalyTipIndex;
            dst.hrvTipIndex = src.hrvTipIndex;
            dst.sdnnIndex = src.sdnnIndex;
            dst.rmssdIndex = src.rmssdIndex;
            dst.msdIndex = src.msdIndex;
            dst.sdsdIndex = src.sdsdIndex;
            dst.pnn50Index = src.pnn50Index;
            dst.vlfIndex = src.vlfIndex;
            dst.lfIndex = src.lfIndex;
            dst.hfIndex = src.hfIndex;
            dst.lf_hfIndex = src.lf_hfIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo; it describes
     * the columns this proxy expects, independent of any opened Realm. Its initializer does not
     * read FIELD_NAMES, so running before the static block below does no harm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Index table of the Realm this instance belongs to; assigned in realm$injectObjectContext and
     * read by every accessor, so calling an accessor before injection ends in a
     * NullPointerException.
     */
    private SleepQualityDayColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the backing row, the accept-default-value flag and the
     * excluded-field list; it stays null until realm$injectObjectContext runs, and that method
     * tests exactly this null to stay idempotent.
     */
    private ProxyState<SleepQualityDay> proxyState;
    /**
     * Persisted field names in schema order, returned by getFieldNames; the order matches the
     * ColumnInfo lookups and the schema builder.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("date");
        fieldNames.add("deepSleepDuration");
        fieldNames.add("shallowSleepDuration");
        fieldNames.add("clearDuration");
        fieldNames.add("sleepDuration");
        fieldNames.add("leftDuration");
        fieldNames.add("sleepTime");
        fieldNames.add("wakeTime");
        fieldNames.add("qualityDuration");
        fieldNames.add("turnOverTimes");
        fieldNames.add("fatiqueDegree");
        fieldNames.add("heartPattern");
        fieldNames.add("recoverDegree");
        fieldNames.add("anomalyResult");
        fieldNames.add("hrvAnomalyResult");
        fieldNames.add("fatiqueTip");
        fieldNames.add("recoverTip");
        fieldNames.add("anomalyTip");
        fieldNames.add("hrvTip");
        fieldNames.add("sdnn");
        fieldNames.add("rmssd");
        fieldNames.add("msd");
        fieldNames.add("sdsd");
        fieldNames.add("pnn50");
        fieldNames.add("vlf");
        fieldNames.add("lf");
        fieldNames.add("hf");
        fieldNames.add("lf_hf");
        // Wrapped so callers share one list they cannot change: add, remove or set on it throws
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Ends construction, after which every setter skips the construction branch and writes through
     * the checked row path. Neither proxyState nor columnInfo has a field initializer, so values
     * assigned by realm$injectObjectContext during superclass construction are not reset before
     * this body runs; if proxyState is still null here, this line throws.
     */
    SleepQualityDayRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Wires this proxy to the Realm, row and column info held in BaseRealm's current object
     * context; the early return makes repeated calls harmless and keeps the first wiring. The
     * context must describe a SleepQualityDay row, since its column info is cast to
     * SleepQualityDayColumnInfo and a mismatch throws ClassCastException.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Read once into a local so the column info, Realm, row and both flags all come from the
        // same context object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SleepQualityDayColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SleepQualityDay>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied so setters called before construction ends can decide whether their values are
        // kept (true) or dropped (false).
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning Realm can still be used, then reads the string at dateIndex of the
     * backing row; the column is nullable, so callers such as toString and the insert helpers test
     * the result for null.
     */
    @SuppressWarnings("cast")
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateIndex);
    }

    /**
     * Two paths: while the object is under construction it writes straight to the table at this
     * row's index, only if default values are accepted, and skips the validity check; afterwards
     * it checks the Realm and writes through the row. Null maps to setNull in both paths because
     * date is a nullable string column.
     */
    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, as for objects made by copy(), the value is
            // discarded, so what ends up stored is the value copied from the source afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the table with the row's index and a trailing true flag that marks
            // this as a construction-time default write, unlike the row setters used after
            // construction.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Fails before touching the row if the owning Realm can no longer be used, for example
        // after it has been closed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateIndex, value);
        }
    }

    /**
     * Float getter: validity check, then the row's float at deepSleepDurationIndex; the expected
     * schema marks the column required, so there is no null case to handle.
     */
    @SuppressWarnings("cast")
    public float realmGet$deepSleepDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.deepSleepDurationIndex);
    }

    /**
     * Same two-path scheme as realmSet$date without a null branch, because a primitive float
     * cannot be null. No range check is made, so a negative duration such as -1.5 is written as
     * given.
     */
    public void realmSet$deepSleepDuration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.deepSleepDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.deepSleepDurationIndex, value);
    }

    /**
     * Same shape as the other float getters; each call repeats the validity check, so reading all
     * 28 fields performs that check 28 times.
     */
    @SuppressWarnings("cast")
    public float realmGet$shallowSleepDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.shallowSleepDurationIndex);
    }

    /**
     * The float is written unchanged; any double-to-float narrowing has already happened in the
     * JSON helpers before the value reaches this setter.
     */
    public void realmSet$shallowSleepDuration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.shallowSleepDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.shallowSleepDurationIndex, value);
    }

    /**
     * Reads at clearDurationIndex, which was resolved by name, so the physical position of the
     * column in the table does not matter.
     */
    @SuppressWarnings("cast")
    public float realmGet$clearDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.clearDurationIndex);
    }

    /**
     * In the construction branch the Row is fetched once and used both for its table and its
     * index, so the write lands on the very row this proxy reads from.
     */
    public void realmSet$clearDuration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.clearDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.clearDurationIndex, value);
    }

    /**
     * Returns exactly the stored float: 7.25 written by the setter reads back as 7.25 because it
     * is representable, while 7.1 reads back as the float closest to 7.1.
     */
    @SuppressWarnings("cast")
    public float realmGet$sleepDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.sleepDurationIndex);
    }

    /**
     * After construction the write goes through the row with no default flag once the validity
     * check passes; this method opens no transaction, so callers must already be inside a write
     * transaction.
     */
    public void realmSet$sleepDuration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.sleepDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.sleepDurationIndex, value);
    }

    /**
     * Read by toString and by the copy helpers; on an invalid object toString returns early,
     * before this getter is reached.
     */
    @SuppressWarnings("cast")
    public float realmGet$leftDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.leftDurationIndex);
    }

    /**
     * If acceptDefaultValue is false during construction, a value such as 30.0 is dropped and the
     * column keeps its starting value until a later write after construction.
     */
    public void realmSet$leftDuration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.leftDurationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.leftDurationIndex, value);
    }

    /**
     * Nullable string column; the cast to java.lang.String matches the row's return type and has
     * no effect.
     */
    @SuppressWarnings("cast")
    public String realmGet$sleepTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sleepTimeIndex);
    }

    /**
     * Null clears the column with setNull in either path instead of being stored as text, so a
     * null written here reads back as null.
     */
    public void realmSet$sleepTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sleepTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sleepTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sleepTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sleepTimeIndex, value);
        }
    }

    /**
     * Returns the stored text exactly as written; no parsing or format check is applied to this
     * value on read or on write.
     */
    @SuppressWarnings("cast")
    public String realmGet$wakeTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.wakeTimeIndex);
    }

    /**
     * Both branches choose between setNull and setString by the value; in the construction branch
     * even a null is written only when defaults are accepted.
     */
    public void realmSet$wakeTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wakeTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.wakeTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wakeTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.wakeTimeIndex, value);
        }
    }

    /**
     * Stored and returned as a string, unlike the five duration columns above it, which are
     * floats.
     */
    @SuppressWarnings("cast")
    public String realmGet$qualityDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.qualityDurationIndex);
    }

    /**
     * Any text is accepted, including text that is not a number; JSON input reaches this setter
     * through getString or nextString.
     */
    public void realmSet$qualityDuration(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.qualityDurationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.qualityDurationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qualityDurationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.qualityDurationIndex, value);
        }
    }

    /**
     * The row stores integers as long; the int cast keeps only the low 32 bits, so a stored
     * 4294967301 would read back as 5. Values written through the int setters fit, since they
     * start as an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$turnOverTimes() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.turnOverTimesIndex);
    }

    /**
     * The int is widened to long for setLong, so the whole int range from -2147483648 to
     * 2147483647 is kept without loss.
     */
    public void realmSet$turnOverTimes(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.turnOverTimesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.turnOverTimesIndex, value);
    }

    /**
     * Integer column read as long and narrowed; no range is enforced, so a negative value reads
     * back unchanged.
     */
    @SuppressWarnings("cast")
    public int realmGet$fatiqueDegree() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fatiqueDegreeIndex);
    }

    /**
     * Construction writes use the table's setLong with the row index and the default flag; later
     * writes use the row's setLong after the validity check.
     */
    public void realmSet$fatiqueDegree(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fatiqueDegreeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fatiqueDegreeIndex, value);
    }

    /**
     * Returns a plain int; this class gives no meaning to individual values and stores whatever
     * was written.
     */
    @SuppressWarnings("cast")
    public int realmGet$heartPattern() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.heartPatternIndex);
    }

    /**
     * JSON input reaching this setter has already been checked for null by the helpers, since a
     * primitive int parameter cannot carry one.
     */
    public void realmSet$heartPattern(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.heartPatternIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.heartPatternIndex, value);
    }

    /**
     * Same narrowing read as the other integer getters, at recoverDegreeIndex.
     */
    @SuppressWarnings("cast")
    public int realmGet$recoverDegree() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.recoverDegreeIndex);
    }

    /**
     * With defaults refused during construction, a value such as 4 is dropped rather than stored,
     * leaving the column at its starting value.
     */
    public void realmSet$recoverDegree(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recoverDegreeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recoverDegreeIndex, value);
    }

    /**
     * Read by copy, insert, insertOrUpdate, createDetachedCopy and toString whenever the source is
     * a proxy.
     */
    @SuppressWarnings("cast")
    public int realmGet$anomalyResult() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.anomalyResultIndex);
    }

    /**
     * After construction the Realm is checked first, so writing to a proxy of a closed Realm fails
     * before the row is touched.
     */
    public void realmSet$anomalyResult(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.anomalyResultIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.anomalyResultIndex, value);
    }

    /**
     * Integer column at hrvAnomalyResultIndex, last of the six integer columns in schema order.
     */
    @SuppressWarnings("cast")
    public int realmGet$hrvAnomalyResult() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.hrvAnomalyResultIndex);
    }

    /**
     * Same two-path write as the other integer setters; the value is widened to long in both
     * paths.
     */
    public void realmSet$hrvAnomalyResult(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.hrvAnomalyResultIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.hrvAnomalyResultIndex, value);
    }

    /**
     * Nullable string; toString prints the word null when this returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$fatiqueTip() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fatiqueTipIndex);
    }

    /**
     * Null and non-null values take separate calls in each path: setNull for null, setString
     * otherwise.
     */
    public void realmSet$fatiqueTip(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fatiqueTipIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fatiqueTipIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fatiqueTipIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fatiqueTipIndex, value);
        }
    }

    /**
     * Nullable string read at recoverTipIndex after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$recoverTip() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recoverTipIndex);
    }

    /**
     * In the construction branch nothing is written unless defaults are accepted, whether the
     * value is null or not.
     */
    public void realmSet$recoverTip(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recoverTipIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.recoverTipIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recoverTipIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.recoverTipIndex, value);
        }
    }

    /**
     * Nullable string; insert skips the write when this is null, while insertOrUpdate writes an
     * explicit null.
     */
    @SuppressWarnings("cast")
    public String realmGet$anomalyTip() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.anomalyTipIndex);
    }

    /**
     * After construction the Realm is validated once, then exactly one of setNull or setString
     * runs.
     */
    public void realmSet$anomalyTip(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anomalyTipIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.anomalyTipIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anomalyTipIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.anomalyTipIndex, value);
        }
    }

    /**
     * Last of the eight string columns in schema order.
     */
    @SuppressWarnings("cast")
    public String realmGet$hrvTip() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hrvTipIndex);
    }

    /**
     * Same nullable-string scheme as realmSet$date, keyed by hrvTipIndex.
     */
    public void realmSet$hrvTip(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hrvTipIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.hrvTipIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hrvTipIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hrvTipIndex, value);
        }
    }

    /**
     * Float column at sdnnIndex; it follows the four tip strings, and FIELD_NAMES, the schema
     * builder and all copy helpers keep that same position.
     */
    @SuppressWarnings("cast")
    public float realmGet$sdnn() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.sdnnIndex);
    }

    /**
     * Reached from createOrUpdateUsingJsonObject on the managed object that method created, so
     * that path goes through the row setter after the validity check.
     */
    public void realmSet$sdnn(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.sdnnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.sdnnIndex, value);
    }

    /**
     * insert and insertOrUpdate call this only for sources that are not managed by a Realm at the
     * same path; same-path proxies return before any getter runs.
     */
    @SuppressWarnings("cast")
    public float realmGet$rmssd() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.rmssdIndex);
    }

    /**
     * Special float values pass through unchanged; a JSON number like 1e39 arrives here as
     * Infinity after narrowing to float.
     */
    public void realmSet$rmssd(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.rmssdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.rmssdIndex, value);
    }

    /**
     * On a proxy of a closed Realm the validity check throws before the row is read, so no stale
     * value is returned.
     */
    @SuppressWarnings("cast")
    public float realmGet$msd() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.msdIndex);
    }

    /**
     * The construction-time write marks the value as a default through the trailing true flag; the
     * later row write carries no such flag.
     */
    public void realmSet$msd(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.msdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.msdIndex, value);
    }

    /**
     * createDetachedCopy reads this through the managed source, so the detached copy holds a
     * snapshot that does not follow later changes to the row.
     */
    @SuppressWarnings("cast")
    public float realmGet$sdsd() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.sdsdIndex);
    }

    /**
     * copy() calls this on a managed object whose construction has already finished, so the row
     * path with its validity check is taken.
     */
    public void realmSet$sdsd(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.sdsdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.sdsdIndex, value);
    }

    /**
     * No clamping or range check is applied on read; whatever float was stored comes back.
     */
    @SuppressWarnings("cast")
    public float realmGet$pnn50() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.pnn50Index);
    }

    /**
     * The value is passed to setFloat as given, with no rounding or scaling.
     */
    public void realmSet$pnn50(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.pnn50Index, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.pnn50Index, value);
    }

    /**
     * Float column at vlfIndex; like every getter here it reads the live row, so two calls can
     * differ if the row was changed in between.
     */
    @SuppressWarnings("cast")
    public float realmGet$vlf() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.vlfIndex);
    }

    /**
     * Same float setter pattern; the construction branch and the row branch write to the same
     * column index.
     */
    public void realmSet$vlf(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.vlfIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.vlfIndex, value);
    }

    /**
     * Read at lfIndex; the stored value is independent of the lf_hf column, and nothing in this
     * class derives one from the other.
     */
    @SuppressWarnings("cast")
    public float realmGet$lf() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lfIndex);
    }

    /**
     * Writing lf leaves hf and lf_hf untouched; each column is set only through its own setter.
     */
    public void realmSet$lf(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.lfIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.lfIndex, value);
    }

    /**
     * Float getter at hfIndex, the second-to-last column in schema order.
     */
    @SuppressWarnings("cast")
    public float realmGet$hf() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.hfIndex);
    }

    /**
     * Same two-path float write, keyed by hfIndex.
     */
    public void realmSet$hf(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.hfIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.hfIndex, value);
    }

    /**
     * Last of the 28 columns; toString closes its bracket right after printing this value.
     */
    @SuppressWarnings("cast")
    public float realmGet$lf_hf() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lf_hfIndex);
    }

    /**
     * Last field written by copy, by the insert helpers and by createDetachedCopy.
     */
    public void realmSet$lf_hf(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.lf_hfIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.lf_hfIndex, value);
    }

    /**
     * Describes the SleepQualityDay table this proxy expects: 28 persisted properties and no
     * computed ones, in the same order as FIELD_NAMES and the ColumnInfo lookups. Every property
     * gets a name, a type and three flags; the first two are false for all 28 columns, so none is
     * a primary key or indexed, consistent with copyOrUpdate never searching for an existing row.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SleepQualityDay", 28, 0);
        // The last flag is false for each string column and true for each float and integer
        // column, marking which columns are required; this matches that only the string setters
        // and the string JSON keys accept null.
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deepSleepDuration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("shallowSleepDuration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("clearDuration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("sleepDuration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("leftDuration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("sleepTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wakeTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("qualityDuration", RealmFieldType.STRING, false, false, false);
        // Integer columns store the int fields; the getters read them back through getLong and
        // narrow to int.
        builder.addPersistedProperty("turnOverTimes", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("fatiqueDegree", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("heartPattern", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recoverDegree", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("anomalyResult", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("hrvAnomalyResult", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("fatiqueTip", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recoverTip", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("anomalyTip", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hrvTip", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sdnn", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("rmssd", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("msd", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("sdsd", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("pnn50", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("vlf", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("lf", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("hf", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("lf_hf", RealmFieldType.FLOAT, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load instead of building a new description on
     * each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices for a concrete schema, which has to contain a SleepQualityDay
     * entry because the constructor looks it up by that name.
     */
    public static SleepQualityDayColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SleepQualityDayColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed row first, then sets only the keys present in json; absent keys keep
     * whatever the new row starts with. Each call creates one new row before reading any key.
     */
    @SuppressWarnings("cast")
    public static SleepQualityDay createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // true accepts default values for the new object and the empty list excludes no fields, so
        // construction-time defaults are written to the row.
        SleepQualityDay obj = realm.createObjectInternal(SleepQualityDay.class, true, Collections.<String>emptyList());
        final SleepQualityDayRealmProxyInterface objProxy = (SleepQualityDayRealmProxyInterface) obj;
        // Three cases per key: absent leaves the column alone, JSON null stores null for a string
        // column, and any other value is converted with getString.
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                // getString converts non-string values to text, so a number such as 20 is stored
                // as the string "20".
                objProxy.realmSet$date((String) json.getString("date"));
            }
        }
        // For required numeric keys JSON null throws IllegalArgumentException; the row was already
        // created at the top, so it and any fields set before the failing key stay in place unless
        // the caller cancels the transaction.
        if (json.has("deepSleepDuration")) {
            if (json.isNull("deepSleepDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deepSleepDuration' to null.");
            } else {
                // getDouble returns a double that is narrowed to float: 0.1 becomes the float
                // closest to 0.1, and 1e39 becomes Infinity because it exceeds the float range.
                objProxy.realmSet$deepSleepDuration((float) json.getDouble("deepSleepDuration") );
            }
        }
        if (json.has("shallowSleepDuration")) {
            if (json.isNull("shallowSleepDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shallowSleepDuration' to null.");
            } else {
                objProxy.realmSet$shallowSleepDuration((float) json.getDouble("shallowSleepDuration") );
            }
        }
        if (json.has("clearDuration")) {
            if (json.isNull("clearDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'clearDuration' to null.");
            } else {
                objProxy.realmSet$clearDuration((float) json.getDouble("clearDuration") );
            }
        }
        if (json.has("sleepDuration")) {
            if (json.isNull("sleepDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepDuration' to null.");
            } else {
                objProxy.realmSet$sleepDuration((float) json.getDouble("sleepDuration") );
            }
        }
        if (json.has("leftDuration")) {
            if (json.isNull("leftDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'leftDuration' to null.");
            } else {
                objProxy.realmSet$leftDuration((float) json.getDouble("leftDuration") );
            }
        }
        if (json.has("sleepTime")) {
            if (json.isNull("sleepTime")) {
                objProxy.realmSet$sleepTime(null);
            } else {
                objProxy.realmSet$sleepTime((String) json.getString("sleepTime"));
            }
        }
        if (json.has("wakeTime")) {
            if (json.isNull("wakeTime")) {
                objProxy.realmSet$wakeTime(null);
            } else {
                objProxy.realmSet$wakeTime((String) json.getString("wakeTime"));
            }
        }
        if (json.has("qualityDuration")) {
            if (json.isNull("qualityDuration")) {
                objProxy.realmSet$qualityDuration(null);
            } else {
                objProxy.realmSet$qualityDuration((String) json.getString("qualityDuration"));
            }
        }
        if (json.has("turnOverTimes")) {
            if (json.isNull("turnOverTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'turnOverTimes' to null.");
            } else {
                // getInt coerces its input, so 3.9 is truncated to 3 and a numeric string such as
                // "12" gives 12; text that is not a number throws JSONException.
                objProxy.realmSet$turnOverTimes((int) json.getInt("turnOverTimes") );
            }
        }
        if (json.has("fatiqueDegree")) {
            if (json.isNull("fatiqueDegree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fatiqueDegree' to null.");
            } else {
                objProxy.realmSet$fatiqueDegree((int) json.getInt("fatiqueDegree") );
            }
        }
        if (json.has("heartPattern")) {
            if (json.isNull("heartPattern")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'heartPattern' to null.");
            } else {
                objProxy.realmSet$heartPattern((int) json.getInt("heartPattern") );
            }
        }
        if (json.has("recoverDegree")) {
            if (json.isNull("recoverDegree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recoverDegree' to null.");
            } else {
                objProxy.realmSet$recoverDegree((int) json.getInt("recoverDegree") );
            }
        }
        if (json.has("anomalyResult")) {
            if (json.isNull("anomalyResult")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'anomalyResult' to null.");
            } else {
                objProxy.realmSet$anomalyResult((int) json.getInt("anomalyResult") );
            }
        }
        if (json.has("hrvAnomalyResult")) {
            if (json.isNull("hrvAnomalyResult")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hrvAnomalyResult' to null.");
            } else {
                objProxy.realmSet$hrvAnomalyResult((int) json.getInt("hrvAnomalyResult") );
            }
        }
        // Tip keys follow the same rule as date: JSON null clears the column, any other value is
        // stored as text.
        if (json.has("fatiqueTip")) {
            if (json.isNull("fatiqueTip")) {
                objProxy.realmSet$fatiqueTip(null);
            } else {
                objProxy.realmSet$fatiqueTip((String) json.getString("fatiqueTip"));
            }
        }
        if (json.has("recoverTip")) {
            if (json.isNull("recoverTip")) {
                objProxy.realmSet$recoverTip(null);
            } else {
                objProxy.realmSet$recoverTip((String) json.getString("recoverTip"));
            }
        }
        if (json.has("anomalyTip")) {
            if (json.isNull("anomalyTip")) {
                objProxy.realmSet$anomalyTip(null);
            } else {
                objProxy.realmSet$anomalyTip((String) json.getString("anomalyTip"));
            }
        }
        if (json.has("hrvTip")) {
            if (json.isNull("hrvTip")) {
                objProxy.realmSet$hrvTip(null);
            } else {
                objProxy.realmSet$hrvTip((String) json.getString("hrvTip"));
            }
        }
        // The nine float keys from here on use the same null check and double-to-float narrowing
        // as deepSleepDuration.
        if (json.has("sdnn")) {
            if (json.isNull("sdnn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sdnn' to null.");
            } else {
                objProxy.realmSet$sdnn((float) json.getDouble("sdnn") );
            }
        }
        if (json.has("rmssd")) {
            if (json.isNull("rmssd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rmssd' to null.");
            } else {
                objProxy.realmSet$rmssd((float) json.getDouble("rmssd") );
            }
        }
        if (json.has("msd")) {
            if (json.isNull("msd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'msd' to null.");
            } else {
                objProxy.realmSet$msd((float) json.getDouble("msd") );
            }
        }
        if (json.has("sdsd")) {
            if (json.isNull("sdsd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sdsd' to null.");
            } else {
                objProxy.realmSet$sdsd((float) json.getDouble("sdsd") );
            }
        }
        if (json.has("pnn50")) {
            if (json.isNull("pnn50")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pnn50' to null.");
            } else {
                objProxy.realmSet$pnn50((float) json.getDouble("pnn50") );
            }
        }
        if (json.has("vlf")) {
            if (json.isNull("vlf")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vlf' to null.");
            } else {
                objProxy.realmSet$vlf((float) json.getDouble("vlf") );
            }
        }
        if (json.has("lf")) {
            if (json.isNull("lf")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lf' to null.");
            } else {
                objProxy.realmSet$lf((float) json.getDouble("lf") );
            }
        }
        if (json.has("hf")) {
            if (json.isNull("hf")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hf' to null.");
            } else {
                objProxy.realmSet$hf((float) json.getDouble("hf") );
            }
        }
        if (json.has("lf_hf")) {
            if (json.isNull("lf_hf")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lf_hf' to null.");
            } else {
                objProxy.realmSet$lf_hf((float) json.getDouble("lf_hf") );
            }
        }
        // Returns the managed object created at the top, now holding every key that was present in
        // json.
        return obj;
    }

    /**
     * Builds an unmanaged SleepQualityDay from one JSON object on the stream, then copies it into
     * the Realm in a single step at the end. An exception part way through leaves the Realm
     * untouched, since nothing is written before copyToRealm.
     */
    @SuppressWarnings("cast")
    public static SleepQualityDay createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain model instance, so the realmSet$ calls below run the model's own setters
        // rather than this proxy's row writes.
        SleepQualityDay obj = new SleepQualityDay();
        final SleepQualityDayRealmProxyInterface objProxy = (SleepQualityDayRealmProxyInterface) obj;
        // The reader has to be positioned at the start of an object; beginObject and endObject
        // bracket the loop so the stream ends up just past this object.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are matched exactly and case-sensitively; a key that appears twice is processed
            // twice and the later value wins.
            String name = reader.nextName();
            if (name.equals("date")) {
                // peek sees the null without consuming it; skipValue then consumes it so the
                // stream stays aligned before the null is applied.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                } else {
                    objProxy.realmSet$date((String) reader.nextString());
                }
            } else if (name.equals("deepSleepDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the throw, but the exception still abandons the
                    // object with the reader left inside it.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deepSleepDuration' to null.");
                } else {
                    // nextDouble also accepts a numeric string such as "6.5" before the value is
                    // narrowed to float.
                    objProxy.realmSet$deepSleepDuration((float) reader.nextDouble());
                }
            } else if (name.equals("shallowSleepDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shallowSleepDuration' to null.");
                } else {
                    objProxy.realmSet$shallowSleepDuration((float) reader.nextDouble());
                }
            } else if (name.equals("clearDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'clearDuration' to null.");
                } else {
                    objProxy.realmSet$clearDuration((float) reader.nextDouble());
                }
            } else if (name.equals("sleepDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepDuration' to null.");
                } else {
                    objProxy.realmSet$sleepDuration((float) reader.nextDouble());
                }
            } else if (name.equals("leftDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'leftDuration' to null.");
                } else {
                    objProxy.realmSet$leftDuration((float) reader.nextDouble());
                }
            } else if (name.equals("sleepTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sleepTime(null);
                } else {
                    objProxy.realmSet$sleepTime((String) reader.nextString());
                }
            } else if (name.equals("wakeTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wakeTime(null);
                } else {
                    objProxy.realmSet$wakeTime((String) reader.nextString());
                }
            } else if (name.equals("qualityDuration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$qualityDuration(null);
                } else {
                    objProxy.realmSet$qualityDuration((String) reader.nextString());
                }
            } else if (name.equals("turnOverTimes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'turnOverTimes' to null.");
                } else {
                    // nextInt rejects values that are not exact ints, such as 2.5 or 3000000000,
                    // with NumberFormatException instead of truncating them.
                    objProxy.realmSet$turnOverTimes((int) reader.nextInt());
                }
            } else if (name.equals("fatiqueDegree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fatiqueDegree' to null.");
                } else {
                    objProxy.realmSet$fatiqueDegree((int) reader.nextInt());
                }
            } else if (name.equals("heartPattern")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'heartPattern' to null.");
                } else {
                    objProxy.realmSet$heartPattern((int) reader.nextInt());
                }
            } else if (name.equals("recoverDegree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recoverDegree' to null.");
                } else {
                    objProxy.realmSet$recoverDegree((int) reader.nextInt());
                }
            } else if (name.equals("anomalyResult")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'anomalyResult' to null.");
                } else {
                    objProxy.realmSet$anomalyResult((int) reader.nextInt());
                }
            } else if (name.equals("hrvAnomalyResult")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hrvAnomalyResult' to null.");
                } else {
                    objProxy.realmSet$hrvAnomalyResult((int) reader.nextInt());
                }
            } else if (name.equals("fatiqueTip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fatiqueTip(null);
                } else {
                    objProxy.realmSet$fatiqueTip((String) reader.nextString());
                }
            } else if (name.equals("recoverTip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$recoverTip(null);
                } else {
                    objProxy.realmSet$recoverTip((String) reader.nextString());
                }
            } else if (name.equals("anomalyTip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$anomalyTip(null);
                } else {
                    objProxy.realmSet$anomalyTip((String) reader.nextString());
                }
            } else if (name.equals("hrvTip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hrvTip(null);
                } else {
                    objProxy.realmSet$hrvTip((String) reader.nextString());
                }
            } else if (name.equals("sdnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sdnn' to null.");
                } else {
                    objProxy.realmSet$sdnn((float) reader.nextDouble());
                }
            } else if (name.equals("rmssd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rmssd' to null.");
                } else {
                    objProxy.realmSet$rmssd((float) reader.nextDouble());
                }
            } else if (name.equals("msd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'msd' to null.");
                } else {
                    objProxy.realmSet$msd((float) reader.nextDouble());
                }
            } else if (name.equals("sdsd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sdsd' to null.");
                } else {
                    objProxy.realmSet$sdsd((float) reader.nextDouble());
                }
            } else if (name.equals("pnn50")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pnn50' to null.");
                } else {
                    objProxy.realmSet$pnn50((float) reader.nextDouble());
                }
            } else if (name.equals("vlf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vlf' to null.");
                } else {
                    objProxy.realmSet$vlf((float) reader.nextDouble());
                }
            } else if (name.equals("lf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lf' to null.");
                } else {
                    objProxy.realmSet$lf((float) reader.nextDouble());
                }
            } else if (name.equals("hf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hf' to null.");
                } else {
                    objProxy.realmSet$hf((float) reader.nextDouble());
                }
            } else if (name.equals("lf_hf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lf_hf' to null.");
                } else {
                    objProxy.realmSet$lf_hf((float) reader.nextDouble());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra fields in the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy produced by copyToRealm, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed SleepQualityDay for object, reusing it or a copy already made in this
     * operation when possible and otherwise delegating to copy. Managed objects of a Realm on
     * another thread are rejected; managed objects of a Realm at the same path are returned as
     * they are.
     */
    public static SleepQualityDay copyOrUpdate(Realm realm, SleepQualityDay object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies that already have a Realm are checked; plain unmanaged objects and proxies
        // without a Realm go straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Path equality is what counts as the same Realm here; a managed object from a
            // different file on the same thread falls through and is copied as new data.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects already created during this
        // operation, so a source reached twice yields one row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (SleepQualityDay) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies all 28 fields from newObject through the accessor
     * interface, in schema order; a cache hit returns the earlier copy instead.
     */
    public static SleepQualityDay copy(Realm realm, SleepQualityDay newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SleepQualityDay) cachedRealmObject;
        } else {
            // default values are not accepted for the new managed object
            SleepQualityDay realmObject = realm.createObjectInternal(SleepQualityDay.class, false, Collections.<String>emptyList());
            // Registered before the fields are copied so that later lookups in the same operation
            // find this object rather than creating a second row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            SleepQualityDayRealmProxyInterface realmObjectSource = (SleepQualityDayRealmProxyInterface) newObject;
            SleepQualityDayRealmProxyInterface realmObjectCopy = (SleepQualityDayRealmProxyInterface) realmObject;
            // The target is a finished managed object, so every setter below takes the checked row
            // path and needs an open write transaction.
            realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
            realmObjectCopy.realmSet$deepSleepDuration(realmObjectSource.realmGet$deepSleepDuration());
            realmObjectCopy.realmSet$shallowSleepDuration(realmObjectSource.realmGet$shallowSleepDuration());
            realmObjectCopy.realmSet$clearDuration(realmObjectSource.realmGet$clearDuration());
            realmObjectCopy.realmSet$sleepDuration(realmObjectSource.realmGet$sleepDuration());
            realmObjectCopy.realmSet$leftDuration(realmObjectSource.realmGet$leftDuration());
            realmObjectCopy.realmSet$sleepTime(realmObjectSource.realmGet$sleepTime());
            realmObjectCopy.realmSet$wakeTime(realmObjectSource.realmGet$wakeTime());
            realmObjectCopy.realmSet$qualityDuration(realmObjectSource.realmGet$qualityDuration());
            realmObjectCopy.realmSet$turnOverTimes(realmObjectSource.realmGet$turnOverTimes());
            realmObjectCopy.realmSet$fatiqueDegree(realmObjectSource.realmGet$fatiqueDegree());
            realmObjectCopy.realmSet$heartPattern(realmObjectSource.realmGet$heartPattern());
            realmObjectCopy.realmSet$recoverDegree(realmObjectSource.realmGet$recoverDegree());
            realmObjectCopy.realmSet$anomalyResult(realmObjectSource.realmGet$anomalyResult());
            realmObjectCopy.realmSet$hrvAnomalyResult(realmObjectSource.realmGet$hrvAnomalyResult());
            realmObjectCopy.realmSet$fatiqueTip(realmObjectSource.realmGet$fatiqueTip());
            realmObjectCopy.realmSet$recoverTip(realmObjectSource.realmGet$recoverTip());
            realmObjectCopy.realmSet$anomalyTip(realmObjectSource.realmGet$anomalyTip());
            realmObjectCopy.realmSet$hrvTip(realmObjectSource.realmGet$hrvTip());
            realmObjectCopy.realmSet$sdnn(realmObjectSource.realmGet$sdnn());
            realmObjectCopy.realmSet$rmssd(realmObjectSource.realmGet$rmssd());
            realmObjectCopy.realmSet$msd(realmObjectSource.realmGet$msd());
            realmObjectCopy.realmSet$sdsd(realmObjectSource.realmGet$sdsd());
            realmObjectCopy.realmSet$pnn50(realmObjectSource.realmGet$pnn50());
            realmObjectCopy.realmSet$vlf(realmObjectSource.realmGet$vlf());
            realmObjectCopy.realmSet$lf(realmObjectSource.realmGet$lf());
            realmObjectCopy.realmSet$hf(realmObjectSource.realmGet$hf());
            realmObjectCopy.realmSet$lf_hf(realmObjectSource.realmGet$lf_hf());
            return realmObject;
        }
    }

    /**
     * Writes object as a new row through the native table setters, bypassing proxies, and returns
     * its row index; an object already managed by a Realm at the same path is not written again
     * and its existing index is returned. Null strings are skipped, so those columns keep the
     * value a new row starts with.
     */
    public static long insert(Realm realm, SleepQualityDay object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column indices are looked up on every call; the
        // iterator overload does this once for all its objects.
        Table table = realm.getTable(SleepQualityDay.class);
        long tableNativePtr = table.getNativePtr();
        SleepQualityDayColumnInfo columnInfo = (SleepQualityDayColumnInfo) realm.getSchema().getColumnInfo(SleepQualityDay.class);
        // createRow adds an empty row; its index is recorded in cache before any field is written,
        // pairing the source with the row even if a later write throws.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        SleepQualityDayRealmProxyInterface sleepQualityDayRealmProxyInterface = (SleepQualityDayRealmProxyInterface) object;
        // Each string getter is read once into a local so the null test and the write use the same
        // value.
        String realmGet$date = sleepQualityDayRealmProxyInterface.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        }
        // Each native setter passes false as its last flag, marking these as ordinary writes
        // rather than construction defaults.
        Table.nativeSetFloat(tableNativePtr, columnInfo.deepSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$deepSleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.shallowSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$shallowSleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.clearDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$clearDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.leftDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$leftDuration(), false);
        String realmGet$sleepTime = sleepQualityDayRealmProxyInterface.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
        }
        String realmGet$wakeTime = sleepQualityDayRealmProxyInterface.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
        }
        String realmGet$qualityDuration = sleepQualityDayRealmProxyInterface.realmGet$qualityDuration();
        if (realmGet$qualityDuration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qualityDurationIndex, rowIndex, realmGet$qualityDuration, false);
        }
        // The int getters' results are widened to long for nativeSetLong, so no value is lost.
        Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$turnOverTimes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fatiqueDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$fatiqueDegree(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heartPatternIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$heartPattern(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recoverDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$recoverDegree(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$anomalyResult(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hrvAnomalyResult(), false);
        String realmGet$fatiqueTip = sleepQualityDayRealmProxyInterface.realmGet$fatiqueTip();
        if (realmGet$fatiqueTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fatiqueTipIndex, rowIndex, realmGet$fatiqueTip, false);
        }
        String realmGet$recoverTip = sleepQualityDayRealmProxyInterface.realmGet$recoverTip();
        if (realmGet$recoverTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recoverTipIndex, rowIndex, realmGet$recoverTip, false);
        }
        String realmGet$anomalyTip = sleepQualityDayRealmProxyInterface.realmGet$anomalyTip();
        if (realmGet$anomalyTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);
        }
        String realmGet$hrvTip = sleepQualityDayRealmProxyInterface.realmGet$hrvTip();
        if (realmGet$hrvTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdnn(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.rmssdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$rmssd(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.msdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$msd(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sdsdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdsd(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$pnn50(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.vlfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$vlf(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hf(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lf_hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf_hf(), false);
        // Callers receive the index of the row just created.
        return rowIndex;
    }

    /**
     * Inserts each not-yet-cached object the same way as the single-object insert, sharing one
     * table pointer and one column info across the loop. Objects already in cache are skipped, so
     * the same instance listed twice yields one row; objects managed by a Realm at the same path
     * are recorded with their existing index and not written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepQualityDay.class);
        long tableNativePtr = table.getNativePtr();
        SleepQualityDayColumnInfo columnInfo = (SleepQualityDayColumnInfo) realm.getSchema().getColumnInfo(SleepQualityDay.class);
        // Reused for every element; the cast throws ClassCastException if the iterator yields
        // another model type.
        SleepQualityDay object = null;
        while (objects.hasNext()) {
            object = (SleepQualityDay) objects.next();
            // Tested before anything else, so a cached object is neither written again nor checked
            // for its Realm.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index lets later lookups in the same cache treat this
                    // object as handled.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here the loop body repeats the single-object insert, including skipping
                // null strings.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                SleepQualityDayRealmProxyInterface sleepQualityDayRealmProxyInterface = (SleepQualityDayRealmProxyInterface) object;
                String realmGet$date = sleepQualityDayRealmProxyInterface.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.deepSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$deepSleepDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.shallowSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$shallowSleepDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.clearDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$clearDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sleepDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.leftDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$leftDuration(), false);
                String realmGet$sleepTime = sleepQualityDayRealmProxyInterface.realmGet$sleepTime();
                if (realmGet$sleepTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
                }
                String realmGet$wakeTime = sleepQualityDayRealmProxyInterface.realmGet$wakeTime();
                if (realmGet$wakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
                }
                String realmGet$qualityDuration = sleepQualityDayRealmProxyInterface.realmGet$qualityDuration();
                if (realmGet$qualityDuration != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.qualityDurationIndex, rowIndex, realmGet$qualityDuration, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$turnOverTimes(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fatiqueDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$fatiqueDegree(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.heartPatternIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$heartPattern(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.recoverDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$recoverDegree(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$anomalyResult(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hrvAnomalyResult(), false);
                String realmGet$fatiqueTip = sleepQualityDayRealmProxyInterface.realmGet$fatiqueTip();
                if (realmGet$fatiqueTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fatiqueTipIndex, rowIndex, realmGet$fatiqueTip, false);
                }
                String realmGet$recoverTip = sleepQualityDayRealmProxyInterface.realmGet$recoverTip();
                if (realmGet$recoverTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.recoverTipIndex, rowIndex, realmGet$recoverTip, false);
                }
                String realmGet$anomalyTip = sleepQualityDayRealmProxyInterface.realmGet$anomalyTip();
                if (realmGet$anomalyTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);
                }
                String realmGet$hrvTip = sleepQualityDayRealmProxyInterface.realmGet$hrvTip();
                if (realmGet$hrvTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdnn(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.rmssdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$rmssd(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.msdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$msd(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sdsdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdsd(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$pnn50(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.vlfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$vlf(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hf(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lf_hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf_hf(), false);
            }
        }
    }

    /**
     * Follows the same steps as insert, creating a new row for any object not managed by a Realm
     * at this path, but writes every column, storing a null string with nativeSetNull instead of
     * skipping it.
     */
    public static long insertOrUpdate(Realm realm, SleepQualityDay object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SleepQualityDay.class);
        long tableNativePtr = table.getNativePtr();
        SleepQualityDayColumnInfo columnInfo = (SleepQualityDayColumnInfo) realm.getSchema().getColumnInfo(SleepQualityDay.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        SleepQualityDayRealmProxyInterface sleepQualityDayRealmProxyInterface = (SleepQualityDayRealmProxyInterface) object;
        String realmGet$date = sleepQualityDayRealmProxyInterface.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        } else {
            // Explicit null write: a source whose date is null leaves date null on this row,
            // whatever the column held when the row was added.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.deepSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$deepSleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.shallowSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$shallowSleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.clearDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$clearDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sleepDuration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.leftDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$leftDuration(), false);
        String realmGet$sleepTime = sleepQualityDayRealmProxyInterface.realmGet$sleepTime();
        if (realmGet$sleepTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, false);
        }
        String realmGet$wakeTime = sleepQualityDayRealmProxyInterface.realmGet$wakeTime();
        if (realmGet$wakeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, false);
        }
        String realmGet$qualityDuration = sleepQualityDayRealmProxyInterface.realmGet$qualityDuration();
        if (realmGet$qualityDuration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qualityDurationIndex, rowIndex, realmGet$qualityDuration, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.qualityDurationIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$turnOverTimes(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fatiqueDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$fatiqueDegree(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heartPatternIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$heartPattern(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recoverDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$recoverDegree(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$anomalyResult(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hrvAnomalyResult(), false);
        String realmGet$fatiqueTip = sleepQualityDayRealmProxyInterface.realmGet$fatiqueTip();
        if (realmGet$fatiqueTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fatiqueTipIndex, rowIndex, realmGet$fatiqueTip, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fatiqueTipIndex, rowIndex, false);
        }
        String realmGet$recoverTip = sleepQualityDayRealmProxyInterface.realmGet$recoverTip();
        if (realmGet$recoverTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recoverTipIndex, rowIndex, realmGet$recoverTip, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recoverTipIndex, rowIndex, false);
        }
        String realmGet$anomalyTip = sleepQualityDayRealmProxyInterface.realmGet$anomalyTip();
        if (realmGet$anomalyTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, false);
        }
        String realmGet$hrvTip = sleepQualityDayRealmProxyInterface.realmGet$hrvTip();
        if (realmGet$hrvTip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdnn(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.rmssdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$rmssd(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.msdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$msd(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sdsdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdsd(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$pnn50(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.vlfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$vlf(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hf(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lf_hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf_hf(), false);
        // Returns the index of the newly added row.
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate: cache and same-Realm handling are as in the bulk insert,
     * and every element gets the same write-all-columns treatment as the single-object
     * insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepQualityDay.class);
        long tableNativePtr = table.getNativePtr();
        SleepQualityDayColumnInfo columnInfo = (SleepQualityDayColumnInfo) realm.getSchema().getColumnInfo(SleepQualityDay.class);
        SleepQualityDay object = null;
        while (objects.hasNext()) {
            object = (SleepQualityDay) objects.next();
            // Elements already in cache, including duplicates earlier in this iterator, are
            // skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                SleepQualityDayRealmProxyInterface sleepQualityDayRealmProxyInterface = (SleepQualityDayRealmProxyInterface) object;
                String realmGet$date = sleepQualityDayRealmProxyInterface.realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                } else {
                    // As in the single-object form, null strings are written as explicit nulls.
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.deepSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$deepSleepDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.shallowSleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$shallowSleepDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.clearDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$clearDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sleepDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sleepDuration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.leftDurationIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$leftDuration(), false);
                String realmGet$sleepTime = sleepQualityDayRealmProxyInterface.realmGet$sleepTime();
                if (realmGet$sleepTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, realmGet$sleepTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeIndex, rowIndex, false);
                }
                String realmGet$wakeTime = sleepQualityDayRealmProxyInterface.realmGet$wakeTime();
                if (realmGet$wakeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, realmGet$wakeTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeIndex, rowIndex, false);
                }
                String realmGet$qualityDuration = sleepQualityDayRealmProxyInterface.realmGet$qualityDuration();
                if (realmGet$qualityDuration != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.qualityDurationIndex, rowIndex, realmGet$qualityDuration, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.qualityDurationIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.turnOverTimesIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$turnOverTimes(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fatiqueDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$fatiqueDegree(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.heartPatternIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$heartPattern(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.recoverDegreeIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$recoverDegree(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.anomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$anomalyResult(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.hrvAnomalyResultIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hrvAnomalyResult(), false);
                String realmGet$fatiqueTip = sleepQualityDayRealmProxyInterface.realmGet$fatiqueTip();
                if (realmGet$fatiqueTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fatiqueTipIndex, rowIndex, realmGet$fatiqueTip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fatiqueTipIndex, rowIndex, false);
                }
                String realmGet$recoverTip = sleepQualityDayRealmProxyInterface.realmGet$recoverTip();
                if (realmGet$recoverTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.recoverTipIndex, rowIndex, realmGet$recoverTip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.recoverTipIndex, rowIndex, false);
                }
                String realmGet$anomalyTip = sleepQualityDayRealmProxyInterface.realmGet$anomalyTip();
                if (realmGet$anomalyTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, realmGet$anomalyTip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.anomalyTipIndex, rowIndex, false);
                }
                String realmGet$hrvTip = sleepQualityDayRealmProxyInterface.realmGet$hrvTip();
                if (realmGet$hrvTip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, realmGet$hrvTip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hrvTipIndex, rowIndex, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.sdnnIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdnn(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.rmssdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$rmssd(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.msdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$msd(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sdsdIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$sdsd(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.pnn50Index, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$pnn50(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.vlfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$vlf(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$hf(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lf_hfIndex, rowIndex, sleepQualityDayRealmProxyInterface.realmGet$lf_hf(), false);
            }
        }
    }

    /**
     * Produces an unmanaged SleepQualityDay holding realmObject's current values, using cache so
     * each source maps to one copy. Returns null when realmObject is null or currentDepth exceeds
     * maxDepth: with maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null.
     */
    public static SleepQualityDay createDetachedCopy(SleepQualityDay realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source to its copy together with the shallowest depth at which it
        // was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SleepQualityDay unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SleepQualityDay();
            // A new copy is cached with the depth it was first made at, stored as its minDepth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached with minDepth 3; a request at depth 3 or 4 returns the copy as
                // it is, while a request at depth 1 falls through, refills the same instance and
                // lowers minDepth to 1.
                return (SleepQualityDay)cachedObject.object;
            }
            unmanagedObject = (SleepQualityDay)cachedObject.object;
            // minDepth only ever decreases, so a source is refilled only when it is reached at a
            // shallower depth than before.
            cachedObject.minDepth = currentDepth;
        }
        SleepQualityDayRealmProxyInterface unmanagedCopy = (SleepQualityDayRealmProxyInterface) unmanagedObject;
        SleepQualityDayRealmProxyInterface realmSource = (SleepQualityDayRealmProxyInterface) realmObject;
        // Reads go through the source's getters, so a managed source needs a usable Realm; writes
        // go to the plain copy's own setters.
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$deepSleepDuration(realmSource.realmGet$deepSleepDuration());
        unmanagedCopy.realmSet$shallowSleepDuration(realmSource.realmGet$shallowSleepDuration());
        unmanagedCopy.realmSet$clearDuration(realmSource.realmGet$clearDuration());
        unmanagedCopy.realmSet$sleepDuration(realmSource.realmGet$sleepDuration());
        unmanagedCopy.realmSet$leftDuration(realmSource.realmGet$leftDuration());
        unmanagedCopy.realmSet$sleepTime(realmSource.realmGet$sleepTime());
        unmanagedCopy.realmSet$wakeTime(realmSource.realmGet$wakeTime());
        unmanagedCopy.realmSet$qualityDuration(realmSource.realmGet$qualityDuration());
        unmanagedCopy.realmSet$turnOverTimes(realmSource.realmGet$turnOverTimes());
        unmanagedCopy.realmSet$fatiqueDegree(realmSource.realmGet$fatiqueDegree());
        unmanagedCopy.realmSet$heartPattern(realmSource.realmGet$heartPattern());
        unmanagedCopy.realmSet$recoverDegree(realmSource.realmGet$recoverDegree());
        unmanagedCopy.realmSet$anomalyResult(realmSource.realmGet$anomalyResult());
        unmanagedCopy.realmSet$hrvAnomalyResult(realmSource.realmGet$hrvAnomalyResult());
        unmanagedCopy.realmSet$fatiqueTip(realmSource.realmGet$fatiqueTip());
        unmanagedCopy.realmSet$recoverTip(realmSource.realmGet$recoverTip());
        unmanagedCopy.realmSet$anomalyTip(realmSource.realmGet$anomalyTip());
        unmanagedCopy.realmSet$hrvTip(realmSource.realmGet$hrvTip());
        unmanagedCopy.realmSet$sdnn(realmSource.realmGet$sdnn());
        unmanagedCopy.realmSet$rmssd(realmSource.realmGet$rmssd());
        unmanagedCopy.realmSet$msd(realmSource.realmGet$msd());
        unmanagedCopy.realmSet$sdsd(realmSource.realmGet$sdsd());
        unmanagedCopy.realmSet$pnn50(realmSource.realmGet$pnn50());
        unmanagedCopy.realmSet$vlf(realmSource.realmGet$vlf());
        unmanagedCopy.realmSet$lf(realmSource.realmGet$lf());
        unmanagedCopy.realmSet$hf(realmSource.realmGet$hf());
        unmanagedCopy.realmSet$lf_hf(realmSource.realmGet$lf_hf());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy that is no longer valid; otherwise lists every field as
     * {name:value} pairs joined by commas inside "SleepQualityDay = proxy[...]", for example
     * "{date:null},{deepSleepDuration:1.5}".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SleepQualityDay = proxy[");
        stringBuilder.append("{date:");
        // Each string getter is called twice, once for the null test and once for the value, and
        // each call repeats the validity check.
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deepSleepDuration:");
        stringBuilder.append(realmGet$deepSleepDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shallowSleepDuration:");
        stringBuilder.append(realmGet$shallowSleepDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clearDuration:");
        stringBuilder.append(realmGet$clearDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepDuration:");
        stringBuilder.append(realmGet$sleepDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{leftDuration:");
        stringBuilder.append(realmGet$leftDuration());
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
        stringBuilder.append("{qualityDuration:");
        stringBuilder.append(realmGet$qualityDuration() != null ? realmGet$qualityDuration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{turnOverTimes:");
        stringBuilder.append(realmGet$turnOverTimes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fatiqueDegree:");
        stringBuilder.append(realmGet$fatiqueDegree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heartPattern:");
        stringBuilder.append(realmGet$heartPattern());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recoverDegree:");
        stringBuilder.append(realmGet$recoverDegree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anomalyResult:");
        stringBuilder.append(realmGet$anomalyResult());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hrvAnomalyResult:");
        stringBuilder.append(realmGet$hrvAnomalyResult());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fatiqueTip:");
        stringBuilder.append(realmGet$fatiqueTip() != null ? realmGet$fatiqueTip() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recoverTip:");
        stringBuilder.append(realmGet$recoverTip() != null ? realmGet$recoverTip() : "null");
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
        stringBuilder.append("{sdnn:");
        stringBuilder.append(realmGet$sdnn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rmssd:");
        stringBuilder.append(realmGet$rmssd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{msd:");
        stringBuilder.append(realmGet$msd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sdsd:");
        stringBuilder.append(realmGet$sdsd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pnn50:");
        stringBuilder.append(realmGet$pnn50());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vlf:");
        stringBuilder.append(realmGet$vlf());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lf:");
        stringBuilder.append(realmGet$lf());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hf:");
        stringBuilder.append(realmGet$hf());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lf_hf:");
        stringBuilder.append(realmGet$lf_hf());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state so static helpers can inspect another object's Realm and row, as
     * copyOrUpdate and the insert helpers do.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and row index with the usual 31-multiplier scheme, matching
     * equals, which compares the same three values. Example with both names null and row index 5:
     * 17 becomes 527, then 16337, then 16337*31+5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its halves; for an index below 2^32 the
        // high half is 0, so an index of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the exact same class and point at the same Realm path,
     * table name and row index; field values are not compared, so two rows holding identical data
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rules out plain SleepQualityDay instances, so an unmanaged object is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SleepQualityDayRealmProxy aSleepQualityDay = (SleepQualityDayRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSleepQualityDay.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null and one non-null as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSleepQualityDay.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but a different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aSleepQualityDay.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the same name used for the schema lookup in SleepQualityDayColumnInfo and for the
     * table in createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "SleepQualityDay";
    }
}
