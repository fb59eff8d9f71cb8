/*
 * Declares one get/set pair for each of the 28 stored fields of a daily sleep-quality record. Six
 * fields are ints (results, degrees, pattern, turnover count), eight are Strings (tips, date,
 * sleep and wake times, qualityDuration) and the other fourteen are floats. Reads and writes of
 * the record go through these pairs, so a stored field without its pair is not covered by this
 * interface.
 */
package unnamed;

/**
 * Realm accessor pairs of SleepQualityDay, one realmGet$/realmSet$ per stored field. Realm's generated
 * proxy would implement them; with the in-memory Realm the entity's own plain-field versions are
 * the only implementation.
 */
public interface SleepQualityDayRealmProxyInterface {
    int realmGet$anomalyResult();
    String realmGet$anomalyTip();
    float realmGet$clearDuration();
    String realmGet$date();
    float realmGet$deepSleepDuration();
    int realmGet$fatiqueDegree();
    String realmGet$fatiqueTip();
    int realmGet$heartPattern();
    float realmGet$hf();
    int realmGet$hrvAnomalyResult();
    String realmGet$hrvTip();
    float realmGet$leftDuration();
    float realmGet$lf();
    float realmGet$lf_hf();
    float realmGet$msd();
    float realmGet$pnn50();
    /**
     * qualityDuration is a String, while every other duration here is a float, so callers must
     * parse it before doing arithmetic.
     */
    String realmGet$qualityDuration();
    int realmGet$recoverDegree();
    String realmGet$recoverTip();
    float realmGet$rmssd();
    float realmGet$sdnn();
    float realmGet$sdsd();
    float realmGet$shallowSleepDuration();
    float realmGet$sleepDuration();
    String realmGet$sleepTime();
    int realmGet$turnOverTimes();
    float realmGet$vlf();
    String realmGet$wakeTime();
    /**
     * The setters mirror the getters one to one, in the same alphabetical order and with the same
     * types. Adding, removing or renaming a field means changing both members of its pair and
     * every class that implements this interface.
     */
    void realmSet$anomalyResult(int anomalyResult);
    void realmSet$anomalyTip(String anomalyTip);
    void realmSet$clearDuration(float clearDuration);
    void realmSet$date(String date);
    void realmSet$deepSleepDuration(float deepSleepDuration);
    void realmSet$fatiqueDegree(int fatiqueDegree);
    void realmSet$fatiqueTip(String fatiqueTip);
    void realmSet$heartPattern(int heartPattern);
    void realmSet$hf(float hf);
    void realmSet$hrvAnomalyResult(int hrvAnomalyResult);
    void realmSet$hrvTip(String hrvTip);
    void realmSet$leftDuration(float leftDuration);
    void realmSet$lf(float lf);
    void realmSet$lf_hf(float lf_hf);
    void realmSet$msd(float msd);
    void realmSet$pnn50(float pnn50);
    void realmSet$qualityDuration(String qualityDuration);
    void realmSet$recoverDegree(int recoverDegree);
    void realmSet$recoverTip(String recoverTip);
    void realmSet$rmssd(float rmssd);
    void realmSet$sdnn(float sdnn);
    void realmSet$sdsd(float sdsd);
    void realmSet$shallowSleepDuration(float shallowSleepDuration);
    void realmSet$sleepDuration(float sleepDuration);
    void realmSet$sleepTime(String sleepTime);
    void realmSet$turnOverTimes(int turnOverTimes);
    void realmSet$vlf(float vlf);
    void realmSet$wakeTime(String wakeTime);
}
