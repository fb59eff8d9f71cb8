/*
 * Holds a day string, which Gson reads from the "everyday" key, and a flag read from the
 * "is_sleep_date" key. The accessors read and write the fields directly.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class SleepStatus
{
    @PrimaryKey
    private String everyday;
    @SerializedName("is_sleep_date")
    private boolean isSleepDate;

    public String getEveryday()
    {
        return everyday;
    }


    public boolean isSleepDate()
    {
        return isSleepDate;
    }

    public void setEveryday(String everyday)
    {
        this.everyday = everyday;
    }

    public void setSleepDate(boolean sleepDate)
    {
        isSleepDate = sleepDate;
    }
}
