/*
 * Pairs a device ID with a bed side number as a Realm record keyed by device ID, which Gson maps
 * from the "device_id" and "bed_side" keys. The getters and setters forward to realmGet$ and
 * realmSet$, so they work the same on plain objects and on Realm-managed proxies.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.BedDeviceRealmInterface;

public class AppSelectBed2 extends RealmObject implements BedDeviceRealmInterface
{
    /**
     * Because deviceId is the primary key, Realm holds at most one bed side entry per device.
     * bedSide stays 0 when its JSON key is absent.
     */
    @PrimaryKey
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("bed_side")
    private int bedSide;

    public AppSelectBed2()
    {
        // Lets a Realm proxy subclass set itself up on construction
        if (this instanceof RealmObjectProxy){
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getBedSide()
    {
        return realmGet$bedSide();
    }

    public String getDeviceId()
    {
        return realmGet$deviceId();
    }

    public void setBedSide(int bedSide)
    {
        realmSet$bedSide(bedSide);
    }

    public void setDeviceId(String deviceId)
    {
        realmSet$deviceId(deviceId);
    }

    @Override
    public int realmGet$bedSide()
    {
        return bedSide;
    }

    @Override
    public String realmGet$deviceId()
    {
        return deviceId;
    }

    @Override
    public void realmSet$bedSide(int bedSide)
    {
        this.bedSide = bedSide;
    }

    @Override
    public void realmSet$deviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

}
