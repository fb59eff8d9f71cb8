/*
 * Contract for reading, saving and clearing the single stored bed-info record.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AppBedInfo;

public interface IAppBedInfo {
    AppBedInfo getAppBedInfo();

    void saveAppBedInfo(AppBedInfo appBedInfo);

    void deleteAll();
}
