/*
 * Persists daily sleep-quality reports in Realm, keeping one row per date string.
 * saveSleepQualityDay deletes any rows for the incoming date and inserts the new one, all in a
 * single transaction. getSleepQualityDayByDate returns a detached copy, or null when no row
 * matches. deleteAll empties the table, and the extra public methods route to the same read and
 * save.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.SleepQualityDay;

import io.realm.Realm;

public class SleepQualityDayModel implements ISleepQualityDay {

    private Realm realm;

    public SleepQualityDayModel(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(SleepQualityDay.class);
        realm.commitTransaction();
    }

    @Override
    public void saveSleepQualityDay(SleepQualityDay day) {
        realm.beginTransaction();
        // Rows already stored for this date are removed first, so each date keeps a single row.
        realm.where(SleepQualityDay.class).equalTo("date", day.getDate()).findAll().deleteAllFromRealm();
        // copyToRealm inserts rather than upserts, so the delete above is what stops a second save
        // for the same date from leaving two rows. For example, saving twice with date "x" ends
        // with only the second object stored.
        realm.copyToRealm(day);
        realm.commitTransaction();
    }

    @Override
    public SleepQualityDay getSleepQualityDayByDate(String date) {
        // Because saves remove earlier rows for the date, findFirst returns the latest row saved
        // through this model.
        SleepQualityDay temp = realm.where(SleepQualityDay.class).equalTo("date" ,date).findFirst();
        if(temp != null){
            return createSleepQualityDay(temp);
        }
        return null;
    }
    private SleepQualityDay createSleepQualityDay(SleepQualityDay day){
        // Copies the 28 fields set here, including the sdnn to lf_hf values and the tip texts,
        // into a new unmanaged object. Fields not set here keep their defaults.
        SleepQualityDay day2 = new SleepQualityDay();
        day2.setClearDuration(day.getClearDuration());
        day2.setLeftDuration(day.getLeftDuration());
        day2.setDate(day.getDate());
        day2.setDeepSleepDuration(day.getDeepSleepDuration());
        day2.setQualityDuration(day.getQualityDuration());
        day2.setShallowSleepDuration(day.getShallowSleepDuration());
        day2.setSleepDuration(day.getSleepDuration());
        day2.setSleepTime(day.getSleepTime());
        day2.setTurnOverTimes(day.getTurnOverTimes());
        day2.setWakeTime(day.getWakeTime());
        day2.setFatiqueDegree(day.getFatiqueDegree());
        day2.setHeartPattern(day.getHeartPattern());
        day2.setRecoverDegree(day.getRecoverDegree());
        day2.setAnomalyResult(day.getAnomalyResult());
        day2.setHrvAnomalyResult(day.getHrvAnomalyResult());
        day2.setSdnn(day.getSdnn());
        day2.setRmssd(day.getRmssd());
        day2.setMsd(day.getMsd());
        day2.setSdsd(day.getSdsd());
        day2.setPnn50(day.getPnn50());
        day2.setVlf(day.getVlf());
        day2.setLf(day.getLf());
        day2.setHf(day.getHf());
        day2.setLf_hf(day.getLf_hf());
        day2.setFatiqueTip(day.getFatiqueTip());
        day2.setRecoverTip(day.getRecoverTip());
        day2.setAnomalyTip(day.getAnomalyTip());
        day2.setHrvTip(day.getHrvTip());
        return day2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public SleepQualityDay findByDate(String date) {
        return getSleepQualityDayByDate(date);
    }

    public SleepQualityDay getQualityDay(String date) {
        return getSleepQualityDayByDate(date);
    }

    /**
     * saveDay and saveQualityDay share the delete-then-insert in saveSleepQualityDay, so either
     * one keeps the one-row-per-date rule.
     */
    public void saveDay(SleepQualityDay day) {
        saveSleepQualityDay(day);
    }

    public void saveQualityDay(SleepQualityDay day) {
        saveSleepQualityDay(day);
    }

    public SleepQualityDay findDay(String date) {
        return getSleepQualityDayByDate(date);
    }
}
