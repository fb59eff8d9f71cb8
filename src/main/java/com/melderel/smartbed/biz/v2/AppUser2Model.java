/*
 * Persists the app user profile in Realm as a single record. A save clears every AppUser2 and
 * copies the given object in within one transaction, while reads take the first stored object and
 * return a detached copy built by createAppUser2. The wrapper methods at the end reach the same
 * save and read paths, so each behaves identically.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.AppUser2;

import io.realm.Realm;

public class AppUser2Model implements IAppUser2 {

    private Realm realm;

    public AppUser2Model(Realm realm) {
        this.realm = realm;
    }

    /**
     * Empties the AppUser2 class, so getAppUser2 returns null until something is saved again.
     */
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(AppUser2.class);
        realm.commitTransaction();
    }

    @Override
    public void saveAppUser2(AppUser2 appUser) {

        realm.beginTransaction();
        // Deleting before copyToRealm leaves only the new profile, which the findFirst read then
        // picks.
        realm.delete(AppUser2.class);
        realm.copyToRealm(appUser);
        realm.commitTransaction();
    }

    @Override
    public AppUser2 getAppUser2() {
        AppUser2 appUser2 = realm.where(AppUser2.class).findFirst();
        if (appUser2 == null) {
            return null;
        }
        return createAppUser2(appUser2);
    }

    /**
     * Builds an unmanaged AppUser2 from the fields set below, so the result can be read or edited
     * without a transaction. It is public and accepts any AppUser2, managed or not.
     */
    public AppUser2 createAppUser2(AppUser2 appUser){
        AppUser2 appUser2 = new AppUser2();
        appUser2.setId(appUser.getId());
        appUser2.setBirthday(appUser.getBirthday());
        appUser2.setGender(appUser.getGender());
        appUser2.setHeight(appUser.getHeight());
        appUser2.setWeight(appUser.getWeight());
        appUser2.setPhone(appUser.getPhone());
        appUser2.setSleepTime(appUser.getSleepTime());
        appUser2.setWakeTime(appUser.getWakeTime());
        appUser2.setSiestaBedTime(appUser.getSiestaBedTime());
        appUser2.setSiestaWakeTime(appUser.getSiestaWakeTime());
        appUser2.setSiestaSwitch(appUser.getSiestaSwitch());
        appUser2.setSleepBedTime(appUser.getSleepBedTime());
        appUser2.setSleepSwitch(appUser.getSleepSwitch());
        appUser2.setSleepWakeTime(appUser.getSleepWakeTime());
        appUser2.setUserName(appUser.getUserName());
        appUser2.setBed_pad_thick(appUser.getBed_pad_thick());
        return appUser2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public AppUser2 find() {
        return getAppUser2();
    }

    public AppUser2 getUser() {
        return getAppUser2();
    }

    public void save(AppUser2 appUser) {
        saveAppUser2(appUser);
    }

    public void saveUser(AppUser2 appUser) {
        saveAppUser2(appUser);
    }
}
