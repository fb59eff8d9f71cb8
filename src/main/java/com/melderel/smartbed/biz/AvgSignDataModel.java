/*
 * Reads and writes per-date average vital-sign records in Realm. Saves upsert by primary key
 * through copyToRealmOrUpdate. Lookups by date return a detached copy, or null when no row
 * matches. Both methods catch and print exceptions, so a failed read also yields null and a failed
 * save returns silently.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AvgSignData;

import io.realm.Realm;

public class AvgSignDataModel implements IAvgSignData {
    private Realm realm;

    public AvgSignDataModel(Realm realm) {
        this.realm = realm;
    }

    public void deleteAll(){
        realm.beginTransaction();
        realm.delete(AvgSignData.class);
        realm.commitTransaction();
    }

    @Override
    public AvgSignData getAvgSignDataByDate(String date) {
        try {
            // The query runs inside a write transaction that is committed before the row is
            // copied. The copy is still made from the managed row after the commit.
            realm.beginTransaction();
            AvgSignData avgSignData=realm.where(AvgSignData.class).equalTo("date",date).findFirst();
            realm.commitTransaction();
            if(avgSignData!=null){
                return createAvgSignData(avgSignData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveAvgSignData(AvgSignData avgSignData) {
        try {
            realm.beginTransaction();
            // Overwrites the stored row that has the same primary key, or inserts a new row if
            // none has it.
            realm.copyToRealmOrUpdate(avgSignData);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AvgSignData createAvgSignData(AvgSignData avgSignData){
        // The eight fields set here are copied into a new unmanaged object, which callers can keep
        // after later writes.
        AvgSignData avgSignData2=new AvgSignData();
        avgSignData2.setId(avgSignData.getId());
        avgSignData2.setAvgBreathRate(avgSignData.getAvgBreathRate());
        avgSignData2.setAvgHeartRate(avgSignData.getAvgHeartRate());
        avgSignData2.setCreateDate(avgSignData.getCreateDate());
        avgSignData2.setDate(avgSignData.getDate());
        avgSignData2.setSensorNo(avgSignData.getSensorNo());
        avgSignData2.setSnoreDuration(avgSignData.getSnoreDuration());
        avgSignData2.setSumTurnOver(avgSignData.getSumTurnOver());
        return avgSignData2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public AvgSignData findByDate(String date) {
        return getAvgSignDataByDate(date);
    }

    public void save(AvgSignData avgSignData) {
        saveAvgSignData(avgSignData);
    }
}
