/*
 * Holds one bed device's settings and version details as a Realm record that Gson can also fill
 * from JSON, or write to it, under the snake_case key given on each field. Every public getter and
 * setter goes through the matching realmGet$ or realmSet$ method instead of touching the field.
 * The same calls therefore work on a plain instance, where those methods use the fields, and on a
 * Realm-managed proxy subclass, which overrides them to read and write the stored row.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.BedInfoRealmInterface;

public class AppBedInfo2 extends RealmObject implements BedInfoRealmInterface
{

    /**
     * deviceId is the primary key, so Realm keeps one row per value. Saving a second object with
     * an existing deviceId either updates that row or is rejected, depending on the Realm call
     * used; it never adds another row.
     */
    @PrimaryKey
    @SerializedName("device_id")
    private String deviceId;
    /**
     * When a JSON object lacks a key, or an instance is built with the no-argument constructor,
     * the int fields stay 0 and the String fields stay null. Readers should therefore treat 0 and
     * null as possibly unset.
     */
    @SerializedName("bed_mode")
    private int bedMode;
    @SerializedName("ip_address")
    private String ipAddress;
    @SerializedName("bed_type")
    private String bedType;
    @SerializedName("anti_snore_level")
    private int antiSnore;
    @SerializedName("hardware_version")
    private String hardwareVersion;
    @SerializedName("software_version")
    private String softwareVersion;
    @SerializedName("data_switch")
    private int dataSwitch;
    @SerializedName("best_bed_type_id")
    private int bestBedTypeId;
    @SerializedName("share_flag")
    private int shareFlag;

    /**
     * Realm requires a public no-argument constructor on a model class. For a plain instance the
     * instanceof check fails and every field keeps its default.
     */
    public AppBedInfo2()
    {
        // Lets a Realm proxy subclass set itself up on construction
        if (this instanceof RealmObjectProxy){
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads via realmGet$antiSnore so a managed proxy returns the stored value; reading the field
     * directly would give the proxy's unused default. The other getters follow the same pattern.
     */
    public int getAntiSnore()
    {
        return realmGet$antiSnore();
    }

    public int getBedMode()
    {
        return realmGet$bedMode();
    }

    public String getBedType()
    {
        return realmGet$bedType();
    }

    public int getBestBedTypeId()
    {
        return realmGet$bestBedTypeId();
    }

    public int getDataSwitch()
    {
        return realmGet$dataSwitch();
    }

    public String getDeviceId()
    {
        return realmGet$deviceId();
    }

    public String getHardwareVersion()
    {
        return realmGet$hardwareVersion();
    }

    public String getIpAddress()
    {
        return realmGet$ipAddress();
    }

    public int getShareFlag()
    {
        return realmGet$shareFlag();
    }

    public String getSoftwareVersion()
    {
        return realmGet$softwareVersion();
    }

    /**
     * Writes through realmSet$antiSnore. On a managed proxy this changes the stored row, which
     * Realm only allows inside a write transaction; the other setters behave the same way.
     */
    public void setAntiSnore(int antiSnore)
    {
        realmSet$antiSnore(antiSnore);
    }

    public void setBedMode(int bedMode)
    {
        realmSet$bedMode(bedMode);
    }

    public void setBedType(String bedType)
    {
        realmSet$bedType(bedType);
    }

    public void setBestBedTypeId(int bestBedTypeId)
    {
        realmSet$bestBedTypeId(bestBedTypeId);
    }

    public void setDataSwitch(int dataSwitch)
    {
        realmSet$dataSwitch(dataSwitch);
    }

    /**
     * Realm refuses to change the primary key of a managed object, so set deviceId before the
     * object is copied into Realm.
     */
    public void setDeviceId(String deviceId)
    {
        realmSet$deviceId(deviceId);
    }

    public void setHardwareVersion(String hardwareVersion)
    {
        realmSet$hardwareVersion(hardwareVersion);
    }

    public void setIpAddress(String ipAddress)
    {
        realmSet$ipAddress(ipAddress);
    }

    public void setShareFlag(int shareFlag)
    {
        realmSet$shareFlag(shareFlag);
    }

    public void setSoftwareVersion(String softwareVersion)
    {
        realmSet$softwareVersion(softwareVersion);
    }

    /**
     * Uses the realmGet$ methods like the getters do, so a managed record prints its stored
     * values. A null String prints inside the quotes, for example deviceId='null'.
     */
    @Override
    public String toString()
    {
        return "AppBedInfo2{" +
                "deviceId='" + realmGet$deviceId() + '\'' +
                ", bedMode=" + realmGet$bedMode() +
                ", ipAddress='" + realmGet$ipAddress() + '\'' +
                ", bedType='" + realmGet$bedType() + '\'' +
                ", antiSnore=" + realmGet$antiSnore() +
                ", hardwareVersion='" + realmGet$hardwareVersion() + '\'' +
                ", softwareVersion='" + realmGet$softwareVersion() + '\'' +
                ", dataSwitch=" + realmGet$dataSwitch() +
                ", bestBedTypeId=" + realmGet$bestBedTypeId() +
                ", shareFlag=" + realmGet$shareFlag() +
                '}';
    }

    /**
     * These field-backed accessors are what the public getters and setters end up calling on an
     * unmanaged instance. A Realm proxy subclass overrides each one, so logic added here would not
     * run for managed objects.
     */
    @Override
    public int realmGet$antiSnore()
    {
        return antiSnore;
    }

    @Override
    public int realmGet$bedMode()
    {
        return bedMode;
    }

    @Override
    public String realmGet$bedType()
    {
        return bedType;
    }

    @Override
    public int realmGet$bestBedTypeId()
    {
        return bestBedTypeId;
    }

    @Override
    public int realmGet$dataSwitch()
    {
        return dataSwitch;
    }

    @Override
    public String realmGet$deviceId()
    {
        return deviceId;
    }

    @Override
    public String realmGet$hardwareVersion()
    {
        return hardwareVersion;
    }

    @Override
    public String realmGet$ipAddress()
    {
        return ipAddress;
    }

    @Override
    public int realmGet$shareFlag()
    {
        return shareFlag;
    }

    @Override
    public String realmGet$softwareVersion()
    {
        return softwareVersion;
    }

    /**
     * Each realmSet$ stores its argument as given, with no range or null check, so any validation
     * has to happen before the public setter is called.
     */
    @Override
    public void realmSet$antiSnore(int antiSnore)
    {
        this.antiSnore = antiSnore;
    }

    @Override
    public void realmSet$bedMode(int bedMode)
    {
        this.bedMode = bedMode;
    }

    @Override
    public void realmSet$bedType(String bedType)
    {
        this.bedType = bedType;
    }

    @Override
    public void realmSet$bestBedTypeId(int bestBedTypeId)
    {
        this.bestBedTypeId = bestBedTypeId;
    }

    @Override
    public void realmSet$dataSwitch(int dataSwitch)
    {
        this.dataSwitch = dataSwitch;
    }

    @Override
    public void realmSet$deviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$hardwareVersion(String hardwareVersion)
    {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public void realmSet$ipAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    @Override
    public void realmSet$shareFlag(int shareFlag)
    {
        this.shareFlag = shareFlag;
    }

    @Override
    public void realmSet$softwareVersion(String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }

}
