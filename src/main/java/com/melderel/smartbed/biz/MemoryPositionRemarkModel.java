/*
 * Deletes every memory-position remark row from the Realm given to the constructor, in one write
 * transaction. The class offers no reads or saves.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.MemoryPositionRemark;

import io.realm.Realm;

public class MemoryPositionRemarkModel implements IMemoryPositionRemark {

    private Realm realm;

    public MemoryPositionRemarkModel(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void deleteAll() {
        realm.beginTransaction();
        realm.delete(MemoryPositionRemark.class);
        realm.commitTransaction();
    }
}
