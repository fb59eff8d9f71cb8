/*
 * Contract for reading, saving and clearing the stored selected-bed record.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AppSelectBed;

public interface IAppSelectBed {
    AppSelectBed getAppSelectBed();

    void saveAppSelect(AppSelectBed appSelectBed);

    void deleteAll();
}
