/*
 * Contract for reading, replacing and clearing the stored bed-info record.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.AppBedInfo2;

public interface IAppBedInfo2 {
    AppBedInfo2 getAppBedInfo2();
    void saveAppBedInfo2(AppBedInfo2 appBedInfo);
    void deleteAll();
}
