/*
 * Contract for listing stored SleepPeriodV5 records, looking one up by a date string, and saving a
 * single record.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.SleepPeriodV5;

import java.util.List;

public interface ISleepPeriodV5 {
    List<SleepPeriodV5> getSleepPeriodV5();
    SleepPeriodV5 getSleepPeriodV5ByDate(String date);
    void saveSleepPeriodV5(SleepPeriodV5 sleepPeriods);
}
