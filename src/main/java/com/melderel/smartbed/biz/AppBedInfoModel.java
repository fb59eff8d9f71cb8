/*
 * Stores at most one bed-info record in a Realm and hands it back as a detached copy. The Realm
 * given to the constructor is shared by every method. saveAppBedInfo empties the table before
 * inserting, so findFirst in getAppBedInfo reads the row left by the last save. Reads go through
 * createAppBedInfo, which builds a new object so callers never hold a live Realm row.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AppBedInfo;

import io.realm.Realm;

public class AppBedInfoModel implements IAppBedInfo {
    private Realm realm;

    public AppBedInfoModel(Realm realm) {
        this.realm=realm;
    }

    @Override
    public AppBedInfo getAppBedInfo() {
        AppBedInfo appBedInfo=realm.where(AppBedInfo.class).findFirst();
        if(appBedInfo!=null){
            return createAppBedInfo(appBedInfo);
        }
        return null;
    }

    @Override
    public void saveAppBedInfo(AppBedInfo appBedInfo) {
        realm.beginTransaction();
        // Clearing the table inside the same transaction as the insert keeps a single row, so
        // findFirst has no other row to pick.
        realm.delete(AppBedInfo.class);
        realm.copyToRealm(appBedInfo);
        realm.commitTransaction();
    }

    @Override
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(AppBedInfo.class);
        realm.commitTransaction();
    }

    private AppBedInfo createAppBedInfo(AppBedInfo appBedInfo){
        // Only the six fields set below are carried over, into an unmanaged object that later
        // writes to the Realm do not change.
        AppBedInfo appBedInfo2=new AppBedInfo();
        appBedInfo2.setDeviceId(appBedInfo.getDeviceId());
        appBedInfo2.setAntiSnore(appBedInfo.getAntiSnore());
        appBedInfo2.setBedMode(appBedInfo.getBedMode());
        appBedInfo2.setBedType(appBedInfo.getBedType());
        appBedInfo2.setLamp(appBedInfo.getLamp());
        appBedInfo2.setVersion(appBedInfo.getVersion());
        return appBedInfo2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public AppBedInfo find() {
        return getAppBedInfo();
    }

    public AppBedInfo getBedInfo() {
        return getAppBedInfo();
    }

    public AppBedInfo load() {
        return getAppBedInfo();
    }

    public AppBedInfo loadInfo() {
        return getAppBedInfo();
    }

    public void save(AppBedInfo appBedInfo) {
        saveAppBedInfo(appBedInfo);
    }
}
