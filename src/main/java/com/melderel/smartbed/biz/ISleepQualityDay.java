/*
 * Contract for clearing, saving and looking up daily sleep-quality records by date.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.SleepQualityDay;

public interface ISleepQualityDay {
    void deleteAll();

    void saveSleepQualityDay(SleepQualityDay day);

    SleepQualityDay getSleepQualityDayByDate(String date);
}
