/*
 * Contract for saving SleepStatus entities one at a time or as a list, and reading all stored ones
 * back.
 */
package com.melderel.smartbed.biz.v2.view;

import com.melderel.smartbed.entity.v2.SleepStatus;

import java.util.List;

public interface ISleepStatus {
    void saveSleepStatuss(List<SleepStatus> sleepStatusList);
    void saveSleepStatus (SleepStatus sleepStatus);
    List<SleepStatus> getSleepStatus();
}
