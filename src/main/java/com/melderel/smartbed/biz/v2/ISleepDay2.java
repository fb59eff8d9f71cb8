/*
 * Contract for listing all stored SleepDay2 reports, finding one by its date string, and saving
 * one.
 */
package com.melderel.smartbed.biz.v2;

import com.melderel.smartbed.entity.v2.SleepDay2;

import java.util.List;

public interface ISleepDay2 {
    List<SleepDay2> getSleepDay2();
    SleepDay2 getSleepDay2ByDate(String date);
    void saveSleepDay2(SleepDay2 sleepDay);
}
