/*
 * Contract for listing all stored SleepDayV5 reports, finding one by its date string, and saving
 * one report.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.SleepDayV5;

import java.util.List;

public interface ISleepDayV5 {
    List<SleepDayV5> getSleepDayV5();
    SleepDayV5 getSleepDayV5ByDate(String date);
    void saveSleepDayV5(SleepDayV5 sleepDay);
}
