/*
 * Stores the selected-bed record in Realm, keeping at most one. Saving clears all AppSelectBed2
 * objects and writes the given one in one transaction, and reading copies the first stored object
 * into a plain instance holding only its device id and bed side.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.AppSelectBed2;

import io.realm.Realm;

public class AppSelectBed2Model implements IAppSelectBed2 {
    private Realm realm;

    public AppSelectBed2Model(Realm realm) {
        this.realm = realm;
    }

    @Override
    public AppSelectBed2 getAppSelectBed2() {
        AppSelectBed2 selectBed2 = realm.where(AppSelectBed2.class).findFirst();
        if (selectBed2!=null){
            return createAppSelectBed2(selectBed2);
        }else {
            return null;
        }
    }

    @Override
    public void saveAppSelect2(AppSelectBed2 selectBed2) {
        realm.beginTransaction();
        realm.delete(AppSelectBed2.class);
        // copyToRealmOrUpdate needs a primary key on AppSelectBed2; after the delete above, in the
        // same transaction, it always inserts.
        realm.copyToRealmOrUpdate(selectBed2);
        realm.commitTransaction();
    }

    @Override
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(AppSelectBed2.class);
        realm.commitTransaction();
    }

    private AppSelectBed2 createAppSelectBed2(AppSelectBed2 select2){
        AppSelectBed2 selectBed2 = new AppSelectBed2();
        selectBed2.setDeviceId(select2.getDeviceId());
        selectBed2.setBedSide(select2.getBedSide());
        return selectBed2;
    }
}
