/*
 * Contract for saving initial sleep-quality records and reading them back as a full list or by a
 * date string.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.SleepQualityInital;

import java.util.List;

public interface ISleepQualityInital {
    List<SleepQualityInital> getSleepQualityInitals();

    SleepQualityInital getSleepQualityInitalByDate(String date);

    void saveSleepQualityInital(SleepQualityInital inital);
}
