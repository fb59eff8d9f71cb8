/*
 * Holds one day's detailed sleep-quality record as a Realm model that Gson can also fill from
 * JSON. Each @SerializedName ties a field to its JSON key, while Realm names its column after the
 * Java field. The public getters and setters never touch a field directly; they call the
 * realmGet$/realmSet$ pair from SleepQualityDayRealmProxyInterface, whose bodies here just read or
 * write the plain field. Realm's managed subclass overrides that pair with database access, so
 * routing every call through it lets one getter serve both a detached object and a stored one.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.SleepQualityDayRealmProxyInterface;

public class SleepQualityDay extends RealmObject implements SleepQualityDayRealmProxyInterface {

    private String date;
    @SerializedName("sleep_time")
    private String sleepTime;
    @SerializedName("wake_time")
    private String wakeTime;
    /**
     * If a key is absent from the JSON, Gson leaves the field at its Java default: 0 for the
     * numeric fields and null for the strings. A stored 0 therefore cannot be told apart from a
     * missing value.
     */
    @SerializedName("sleep_duration")
    private float sleepDuration;

    /**
     * The annotation, not the field name, decides the JSON key left_bed_duration, whereas Realm's
     * column follows the field name; renaming this field changes the stored schema, which Realm
     * treats as needing a migration, but leaves parsing unchanged.
     */
    @SerializedName("left_bed_duration")
    private float leftDuration;
    @SerializedName("clear_duration")
    private float clearDuration;
    /**
     * Unlike the other durations this one is a String, kept exactly as received, so it cannot be
     * added to or compared with the float durations without parsing it first.
     */
    @SerializedName("quality_duration")
    private String qualityDuration;
    @SerializedName("turn_over_times")
    private int turnOverTimes;
    @SerializedName("deep_sleep_duration")
    private float deepSleepDuration;
    @SerializedName("shallow_sleep_duration")
    private float shallowSleepDuration;
    @SerializedName("anomaly_result")
    private int anomalyResult;
    @SerializedName("anomaly_tip")
    private String anomalyTip;
    /**
     * The JSON key says analyze while the field says anomaly; SleepQualityInital maps the same key
     * hrv_analyze_result to a field named hrvAnalyzeResult.
     */
    @SerializedName("hrv_analyze_result")
    private int hrvAnomalyResult;
    @SerializedName("hrv_tip")
    private String hrvTip;
    /**
     * The hrv values from here down to msd are single-precision floats, so a JSON number with more
     * than about seven significant digits is rounded when parsed; for example, 0.123456789 is kept
     * as roughly 0.12345679.
     */
    @SerializedName("hrv_LF")
    private float lf;
    @SerializedName("hrv_HF")
    private float hf;
    /**
     * Read from its own key hrv_LF_HF; nothing here computes it from lf and hf, so the three agree
     * only as far as the supplied JSON does.
     */
    @SerializedName("hrv_LF_HF")
    private float lf_hf;
    @SerializedName("hrv_pNN50")
    private float pnn50;
    @SerializedName("hrv_RMSSD")
    private float rmssd;
    @SerializedName("hrv_SDNN")
    private float sdnn;
    @SerializedName("hrv_SDSD")
    private float sdsd;
    @SerializedName("hrv_VLF")
    private float vlf;
    @SerializedName("hrv_MSD")
    private float msd;

    /**
     * Degrees and results such as this are ints read as they come; a fractional JSON number for
     * one of them makes Gson throw a syntax error rather than round it.
     */
    @SerializedName("recover_degree")
    private int recoverDegree;
    @SerializedName("recover_tip")
    private String recoverTip;

    /**
     * The keys fatique_degree and fatique_tip are matched exactly as spelled, so changing the
     * spelling in either annotation would leave the field at its default after parsing.
     */
    @SerializedName("fatique_degree")
    private int fatiqueDegree;
    @SerializedName("fatique_tip")
    private String fatiqueTip;

    @SerializedName("heart_pattern")
    private int heartPattern;


    /**
     * Gson creates plain instances through this no-argument constructor, where the check below is
     * false, and then sets the fields by reflection without calling the realmSet$ methods.
     */
    public SleepQualityDay() {
        // a generated proxy subclass is initialised here
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * Each public getter reads through realmGet$ because the Java fields of a managed object are
     * not filled; reading a field directly there would return its default rather than the stored
     * value.
     */
    public int getAnomalyResult() {
        return realmGet$anomalyResult();
    }

    public String getAnomalyTip() {
        return realmGet$anomalyTip();
    }

    public float getClearDuration() {
        return realmGet$clearDuration();
    }

    public String getDate() {
        return realmGet$date();
    }

    public float getDeepSleepDuration() {
        return realmGet$deepSleepDuration();
    }

    public int getFatiqueDegree() {
        return realmGet$fatiqueDegree();
    }

    public String getFatiqueTip() {
        return realmGet$fatiqueTip();
    }

    public int getHeartPattern() {
        return realmGet$heartPattern();
    }

    public float getHf() {
        return realmGet$hf();
    }

    public int getHrvAnomalyResult() {
        return realmGet$hrvAnomalyResult();
    }

    public String getHrvTip() {
        return realmGet$hrvTip();
    }

    public float getLeftDuration() {
        return realmGet$leftDuration();
    }

    public float getLf() {
        return realmGet$lf();
    }

    public float getLf_hf() {
        return realmGet$lf_hf();
    }

    public float getMsd() {
        return realmGet$msd();
    }

    public float getPnn50() {
        return realmGet$pnn50();
    }

    public String getQualityDuration() {
        return realmGet$qualityDuration();
    }

    public int getRecoverDegree() {
        return realmGet$recoverDegree();
    }

    public String getRecoverTip() {
        return realmGet$recoverTip();
    }

    public float getRmssd() {
        return realmGet$rmssd();
    }

    public float getSdnn() {
        return realmGet$sdnn();
    }

    public float getSdsd() {
        return realmGet$sdsd();
    }

    public float getShallowSleepDuration() {
        return realmGet$shallowSleepDuration();
    }

    public float getSleepDuration() {
        return realmGet$sleepDuration();
    }

    public String getSleepTime() {
        return realmGet$sleepTime();
    }

    public int getTurnOverTimes() {
        return realmGet$turnOverTimes();
    }

    public float getVlf() {
        return realmGet$vlf();
    }

    public String getWakeTime() {
        return realmGet$wakeTime();
    }

    /**
     * Each public setter writes through realmSet$; on a managed object Realm accepts the write
     * only inside a write transaction and throws outside one, while on a detached object only the
     * field changes.
     */
    public void setAnomalyResult(int anomalyResult) {
        realmSet$anomalyResult(anomalyResult);
    }

    public void setAnomalyTip(String anomalyTip) {
        realmSet$anomalyTip(anomalyTip);
    }

    public void setClearDuration(float clearDuration) {
        realmSet$clearDuration(clearDuration);
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setDeepSleepDuration(float deepSleepDuration) {
        realmSet$deepSleepDuration(deepSleepDuration);
    }

    public void setFatiqueDegree(int fatiqueDegree) {
        realmSet$fatiqueDegree(fatiqueDegree);
    }

    public void setFatiqueTip(String fatiqueTip) {
        realmSet$fatiqueTip(fatiqueTip);
    }

    public void setHeartPattern(int heartPattern) {
        realmSet$heartPattern(heartPattern);
    }

    public void setHf(float hf) {
        realmSet$hf(hf);
    }

    public void setHrvAnomalyResult(int hrvAnomalyResult) {
        realmSet$hrvAnomalyResult(hrvAnomalyResult);
    }

    public void setHrvTip(String hrvTip) {
        realmSet$hrvTip(hrvTip);
    }

    public void setLeftDuration(float leftDuration) {
        realmSet$leftDuration(leftDuration);
    }

    public void setLf(float lf) {
        realmSet$lf(lf);
    }

    public void setLf_hf(float lf_hf) {
        realmSet$lf_hf(lf_hf);
    }

    public void setMsd(float msd) {
        realmSet$msd(msd);
    }

    public void setPnn50(float pnn50) {
        realmSet$pnn50(pnn50);
    }

    public void setQualityDuration(String qualityDuration) {
        realmSet$qualityDuration(qualityDuration);
    }

    public void setRecoverDegree(int recoverDegree) {
        realmSet$recoverDegree(recoverDegree);
    }

    public void setRecoverTip(String recoverTip) {
        realmSet$recoverTip(recoverTip);
    }

    public void setRmssd(float rmssd) {
        realmSet$rmssd(rmssd);
    }

    public void setSdnn(float sdnn) {
        realmSet$sdnn(sdnn);
    }

    public void setSdsd(float sdsd) {
        realmSet$sdsd(sdsd);
    }

    public void setShallowSleepDuration(float shallowSleepDuration) {
        realmSet$shallowSleepDuration(shallowSleepDuration);
    }

    public void setSleepDuration(float sleepDuration) {
        realmSet$sleepDuration(sleepDuration);
    }

    public void setSleepTime(String sleepTime) {
        realmSet$sleepTime(sleepTime);
    }

    public void setTurnOverTimes(int turnOverTimes) {
        realmSet$turnOverTimes(turnOverTimes);
    }

    public void setVlf(float vlf) {
        realmSet$vlf(vlf);
    }

    public void setWakeTime(String wakeTime) {
        realmSet$wakeTime(wakeTime);
    }
    //get方法
    @Override
    public int realmGet$anomalyResult() {
        // These realmGet$ bodies are what a detached instance runs; Realm's managed subclass
        // overrides them, so logic placed here would not apply to stored objects.
        return anomalyResult;
    }

    @Override
    public String realmGet$anomalyTip() {
        return anomalyTip;
    }

    @Override
    public float realmGet$clearDuration() {
        return clearDuration;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public float realmGet$deepSleepDuration() {
        return deepSleepDuration;
    }

    @Override
    public int realmGet$fatiqueDegree() {
        return fatiqueDegree;
    }

    @Override
    public String realmGet$fatiqueTip() {
        return fatiqueTip;
    }

    @Override
    public int realmGet$heartPattern() {
        return heartPattern;
    }

    @Override
    public float realmGet$hf() {
        return hf;
    }

    @Override
    public int realmGet$hrvAnomalyResult() {
        return hrvAnomalyResult;
    }

    @Override
    public String realmGet$hrvTip() {
        return hrvTip;
    }

    @Override
    public float realmGet$leftDuration() {
        return leftDuration;
    }

    @Override
    public float realmGet$lf() {
        return lf;
    }

    @Override
    public float realmGet$lf_hf() {
        return lf_hf;
    }

    @Override
    public float realmGet$msd() {
        return msd;
    }

    @Override
    public float realmGet$pnn50() {
        return pnn50;
    }

    @Override
    public String realmGet$qualityDuration() {
        return qualityDuration;
    }

    @Override
    public int realmGet$recoverDegree() {
        return recoverDegree;
    }

    @Override
    public String realmGet$recoverTip() {
        return recoverTip;
    }

    @Override
    public float realmGet$rmssd() {
        return rmssd;
    }

    @Override
    public float realmGet$sdnn() {
        return sdnn;
    }

    @Override
    public float realmGet$sdsd() {
        return sdsd;
    }

    @Override
    public float realmGet$shallowSleepDuration() {
        return shallowSleepDuration;
    }

    @Override
    public float realmGet$sleepDuration() {
        return sleepDuration;
    }

    @Override
    public String realmGet$sleepTime() {
        return sleepTime;
    }

    @Override
    public int realmGet$turnOverTimes() {
        return turnOverTimes;
    }

    @Override
    public float realmGet$vlf() {
        return vlf;
    }

    @Override
    public String realmGet$wakeTime() {
        return wakeTime;
    }

    //set方法
    @Override
    public void realmSet$anomalyResult(int anomalyResult) {
        // These realmSet$ bodies store the value as given, with no range, sign or null check;
        // values parsed by Gson never pass through them at all.
        this.anomalyResult = anomalyResult;
    }

    @Override
    public void realmSet$anomalyTip(String anomalyTip) {
        this.anomalyTip = anomalyTip;
    }

    @Override
    public void realmSet$clearDuration(float clearDuration) {
        this.clearDuration = clearDuration;
    }

    @Override
    public void realmSet$date(String date) {
        // Accepts null, since this String field is neither a primary key nor annotated @Required.
        this.date = date;
    }

    @Override
    public void realmSet$deepSleepDuration(float deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    @Override
    public void realmSet$fatiqueDegree(int fatiqueDegree) {
        this.fatiqueDegree = fatiqueDegree;
    }

    @Override
    public void realmSet$fatiqueTip(String fatiqueTip) {
        this.fatiqueTip = fatiqueTip;
    }

    @Override
    public void realmSet$heartPattern(int heartPattern) {
        this.heartPattern = heartPattern;
    }

    @Override
    public void realmSet$hf(float hf) {
        this.hf = hf;
    }

    @Override
    public void realmSet$hrvAnomalyResult(int hrvAnomalyResult) {
        this.hrvAnomalyResult = hrvAnomalyResult;
    }

    @Override
    public void realmSet$hrvTip(String hrvTip) {
        this.hrvTip = hrvTip;
    }

    @Override
    public void realmSet$leftDuration(float leftDuration) {
        this.leftDuration = leftDuration;
    }

    @Override
    public void realmSet$lf(float lf) {
        this.lf = lf;
    }

    @Override
    public void realmSet$lf_hf(float lf_hf) {
        this.lf_hf = lf_hf;
    }

    @Override
    public void realmSet$msd(float msd) {
        this.msd = msd;
    }

    @Override
    public void realmSet$pnn50(float pnn50) {
        this.pnn50 = pnn50;
    }

    @Override
    public void realmSet$qualityDuration(String qualityDuration) {
        this.qualityDuration = qualityDuration;
    }

    @Override
    public void realmSet$recoverDegree(int recoverDegree) {
        this.recoverDegree = recoverDegree;
    }

    @Override
    public void realmSet$recoverTip(String recoverTip) {
        this.recoverTip = recoverTip;
    }

    @Override
    public void realmSet$rmssd(float rmssd) {
        this.rmssd = rmssd;
    }

    @Override
    public void realmSet$sdnn(float sdnn) {
        this.sdnn = sdnn;
    }

    @Override
    public void realmSet$sdsd(float sdsd) {
        this.sdsd = sdsd;
    }

    @Override
    public void realmSet$shallowSleepDuration(float shallowSleepDuration) {
        this.shallowSleepDuration = shallowSleepDuration;
    }

    @Override
    public void realmSet$sleepDuration(float sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    @Override
    public void realmSet$sleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public void realmSet$turnOverTimes(int turnOverTimes) {
        this.turnOverTimes = turnOverTimes;
    }

    @Override
    public void realmSet$vlf(float vlf) {
        this.vlf = vlf;
    }

    @Override
    public void realmSet$wakeTime(String wakeTime) {
        // sleepTime and wakeTime are independent strings; nothing here checks their format or that
        // one comes before the other.
        this.wakeTime = wakeTime;
    }
}
