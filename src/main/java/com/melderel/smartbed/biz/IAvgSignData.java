/*
 * Contract for saving average vital-sign data and finding it by date.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.AvgSignData;

public interface IAvgSignData {
    AvgSignData getAvgSignDataByDate(String date);

    void saveAvgSignData(AvgSignData avgSignData);
}
