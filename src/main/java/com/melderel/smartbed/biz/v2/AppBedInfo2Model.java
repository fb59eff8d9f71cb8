/*
 * Keeps one bed-info record in Realm. A save wipes all stored AppBedInfo2 objects and writes the
 * given one in a single transaction, and a read returns a detached copy of the first stored
 * object. Each call uses the Realm given to the constructor, so it must run on that Realm's thread
 * and outside an open transaction.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.AppBedInfo2;

import io.realm.Realm;

public class AppBedInfo2Model implements IAppBedInfo2 {
    private Realm realm;

    public AppBedInfo2Model(Realm realm) {
        this.realm = realm;
    }

    @Override
    public AppBedInfo2 getAppBedInfo2() {
        // findFirst yields a live object tied to the Realm, or null when nothing is stored; the
        // copy made below can be kept and edited without a transaction.
        AppBedInfo2 appBedInfo = realm.where(AppBedInfo2.class).findFirst();
        if (appBedInfo != null) {
            return createAppBedInfo2(appBedInfo);
        } else {
            return null;
        }
    }

    @Override
    public void saveAppBedInfo2(AppBedInfo2 appBedInfo) {

        realm.beginTransaction();
        // Clearing first leaves only the new object, which the findFirst read then returns, and
        // copyToRealm never meets an existing stored object.
        realm.delete(AppBedInfo2.class);
        realm.copyToRealm(appBedInfo);
        realm.commitTransaction();
    }

    @Override
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(AppBedInfo2.class);
        realm.commitTransaction();
    }

    private AppBedInfo2 createAppBedInfo2(AppBedInfo2 info2){
        AppBedInfo2 appBedInfo2 = new AppBedInfo2();
        appBedInfo2.setDeviceId(info2.getDeviceId());
        appBedInfo2.setBedMode(info2.getBedMode());
        appBedInfo2.setBedType(info2.getBedType());
        appBedInfo2.setAntiSnore(info2.getAntiSnore());
        appBedInfo2.setHardwareVersion(info2.getHardwareVersion());
        appBedInfo2.setSoftwareVersion(info2.getSoftwareVersion());
        appBedInfo2.setIpAddress(info2.getIpAddress());
        appBedInfo2.setDataSwitch(info2.getDataSwitch());
        appBedInfo2.setBestBedTypeId(info2.getBestBedTypeId());
        appBedInfo2.setShareFlag(info2.getShareFlag());
        return appBedInfo2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public AppBedInfo2 getInfo() {
        return getAppBedInfo2();
    }
}
