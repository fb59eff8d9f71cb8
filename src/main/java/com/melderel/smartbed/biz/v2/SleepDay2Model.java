/*
 * Stores daily sleep reports in Realm, where saving an object whose primary key is already stored
 * updates that row instead of adding one. Both the list read and the date lookup pass each match
 * through createSleepDay2, which copies its fields into a fresh unmanaged SleepDay2, so callers
 * get plain objects rather than the live ones Realm holds. Every call shares the Realm given to
 * the constructor, so it must run on that Realm's thread. The writes open their own transaction
 * and cannot be issued while that Realm is already inside one.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.SleepDay2;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SleepDay2Model implements ISleepDay2 {
    private Realm realm;

    public SleepDay2Model(Realm realm) {
        this.realm = realm;
    }

    /**
     * Clears every stored SleepDay2 in one transaction; afterwards getSleepDay2 returns an empty
     * list, not null, and the date lookup returns null.
     */
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(SleepDay2.class);
        realm.commitTransaction();
    }

    @Override
    public List<SleepDay2> getSleepDay2() {
        // No sort is applied, so the returned list follows the order of the result set. With no
        // rows the loop is skipped and an empty ArrayList comes back.
        RealmResults<SleepDay2> results = realm.where(SleepDay2.class).findAll();
        List<SleepDay2> list = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            // Each element is copied through createSleepDay2 instead of being added as the live
            // object from the result set.
            list.add(createSleepDay2(results.get(i)));
        }
        return list;
    }

    @Override
    public SleepDay2 getSleepDay2ByDate(String date) {
        // Matches the date field by exact string equality, so the caller's date must use the same
        // format as the stored one. With several matches only the first is returned, and no match
        // gives null.
        SleepDay2 sleepDay2 = realm.where(SleepDay2.class).equalTo("date", date).findFirst();
        if (sleepDay2 != null) {
            return createSleepDay2(sleepDay2);
        }
        return null;
    }

    @Override
    public void saveSleepDay2(SleepDay2 sleepDay) {
        realm.beginTransaction();
        // copyToRealmOrUpdate requires SleepDay2 to declare a primary key. A stored object with
        // the same key is overwritten, otherwise a new one is inserted; unlike the single-record
        // models, nothing is deleted first, so reports for other days stay.
        realm.copyToRealmOrUpdate(sleepDay);
        realm.commitTransaction();
    }

    /**
     * Copies the listed fields one by one into a new unmanaged SleepDay2. A field not set here
     * keeps the default of a fresh instance, so a field added to the entity needs a matching line
     * here to show up in read results. It is public and can detach any SleepDay2.
     */
    public SleepDay2 createSleepDay2(SleepDay2 sleepDay) {
        SleepDay2 sleepDay2 = new SleepDay2();
        sleepDay2.setDate(sleepDay.getDate());
        sleepDay2.setAnomalyDetection(sleepDay.getAnomalyDetection());
        sleepDay2.setAnomalyResult(sleepDay.getAnomalyResult());
        sleepDay2.setAnomalyTip(sleepDay.getAnomalyTip());
        sleepDay2.setAntiSnoreStage(sleepDay.getAntiSnoreStage());
        sleepDay2.setAntiSnoreTimes(sleepDay.getAntiSnoreTimes());
        sleepDay2.setAvgBreathRate(sleepDay.getAvgBreathRate());
        sleepDay2.setAvgHeartRate(sleepDay.getAvgHeartRate());
        sleepDay2.setBreathRateStage(sleepDay.getBreathRateStage());
        sleepDay2.setClearLength(sleepDay.getClearLength());
        sleepDay2.setDeepSleepLength(sleepDay.getDeepSleepLength());
        sleepDay2.setDeviceId(sleepDay.getDeviceId());
        sleepDay2.setHeartPattern(sleepDay.getHeartPattern());
        sleepDay2.setHeartRateStage(sleepDay.getHeartRateStage());
        sleepDay2.setHrvAnalyzeResult(sleepDay.getHrvAnalyzeResult());
        sleepDay2.setHrvCV(sleepDay.getHrvCV());
        sleepDay2.setHrvHF(sleepDay.getHrvHF());
        sleepDay2.setHrvLF(sleepDay.getHrvLF());
        sleepDay2.setHrvLFHF(sleepDay.getHrvLFHF());
        sleepDay2.setHrvMeanRr(sleepDay.getHrvMeanRr());
        sleepDay2.setHrvMSD(sleepDay.getHrvMSD());
        sleepDay2.setHrvpNN50(sleepDay.getHrvpNN50());
        sleepDay2.setHrvRMSSD(sleepDay.getHrvRMSSD());
        sleepDay2.setHrvSDANN(sleepDay.getHrvSDANN());
        sleepDay2.setHrvSDNN(sleepDay.getHrvSDNN());
        sleepDay2.setHrvSDSD(sleepDay.getHrvSDSD());
        sleepDay2.setHrvTip(sleepDay.getHrvTip());
        sleepDay2.setHrvVLF(sleepDay.getHrvVLF());
        sleepDay2.setLeftBedLength(sleepDay.getLeftBedLength());
        sleepDay2.setRecoverDegree(sleepDay.getRecoverDegree());
        sleepDay2.setRecoverTip(sleepDay.getRecoverTip());
        sleepDay2.setRetValue(sleepDay.getRetValue());
        sleepDay2.setSensorNo(sleepDay.getSensorNo());
        sleepDay2.setShallowSleepLength(sleepDay.getShallowSleepLength());
        sleepDay2.setSleepGrade(sleepDay.getSleepGrade());
        sleepDay2.setSleepGradeDetail(sleepDay.getSleepGradeDetail());
        sleepDay2.setSleepLength(sleepDay.getSleepLength());
        sleepDay2.setSleepStage(sleepDay.getSleepStage());
        sleepDay2.setSleepStatus(sleepDay.getSleepStatus());
        sleepDay2.setSleepTime(sleepDay.getSleepTime());
        sleepDay2.setSleepTip(sleepDay.getSleepTip());
        sleepDay2.setTurnoverStage(sleepDay.getTurnoverStage());
        sleepDay2.setTurnovertimes(sleepDay.getTurnovertimes());
        sleepDay2.setTwitchTimes(sleepDay.getTwitchTimes());
        sleepDay2.setWakeTime(sleepDay.getWakeTime());
        sleepDay2.setFatigueDegree(sleepDay.getFatigueDegree());
        sleepDay2.setFatigueTip(sleepDay.getFatigueTip());
        sleepDay2.setDecelerationCapacity(sleepDay.getDecelerationCapacity());
        sleepDay2.setSleepEfficiency(sleepDay.getSleepEfficiency());
        sleepDay2.setRrQualityAverage(sleepDay.getRrQualityAverage());
        sleepDay2.setLongIntervalCounts(sleepDay.getLongIntervalCounts());

        // The heart and breath limits are carried over with the report so that a detached copy
        // holds the same bounds as the stored one.
        sleepDay2.setHeartBiggestLimit(sleepDay.getHeartBiggestLimit());
        sleepDay2.setHeartSmallestLimit(sleepDay.getHeartSmallestLimit());
        sleepDay2.setBreathBiggestLimit(sleepDay.getBreathBiggestLimit());
        sleepDay2.setBreathSmallestLimit(sleepDay.getBreathSmallestLimit());

        sleepDay2.setHrvLimits(sleepDay.getHrvLimits());

        // The abnormal pushing text and prompt are copied last, and the finished copy is returned
        // with no further processing.
        sleepDay2.setAbnormalPushingText(sleepDay.getAbnormalPushingText());
        sleepDay2.setAbnormalPushingPrompt(sleepDay.getAbnormalPushingPrompt());
        return sleepDay2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public List<SleepDay2> getAll() {
        // Each call builds a new list, so a caller can change the returned list without affecting
        // stored data or later reads.
        return getSleepDay2();
    }

    /**
     * getByDate and getSleepDay behave exactly like getSleepDay2ByDate, including returning null
     * for a date with no stored report.
     */
    public SleepDay2 getByDate(String date) {
        return getSleepDay2ByDate(date);
    }

    public SleepDay2 getSleepDay(String date) {
        return getSleepDay2ByDate(date);
    }
}
