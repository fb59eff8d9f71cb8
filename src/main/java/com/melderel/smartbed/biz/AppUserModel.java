/*
 * Stores one user profile in Realm and returns it as a copy. saveAppUser clears the table before
 * inserting, so findFirst in getAppUser reads the last saved user. deleteAll empties the table.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AppUser;

import io.realm.Realm;

public class AppUserModel implements IAppUser {

    private Realm realm;

    public AppUserModel(Realm realm) {
        this.realm = realm;
    }

    public void deleteAll(){
        realm.beginTransaction();
        realm.delete(AppUser.class);
        realm.commitTransaction();
    }

    @Override
    public void saveAppUser(AppUser appUser) {
        realm.beginTransaction();
        realm.delete(AppUser.class);
        realm.copyToRealm(appUser);
        realm.commitTransaction();
    }

    @Override
    public AppUser getAppUser() {
        // findFirst gives null on an empty table. createAppUser then throws on its first getter,
        // prints the exception and returns a blank AppUser, so this method never returns null.
        return createAppUser(realm.where(AppUser.class).findFirst());
    }

    public AppUser createAppUser(AppUser appUser){
        // The copy is created before the try, so a failure partway through returns a user holding
        // only the fields copied up to that point.
        AppUser appUser2=new AppUser();
        try {
            appUser2.setId(appUser.getId());
            appUser2.setBirthday(appUser.getBirthday());
            appUser2.setGender(appUser.getGender());
            appUser2.setHeight(appUser.getHeight());
            appUser2.setWeight(appUser.getWeight());
            appUser2.setLoginName(appUser.getLoginName());
            appUser2.setSleepTime(appUser.getSleepTime());
            appUser2.setWakeTime(appUser.getWakeTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appUser2;
    }

    // The names the renamed presenters call these by; each delegates to the method it calls.
    public AppUser find() {
        return getAppUser();
    }

    public AppUser getUser() {
        return getAppUser();
    }

    public void save(AppUser appUser) {
        saveAppUser(appUser);
    }

    public void saveUser(AppUser appUser) {
        saveAppUser(appUser);
    }
}
