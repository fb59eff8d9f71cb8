/*
 * Persists per-day SleepDayV5 reports in Realm and returns them only as unmanaged copies. The list
 * read walks every stored report, and the date lookup takes the first whose date string matches;
 * both pass each hit through createSleepDayV5, which builds a fresh object field by field. Saving
 * goes through copyToRealmOrUpdate, so a report whose primary key is already stored replaces that
 * row while others are added. Every method uses the single Realm given to the constructor and
 * opens its own transaction for writes, so none may be called while that Realm is already in a
 * transaction or from a thread other than its own.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.SleepDayV5;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SleepDayV5Model implements ISleepDayV5{
    private Realm realm;
    public SleepDayV5Model(Realm realm){
        this.realm = realm;
    }
    /**
     * Removes all SleepDayV5 rows in one transaction; the list reads then return an empty list,
     * and the date lookups return null.
     */
    public void deleteAll(){
        realm.beginTransaction();
        realm.delete(SleepDayV5.class);
        realm.commitTransaction();
    }

    @Override
    public List<SleepDayV5> getSleepDayV5() {
        // No sort is applied, so the returned list follows the order of the result set; when
        // nothing is stored the loop is skipped and an empty list is returned.
        RealmResults<SleepDayV5> results = realm.where(SleepDayV5.class).findAll();
        List<SleepDayV5> list = new ArrayList<>();
        // Index access over RealmResults yields live objects; each is copied before being added,
        // so the caller never receives a managed SleepDayV5.
        for (int i = 0 ; i < results.size() ; i++){
            list.add(createSleepDayV5(results.get(i)));
        }
        return list;
    }

    @Override
    public SleepDayV5 getSleepDayV5ByDate(String date) {
        // Exact, case-sensitive match on the date field, so a date string written in a different
        // format from the stored one finds nothing. If several reports share the date, only the
        // first is used.
        SleepDayV5 sleepDayV5 = realm.where(SleepDayV5.class).equalTo("date",date).findFirst();
        // A null result means no report for that date, and the caller gets null rather than an
        // empty object.
        if (sleepDayV5 != null){
            return createSleepDayV5(sleepDayV5);
        }
        return null;
    }

    @Override
    public void saveSleepDayV5(SleepDayV5 sleepDay) {
        // No delete precedes the copy, so reports for other days stay stored.
        realm.beginTransaction();
        // copyToRealmOrUpdate needs a primary key on SleepDayV5; it overwrites the row with the
        // same key, otherwise it inserts a new one.
        realm.copyToRealmOrUpdate(sleepDay);
        realm.commitTransaction();
    }

    /**
     * Builds a new unmanaged SleepDayV5. Only the fields assigned below reach the result, and the
     * rest keep the defaults of a fresh instance, so a field added to the entity must get a line
     * here or reads drop it. It is public, so other code can use it to detach any SleepDayV5.
     */
    public SleepDayV5 createSleepDayV5(SleepDayV5 sleepDay){
        SleepDayV5 sleepDayV5 = new SleepDayV5();
        sleepDayV5.setDate(sleepDay.getDate());
        // isSelectBed and isSelectDate are copied like the other values, so a detached report
        // keeps both flags as they were stored.
        sleepDayV5.setSelectBed(sleepDay.isSelectBed());
        sleepDayV5.setSelectDate(sleepDay.isSelectDate());
        sleepDayV5.setSleepDuration(sleepDay.getSleepDuration());
        sleepDayV5.setCompareSleepDuration(sleepDay.getCompareSleepDuration());
        sleepDayV5.setDeepSleepDuration(sleepDay.getDeepSleepDuration());
        sleepDayV5.setShallowSleepDuration(sleepDay.getShallowSleepDuration());
        sleepDayV5.setClearDuration(sleepDay.getClearDuration());
        sleepDayV5.setLeftBedDuration(sleepDay.getLeftBedDuration());
        sleepDayV5.setSleepGrade(sleepDay.getSleepGrade());
        sleepDayV5.setSleepGradeTenDayStage(sleepDay.getSleepGradeTenDayStage());
        sleepDayV5.setCompareSleepGrade(sleepDay.getCompareSleepGrade());
        sleepDayV5.setSleepTime(sleepDay.getSleepTime());
        sleepDayV5.setWakeTime(sleepDay.getWakeTime());
        sleepDayV5.setSleepStage(sleepDay.getSleepStage());
        sleepDayV5.setTwitchTimes(sleepDay.getTwitchTimes());
        sleepDayV5.setTwitchAbnormalExplain(sleepDay.getTwitchAbnormalExplain());
        sleepDayV5.setTwitchAbnormalAdvice(sleepDay.getTwitchAbnormalAdvice());
        sleepDayV5.setCompareTwitchTimes(sleepDay.getCompareTwitchTimes());
        sleepDayV5.setSleepEfficiency(sleepDay.getSleepEfficiency());
        sleepDayV5.setCompareSleepEfficiency(sleepDay.getCompareSleepEfficiency());
        sleepDayV5.setSleepEfficiencyAbnormalExplain(sleepDay.getSleepEfficiencyAbnormalExplain());
        sleepDayV5.setSleepEfficiencyAbnormalAdvice(sleepDay.getSleepEfficiencyAbnormalAdvice());
        sleepDayV5.setSleepDurationTenDayStage(sleepDay.getSleepDurationTenDayStage());
        sleepDayV5.setSleepEfficiencyTenDayStage(sleepDay.getSleepEfficiencyTenDayStage());
        sleepDayV5.setAvgHeartRate(sleepDay.getAvgHeartRate());
        sleepDayV5.setAvgHeartRateAbnormalExplain(sleepDay.getAvgHeartRateAbnormalExplain());
        sleepDayV5.setAvgHeartRateAbnormalAdvice(sleepDay.getAvgHeartRateAbnormalAdvice());
        sleepDayV5.setAvgHeartRateTenDay(sleepDay.getAvgHeartRateTenDay());
        sleepDayV5.setAvgHeartRateTenDayState(sleepDay.getAvgHeartRateTenDayState());
        sleepDayV5.setCompareAvgHeartRate(sleepDay.getCompareAvgHeartRate());
        sleepDayV5.setHeartBiggestLimit(sleepDay.getHeartBiggestLimit());
        sleepDayV5.setHeartSmallestLimit(sleepDay.getHeartSmallestLimit());
        sleepDayV5.setHeartRateStage(sleepDay.getHeartRateStage());
        sleepDayV5.setFatigueDegree(sleepDay.getFatigueDegree());
        sleepDayV5.setFatigueDegreeAbnormalExplain(sleepDay.getFatigueDegreeAbnormalExplain());
        sleepDayV5.setFatigueDegreeAbnormalAdvice(sleepDay.getFatigueDegreeAbnormalAdvice());
        sleepDayV5.setCompareFatigueDegree(sleepDay.getCompareFatigueDegree());
        sleepDayV5.setRecoverDegree(sleepDay.getRecoverDegree());
        sleepDayV5.setCompareRecoverDegree(sleepDay.getCompareRecoverDegree());
        sleepDayV5.setLongIntervalCountsTenDayStage(sleepDay.getLongIntervalCountsTenDayStage());
        sleepDayV5.setFatigueDegreeTenDayStage(sleepDay.getFatigueDegreeTenDayStage());
        sleepDayV5.setRecoverDegreeTenDayStage(sleepDay.getRecoverDegreeTenDayStage());
        sleepDayV5.setAvgBreathRate(sleepDay.getAvgBreathRate());
        sleepDayV5.setAvgBreathRateAbnormalExplain(sleepDay.getAvgBreathRateAbnormalExplain());
        sleepDayV5.setAvgBreathRateAbnormalAdvice(sleepDay.getAvgBreathRateAbnormalAdvice());
        sleepDayV5.setAvgBreathRateTenDay(sleepDay.getAvgBreathRateTenDay());
        sleepDayV5.setAvgBreathRateTenDayStage(sleepDay.getAvgBreathRateTenDayStage());
        sleepDayV5.setCompareAvgBreathRate(sleepDay.getCompareAvgBreathRate());
        sleepDayV5.setBreathBiggestLimit(sleepDay.getBreathBiggestLimit());
        sleepDayV5.setBreathSmallestLimit(sleepDay.getBreathSmallestLimit());
        sleepDayV5.setBreathRateStage(sleepDay.getBreathRateStage());
        sleepDayV5.setAntiSnoreTimes(sleepDay.getAntiSnoreTimes());
        sleepDayV5.setCompareAntiSnoreTimes(sleepDay.getCompareAntiSnoreTimes());
        sleepDayV5.setSnoreTimes(sleepDay.getSnoreTimes());
        sleepDayV5.setCompareSnoreTimes(sleepDay.getCompareSnoreTimes());
        sleepDayV5.setSnoreAbnormalExplain(sleepDay.getSnoreAbnormalExplain());
        sleepDayV5.setSnoreAbnormalAdvice(sleepDay.getSnoreAbnormalAdvice());
        sleepDayV5.setSnoreTimesTenDay(sleepDay.getSnoreTimesTenDay());
        sleepDayV5.setSnoreTimesTenDayStage(sleepDay.getSnoreTimesTenDayStage());
        sleepDayV5.setAntiSnoreStage(sleepDay.getAntiSnoreStage());
        sleepDayV5.setAntiSnoreTimesTenDayStage(sleepDay.getAntiSnoreTimesTenDayStage());
        // The HRV indicators sdnn, rmssd, pnn50 and lfhf each copy four values in the same order:
        // the value, its ten-day stage, its limit and its ten-day abnormal flag. Keep that
        // grouping when adding an indicator.
        sleepDayV5.setSdnn(sleepDay.getSdnn());
        sleepDayV5.setSdnnTenDayStage(sleepDay.getSdnnTenDayStage());
        sleepDayV5.setSdnnLimit(sleepDay.getSdnnLimit());
        sleepDayV5.setSdnnAbmormalFlagTenDayStage(sleepDay.getSdnnAbmormalFlagTenDayStage());
        sleepDayV5.setRmssd(sleepDay.getRmssd());
        sleepDayV5.setRmssdTenDayStage(sleepDay.getRmssdTenDayStage());
        sleepDayV5.setRmssdLimit(sleepDay.getRmssdLimit());
        sleepDayV5.setRmssdAbmormalFlagTenDayStage(sleepDay.getRmssdAbmormalFlagTenDayStage());
        sleepDayV5.setPnn50(sleepDay.getPnn50());
        sleepDayV5.setPnn50TenDayStage(sleepDay.getPnn50TenDayStage());
        sleepDayV5.setPnn50Limit(sleepDay.getPnn50Limit());
        sleepDayV5.setPnn50AbmormalFlagTenDayStage(sleepDay.getPnn50AbmormalFlagTenDayStage());
        sleepDayV5.setLfhf(sleepDay.getLfhf());
        sleepDayV5.setLfhfTenDayStage(sleepDay.getLfhfTenDayStage());
        sleepDayV5.setLfhfLimit(sleepDay.getLfhfLimit());
        sleepDayV5.setLfhfAbmormalFlagTenDayStage(sleepDay.getLfhfAbmormalFlagTenDayStage());
        // Abnormal flags and status values are copied as stored and nothing is recomputed, so the
        // copy reports exactly what was saved.
        sleepDayV5.setHeartRateAbnormalFlag(sleepDay.getHeartRateAbnormalFlag());
        sleepDayV5.setBreathRateAbnormalFlag(sleepDay.getBreathRateAbnormalFlag());
        sleepDayV5.setTwitchAbnormalAbnormalFlag(sleepDay.getTwitchAbnormalAbnormalFlag());
        sleepDayV5.setSleepEfficiencyAbnormalFlag(sleepDay.getSleepEfficiencyAbnormalFlag());
        sleepDayV5.setFatigueDegreeAbnormalFlag(sleepDay.getFatigueDegreeAbnormalFlag());
        sleepDayV5.setSnoreAbnormalFlag(sleepDay.getSnoreAbnormalFlag());
        sleepDayV5.setHeartRateStatus(sleepDay.getHeartRateStatus());
        sleepDayV5.setFatigueDegreeStatus(sleepDay.getFatigueDegreeStatus());
        sleepDayV5.setRecoverDegreeStatus(sleepDay.getRecoverDegreeStatus());
        sleepDayV5.setLongIntervalCountsStatus(sleepDay.getLongIntervalCountsStatus());
        sleepDayV5.setBreathRateStatus(sleepDay.getBreathRateStatus());
        sleepDayV5.setHrvStatusShow(sleepDay.isHrvStatusShow());
        sleepDayV5.setSDNNStatus(sleepDay.getSDNNStatus());
        sleepDayV5.setRMSSDStatus(sleepDay.getRMSSDStatus());
        sleepDayV5.setpNN50Status(sleepDay.getpNN50Status());
        sleepDayV5.setLFHFStatus(sleepDay.getLFHFStatus());
        sleepDayV5.setRecoverDegreeExplain(sleepDay.getRecoverDegreeExplain());
        sleepDayV5.setRecoverDegreeAdvice(sleepDay.getRecoverDegreeAdvice());
        sleepDayV5.setLongIntervalCountsExplain(sleepDay.getLongIntervalCountsExplain());
        sleepDayV5.setLongIntervalCountsAdvice(sleepDay.getLongIntervalCountsAdvice());
        sleepDayV5.setRateStatusShow(sleepDay.isRateStatusShow());
        sleepDayV5.setLastGoBedTime(sleepDay.getLastGoBedTime());
        sleepDayV5.setHrvIndicatorDetails(sleepDay.getHrvIndicatorDetails());
        sleepDayV5.setIsShowSample(sleepDay.getIsShowSample());
        return sleepDayV5;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public SleepDayV5 findByDate(String date) {
        return getSleepDayV5ByDate(date);
    }

    /**
     * findByDate and getSleepDay are interchangeable, both returning null when no report has that
     * date.
     */
    public SleepDayV5 getSleepDay(String date) {
        return getSleepDayV5ByDate(date);
    }

    /**
     * Each call builds a new list, so a caller can change it without affecting stored data or
     * later reads.
     */
    public List<SleepDayV5> loadAll() {
        return getSleepDayV5();
    }

    /**
     * save keeps the insert-or-overwrite behaviour of saveSleepDayV5 and opens its own
     * transaction, so it must not be called inside another one.
     */
    public void save(SleepDayV5 sleepDay) {
        saveSleepDayV5(sleepDay);
    }
}
