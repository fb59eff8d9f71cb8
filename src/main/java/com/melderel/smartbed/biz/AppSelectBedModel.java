/*
 * Keeps one selected-bed record in Realm. saveAppSelect clears the table and upserts.
 * getAppSelectBed copies the first row into a new object, or returns null when none is stored.
 * Both write methods catch and print any exception instead of throwing, so callers get no sign
 * that a write failed.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AppSelectBed;

import io.realm.Realm;

public class AppSelectBedModel implements IAppSelectBed{

    private Realm realm;

    public AppSelectBedModel(Realm realm) {
        this.realm=realm;
    }

    @Override
    public AppSelectBed getAppSelectBed() {
        AppSelectBed appSelectBed=realm.where(AppSelectBed.class).findFirst();
        if(appSelectBed!=null){
            return createAppSelectBed(appSelectBed);
        }
        return null;
    }

    @Override
    public void saveAppSelect(AppSelectBed appSelectBed) {
        try {
            realm.beginTransaction();
            // Deleting all rows first means the upsert leaves only the record just saved.
            realm.delete(AppSelectBed.class);
            realm.copyToRealmOrUpdate(appSelectBed);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        try {
            realm.beginTransaction();
            realm.delete(AppSelectBed.class);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AppSelectBed createAppSelectBed(AppSelectBed appSelectBed){
        // Only the device id and bed side are copied, into a plain object not tied to the Realm.
        AppSelectBed appSelectBed2=new AppSelectBed();
        appSelectBed2.setDeviceId(appSelectBed.getDeviceId());
        appSelectBed2.setBedSide(appSelectBed.getBedSide());
        return appSelectBed2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public AppSelectBed find() {
        return getAppSelectBed();
    }

    public AppSelectBed getSelectedBed() {
        return getAppSelectBed();
    }

    public AppSelectBed load() {
        return getAppSelectBed();
    }

    public void save(AppSelectBed appSelectBed) {
        saveAppSelect(appSelectBed);
    }
}
