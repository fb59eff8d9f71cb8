/*
 * Persists initial sleep-quality records in Realm and hands back detached copies. Saves upsert by
 * primary key. Reads return either every row as a new list or the first row matching a date
 * string, and deleteAll clears the table. Seven extra public methods forward to these operations,
 * so each behaves like the one it calls.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.SleepQualityInital;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SleepQualityInitalModel implements ISleepQualityInital{

    private Realm realm;

    public SleepQualityInitalModel(Realm realm) {
        this.realm = realm;
    }

    public void deleteAll(){
        realm.beginTransaction();
        realm.delete(SleepQualityInital.class);
        realm.commitTransaction();
    }

    @Override
    public List<SleepQualityInital> getSleepQualityInitals() {
        // Each row is copied through createSleepQualityInital. An empty table gives an empty list,
        // never null.
        RealmResults<SleepQualityInital> list=realm.where(SleepQualityInital.class).findAll();
        List<SleepQualityInital> sleepQualityInitals=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            sleepQualityInitals.add(createSleepQualityInital(list.get(i)));
        }
        return sleepQualityInitals;
    }

    @Override
    public SleepQualityInital getSleepQualityInitalByDate(String date) {
        // Saves here do not clear earlier rows for a date. If two rows with different keys share
        // this date string, findFirst returns one of them.
        SleepQualityInital sleepQualityInital=realm.where(SleepQualityInital.class).equalTo("date",date).findFirst();
        if(sleepQualityInital!=null){
            return createSleepQualityInital(sleepQualityInital);
        }
        return null;
    }

    @Override
    public void saveSleepQualityInital(SleepQualityInital sleepQualityInital) {
        realm.beginTransaction();
        // Needs a primary key on SleepQualityInital. A row with a matching key is overwritten;
        // otherwise a new row is added.
        realm.copyToRealmOrUpdate(sleepQualityInital);
        realm.commitTransaction();
    }

    public SleepQualityInital createSleepQualityInital(SleepQualityInital sleepQualityInital){
        // The 17 fields set here, from score and score detail to sdnn and pnn50, are copied into a
        // new unmanaged object. Anything else keeps the value a new SleepQualityInital has.
        SleepQualityInital temp=new SleepQualityInital();
        temp.setAntiSnoreTimes(sleepQualityInital.getAntiSnoreTimes());
        temp.setAvgBreathRate(sleepQualityInital.getAvgBreathRate());
        temp.setAvgHeartRate(sleepQualityInital.getAvgHeartRate());
        temp.setDate(sleepQualityInital.getDate());
        temp.setScore(sleepQualityInital.getScore());
        temp.setScoreDetail(sleepQualityInital.getScoreDetail());
        temp.setSleepDuration(sleepQualityInital.getSleepDuration());
        temp.setSleepStatus(sleepQualityInital.getSleepStatus());
        temp.setSleepTime(sleepQualityInital.getSleepTime());
        temp.setTurnOverTimes(sleepQualityInital.getTurnOverTimes());
        temp.setWake_time(sleepQualityInital.getWake_time());
        temp.setAnomalyTip(sleepQualityInital.getAnomalyTip());
        temp.setAnomalyResult(sleepQualityInital.getAnomalyResult());
        temp.setHrvAnalyzeResult(sleepQualityInital.getHrvAnalyzeResult());
        temp.setHrvTip(sleepQualityInital.getHrvTip());
        temp.setSdnn(sleepQualityInital.getSdnn());
        temp.setPnn50(sleepQualityInital.getPnn50());
        return temp;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public List<SleepQualityInital> getAll() {
        return getSleepQualityInitals();
    }

    public SleepQualityInital getByDate(String date) {
        return getSleepQualityInitalByDate(date);
    }

    public SleepQualityInital loadByDate(String date) {
        return getSleepQualityInitalByDate(date);
    }

    public void save(SleepQualityInital sleepQualityInital) {
        saveSleepQualityInital(sleepQualityInital);
    }

    public void saveQuality(SleepQualityInital sleepQualityInital) {
        saveSleepQualityInital(sleepQualityInital);
    }

    public SleepQualityInital findByDate(String date) {
        return getSleepQualityInitalByDate(date);
    }

    public SleepQualityInital findInitial(String date) {
        return getSleepQualityInitalByDate(date);
    }
}
