/*
 * Contract for reading, replacing and clearing the single stored selected-bed record.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.AppSelectBed2;

public interface IAppSelectBed2 {
    AppSelectBed2 getAppSelectBed2();
    void saveAppSelect2(AppSelectBed2 selectBed2);
    void deleteAll();
}
