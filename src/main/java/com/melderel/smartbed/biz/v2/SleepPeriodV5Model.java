/*
 * Stores and reads SleepPeriodV5 records in a Realm passed in by the caller, which this class uses
 * but does not close. Each write runs inside its own begin/commit transaction. Reads return
 * detached copies made by createSleepPeriodV5 rather than Realm-managed objects, so every field a
 * caller needs must be copied there. The short-named methods at the end only forward to the
 * interface methods.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SleepPeriodV5Model implements ISleepPeriodV5{

    /**
     * Shared by every method, so all calls must happen on the thread that owns this Realm
     * instance.
     */
    private Realm realm;

    public SleepPeriodV5Model(Realm realm) {
        this.realm = realm;
    }

    /**
     * Removes every SleepPeriodV5 row in one transaction and leaves other entity types in the
     * Realm untouched.
     */
    public void deleteAll(){
        realm.beginTransaction();
        realm.delete(SleepPeriodV5.class);
        realm.commitTransaction();
    }

    @Override
    public List<SleepPeriodV5> getSleepPeriodV5() {
        // findAll gives an empty result rather than null when nothing is stored, so the method
        // then returns an empty list.
        RealmResults<SleepPeriodV5> results = realm.where(SleepPeriodV5.class).findAll();

        List<SleepPeriodV5> temps = new ArrayList<>();
        // Each row is copied, so the returned list does not follow later writes to the database
        // the way live Realm results would.
        for(int i = 0; i < results.size(); i++){
            temps.add(createSleepPeriodV5(results.get(i)));
        }
        return temps;
    }

    @Override
    public SleepPeriodV5 getSleepPeriodV5ByDate(String date) {

        // Only the first record whose date string equals the argument exactly is examined.
        SleepPeriodV5 sleepPeriod = realm.where(SleepPeriodV5.class).equalTo("date", date).findFirst();

        // A stored record whose sleep-date flag is false is treated like a missing one. Example: a
        // row for the date exists but isSleepDate() is false, so the caller gets null.
        if (sleepPeriod != null && sleepPeriod.isSleepDate()){
            return createSleepPeriodV5(sleepPeriod);
        }

        return null;
    }

    @Override
    public void saveSleepPeriodV5(SleepPeriodV5 sleepPeriod) {

        realm.beginTransaction();
        // Matches on the entity's primary key: an existing object with that key is overwritten
        // field by field, otherwise a new one is inserted.
        realm.copyToRealmOrUpdate(sleepPeriod);
        realm.commitTransaction();

    }

    /**
     * Copies field by field into an object built with new, which is not attached to the Realm. A
     * field added to SleepPeriodV5 but not listed here is silently dropped from everything the
     * read methods return. The argument must be non-null.
     */
    public SleepPeriodV5 createSleepPeriodV5(SleepPeriodV5 sleepPeriod) {

        SleepPeriodV5 temp = new SleepPeriodV5();
        temp.setDate(sleepPeriod.getDate());
        temp.setSleepDuration(sleepPeriod.getSleepDuration());
        temp.setDeepSleepDuration(sleepPeriod.getDeepSleepDuration());
        temp.setShallowSleepDuration(sleepPeriod.getShallowSleepDuration());
        temp.setClearDuration(sleepPeriod.getClearDuration());
        temp.setLeftBedDuration(sleepPeriod.getLeftBedDuration());
        temp.setSleepTime(sleepPeriod.getSleepTime());
        temp.setSleepTimeStage(sleepPeriod.getSleepTimeStage());
        temp.setWakeTime(sleepPeriod.getWakeTime());
        temp.setWakeTimeStage(sleepPeriod.getWakeTimeStage());
        temp.setSleepGrade(sleepPeriod.getSleepGrade());
        temp.setAvgSleepGrage(sleepPeriod.getAvgSleepGrage());

        temp.setSleepDurationLastMonth(sleepPeriod.getSleepDurationLastMonth());
        temp.setDeepSleepDurationLastMonth(sleepPeriod.getDeepSleepDurationLastMonth());
        temp.setShallowSleepDurationLastMonth(sleepPeriod.getShallowSleepDurationLastMonth());
        temp.setClearDurationLastMonth(sleepPeriod.getClearDurationLastMonth());
        temp.setLeftBedDurationLastMonth(sleepPeriod.getLeftBedDurationLastMonth());
        temp.setSleepTimeLastMonth(sleepPeriod.getSleepTimeLastMonth());
        temp.setWakeTimeLastMonth(sleepPeriod.getWakeTimeLastMonth());
        temp.setSleepGradeLastMonth(sleepPeriod.getSleepGradeLastMonth());
        temp.setAvgSleepGrageLastMonth(sleepPeriod.getAvgSleepGrageLastMonth());

        temp.setHeartRateStage(sleepPeriod.getHeartRateStage());
        temp.setHeartRateAbnormalFlag(sleepPeriod.getHeartRateAbnormalFlag());
        temp.setHeartBiggestLimit(sleepPeriod.getHeartBiggestLimit());
        temp.setHeartSmallestLimit(sleepPeriod.getHeartSmallestLimit());
        temp.setLongIntervalCountsStage(sleepPeriod.getLongIntervalCountsStage());

        temp.setBreathRateStage(sleepPeriod.getBreathRateStage());
        temp.setBreathRateAbnormalFlag(sleepPeriod.getBreathRateAbnormalFlag());
        temp.setBreathBiggestLimit(sleepPeriod.getBreathBiggestLimit());
        temp.setBreathSmallestLimit(sleepPeriod.getBreathSmallestLimit());

        temp.setSnoreTimesStage(sleepPeriod.getSnoreTimesStage());
        temp.setSnoreAbnormalFlag(sleepPeriod.getSnoreAbnormalFlag());

        temp.setSDNNStage(sleepPeriod.getSDNNStage());
        temp.setSDNNLimit(sleepPeriod.getSDNNLimit());
        temp.setSDNNAbmormalFlagStage(sleepPeriod.getSDNNAbmormalFlagStage());
        temp.setRMSSDStage(sleepPeriod.getRMSSDStage());
        temp.setRMSSDLimit(sleepPeriod.getRMSSDLimit());
        temp.setRMSSDAbmormalFlagStage(sleepPeriod.getRMSSDAbmormalFlagStage());
        temp.setpNN50Stage(sleepPeriod.getpNN50Stage());
        temp.setpNN50Limit(sleepPeriod.getpNN50Limit());
        temp.setpNN50AbmormalFlagStage(sleepPeriod.getpNN50AbmormalFlagStage());
        temp.setLFHFStage(sleepPeriod.getLFHFStage());
        temp.setLFHFLimit(sleepPeriod.getLFHFLimit());
        temp.setLFHFAbmormalFlagStage(sleepPeriod.getLFHFAbmormalFlagStage());

        temp.setSleepDate(sleepPeriod.isSleepDate());

        temp.setIsShowSample(sleepPeriod.getIsShowSample());

        return temp;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public SleepPeriodV5 findByMonth(String date) {
        // Matches the exact date string, like get, and does not search a month range.
        return getSleepPeriodV5ByDate(date);
    }

    public SleepPeriodV5 get(String date) {
        return getSleepPeriodV5ByDate(date);
    }

    public void save(SleepPeriodV5 sleepPeriod) {
        saveSleepPeriodV5(sleepPeriod);
    }
}
