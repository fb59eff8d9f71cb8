/*
 * Declares one get/set pair for each of the 17 stored fields of an initial sleep-quality record:
 * counts, rates, status and result codes as ints, score and metrics as floats, and tips, date,
 * times and scoreDetail as Strings. The 17 setters mirror the 17 getters in the same order.
 */
package unnamed;

/**
 * Realm accessor pairs of SleepQualityInital, one realmGet$/realmSet$ per stored field. Realm's generated
 * proxy would implement them; with the in-memory Realm the entity's own plain-field versions are
 * the only implementation.
 */
public interface SleepQualityInitalRealmProxyInterface {
    int realmGet$anomalyResult();
    String realmGet$anomalyTip();
    int realmGet$antiSnoreTimes();
    int realmGet$avgBreathRate();
    int realmGet$avgHeartRate();
    String realmGet$date();
    int realmGet$hrvAnalyzeResult();
    String realmGet$hrvTip();
    float realmGet$pnn50();
    float realmGet$score();
    String realmGet$scoreDetail();
    float realmGet$sdnn();
    float realmGet$sleepDuration();
    int realmGet$sleepStatus();
    String realmGet$sleepTime();
    int realmGet$turnOverTimes();
    /**
     * wake_time keeps its underscore while sleepTime is camel case. The accessor names follow the
     * field names exactly as written, so a rename has to change both accessors and every
     * implementation together.
     */
    String realmGet$wake_time();
    void realmSet$anomalyResult(int anomalyResult);
    void realmSet$anomalyTip(String anomalyTip);
    void realmSet$antiSnoreTimes(int antiSnoreTimes);
    void realmSet$avgBreathRate(int avgBreathRate);
    void realmSet$avgHeartRate(int avgHeartRate);
    void realmSet$date(String date);
    void realmSet$hrvAnalyzeResult(int hrvAnalyzeResult);
    void realmSet$hrvTip(String hrvTip);
    void realmSet$pnn50(float pnn50);
    void realmSet$score(float score);
    void realmSet$scoreDetail(String scoreDetail);
    void realmSet$sdnn(float sdnn);
    void realmSet$sleepDuration(float sleepDuration);
    void realmSet$sleepStatus(int sleepStatus);
    void realmSet$sleepTime(String sleepTime);
    void realmSet$turnOverTimes(int turnOverTimes);
    void realmSet$wake_time(String wake_time);
}
