/*
 * Pairs a getter and a setter for each of 24 stored fields, listed alphabetically, with all
 * getters first and then all setters. Each setter takes the same type its getter returns. Adding a
 * field therefore means adding both methods here and in the implementing entity.
 */
package unnamed;

/**
 * Realm accessor pairs of Siesta, one realmGet$/realmSet$ per stored field. Realm's generated
 * proxy would implement them; with the in-memory Realm the entity's own plain-field versions are
 * the only implementation.
 */
public interface RealmObjectInterface {
    /**
     * Fields ending in Stage are strings, and this interface fixes no format for their contents.
     */
    String realmGet$antiSnoreStage();
    int realmGet$antiSnoreTimes();
    int realmGet$avgBreathRate();
    int realmGet$avgHeartRate();
    String realmGet$breathRateStage();
    int realmGet$clearDuration();
    /**
     * createDate, date, sleepTime and wakeTime are kept as plain strings, so any parsing,
     * comparison or ordering by time happens in callers.
     */
    String realmGet$createDate();
    String realmGet$date();
    int realmGet$deepSleepDuration();
    String realmGet$deviceId();
    String realmGet$heartRateStage();
    int realmGet$leftBedDuration();
    /**
     * rrQualityAverage and sleepEfficiency are the only float fields; every other numeric field is
     * an int.
     */
    float realmGet$rrQualityAverage();
    int realmGet$sensorNo();
    int realmGet$shallowSleepDuration();
    int realmGet$sleepDuration();
    float realmGet$sleepEfficiency();
    String realmGet$sleepStage();
    int realmGet$sleepStatus();
    String realmGet$sleepTime();
    String realmGet$turnoverStage();
    int realmGet$turnoverTimes();
    int realmGet$twitchTimes();
    String realmGet$wakeTime();
    /**
     * The setters mirror the getters one for one, in the same alphabetical order and with the same
     * types.
     */
    void realmSet$antiSnoreStage(String antiSnoreStage);
    void realmSet$antiSnoreTimes(int antiSnoreTimes);
    void realmSet$avgBreathRate(int avgBreathRate);
    void realmSet$avgHeartRate(int avgHeartRate);
    void realmSet$breathRateStage(String breathRateStage);
    void realmSet$clearDuration(int clearDuration);
    void realmSet$createDate(String createDate);
    void realmSet$date(String date);
    void realmSet$deepSleepDuration(int deepSleepDuration);
    void realmSet$deviceId(String deviceId);
    void realmSet$heartRateStage(String heartRateStage);
    void realmSet$leftBedDuration(int leftBedDuration);
    void realmSet$rrQualityAverage(float rrQualityAverage);
    void realmSet$sensorNo(int sensorNo);
    void realmSet$shallowSleepDuration(int shallowSleepDuration);
    void realmSet$sleepDuration(int sleepDuration);
    void realmSet$sleepEfficiency(float sleepEfficiency);
    void realmSet$sleepStage(String sleepStage);
    void realmSet$sleepStatus(int sleepStatus);
    void realmSet$sleepTime(String sleepTime);
    void realmSet$turnoverStage(String turnoverStage);
    void realmSet$turnoverTimes(int turnoverTimes);
    void realmSet$twitchTimes(int twitchTimes);
    void realmSet$wakeTime(String wakeTime);
}
