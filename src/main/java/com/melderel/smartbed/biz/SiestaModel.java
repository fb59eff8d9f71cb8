/*
 * Persists siesta records in Realm and returns detached copies of them. saveSiesta upserts by
 * primary key. getSiestaByDate copies the first row that matches a date string, and getSiestas
 * copies every row into a new ArrayList. All methods share the Realm passed to the constructor,
 * and deleteAll empties the table in one transaction.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.Siesta;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SiestaModel implements ISiesta {

    private Realm realm;

    public SiestaModel(Realm realm) {
        this.realm = realm;
    }

    public void deleteAll(){
        realm.beginTransaction();
        realm.delete(Siesta.class);
        realm.commitTransaction();
    }

    @Override
    public void saveSiesta(Siesta siesta) {
        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites the row with the same primary key instead of adding a
        // duplicate. Other rows are left in place, so the table can hold many siestas.
        realm.copyToRealmOrUpdate(siesta);
        realm.commitTransaction();
    }

    @Override
    public Siesta getSiestaByDate(String date) {
        // Matches the exact date string. If several rows share it, findFirst picks one of them and
        // the others are not reached.
        Siesta siesta=realm.where(Siesta.class).equalTo("date",date).findFirst();
        if(siesta!=null){
            return createSiesta(siesta);
        }
        return null;
    }

    @Override
    public List<Siesta> getSiestas() {
        // With no rows the loop does not run and an empty list, not null, is returned. Each
        // element is copied, so the list does not change when the Realm does.
        RealmResults<Siesta> siestaList=realm.where(Siesta.class).findAll();
        List<Siesta> siestas=new ArrayList<>();
        for(int i=0;i<siestaList.size();i++){
            siestas.add(createSiesta(siestaList.get(i)));
        }
        return siestas;
    }
    private Siesta createSiesta(Siesta siesta){
        // The 24 fields set here are copied one by one. Any field not listed comes back with the
        // value a new Siesta has.
        Siesta siesta2=new Siesta();
        siesta2.setDate(siesta.getDate());
        siesta2.setDeviceId(siesta.getDeviceId());
        siesta2.setSensorNo(siesta.getSensorNo());
        siesta2.setDeepSleepDuration(siesta.getDeepSleepDuration());
        siesta2.setShallowSleepDuration(siesta.getShallowSleepDuration());
        siesta2.setClearDuration(siesta.getClearDuration());
        siesta2.setLeftBedDuration(siesta.getLeftBedDuration());
        siesta2.setSleepDuration(siesta.getSleepDuration());
        siesta2.setSleepTime(siesta.getSleepTime());
        siesta2.setWakeTime(siesta.getWakeTime());
        siesta2.setSleepEfficiency(siesta.getSleepEfficiency());
        siesta2.setSleepStage(siesta.getSleepStage());
        siesta2.setTurnoverTimes(siesta.getTurnoverTimes());
        siesta2.setTwitchTimes(siesta.getTwitchTimes());
        siesta2.setAntiSnoreTimes(siesta.getAntiSnoreTimes());
        siesta2.setAntiSnoreStage(siesta.getAntiSnoreStage());
        siesta2.setAvgBreathRate(siesta.getAvgBreathRate());
        siesta2.setAvgHeartRate(siesta.getAvgHeartRate());
        siesta2.setSleepStatus(siesta.getSleepStatus());
        siesta2.setTurnoverStage(siesta.getTurnoverStage());
        siesta2.setHeartRateStage(siesta.getHeartRateStage());
        siesta2.setBreathRateStage(siesta.getBreathRateStage());
        siesta2.setRrQualityAverage(siesta.getRrQualityAverage());
        siesta2.setCreateDate(siesta.getCreateDate());
        return  siesta2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public List<Siesta> findAll() {
        return getSiestas();
    }

    public Siesta findByDate(String date) {
        return getSiestaByDate(date);
    }

    public void save(Siesta siesta) {
        saveSiesta(siesta);
    }
}
