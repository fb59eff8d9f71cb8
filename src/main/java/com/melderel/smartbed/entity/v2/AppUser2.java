/*
 * Holds a user's profile and sleep and siesta schedule as one Realm record keyed by an int id,
 * with Gson mapping JSON keys onto the fields. Fields without @SerializedName, such as phone,
 * weight, height, birthday and gender, use their own field names as JSON keys. The public getters
 * and setters pass through realmGet$ and realmSet$, so they act on the fields for a plain object
 * and on the stored row for a Realm-managed proxy. Times and the birthday are kept as Strings in
 * whatever form the JSON supplies; nothing here parses or checks them.
 */
package com.melderel.smartbed.entity.v2;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import unnamed.SleepProfileInterface;

/**
 * The imported interface declares the realmGet$ and realmSet$ pairs overridden below, so a field's
 * name, type and accessor pair must change together.
 */
public class AppUser2 extends RealmObject implements SleepProfileInterface
{

    /**
     * id is an int primary key with no JSON annotation, so Gson reads it from the "id" key. A
     * missing key leaves it 0, which means every object lacking an id carries the same key, 0.
     */
    @PrimaryKey
    private int id;
    private String phone;
    @SerializedName("user_name")
    private String userName;
    /**
     * The pad thickness is stored as a String rather than a number, so a caller that needs to do
     * arithmetic with it must parse it first.
     */
    @SerializedName("bed_pad_thick")
    private String bed_pad_thick;
    /**
     * sleepBedTime/sleepWakeTime and sleepTime/wakeTime are four separate JSON keys with no link
     * between them in this class. Setting one pair leaves the other pair unchanged.
     */
    @SerializedName("sleep_bed_time")
    private String sleepBedTime;
    @SerializedName("sleep_wake_time")
    private String sleepWakeTime;
    @SerializedName("sleep_time")
    private String sleepTime;
    @SerializedName("wake_time")
    private String wakeTime;
    /**
     * weight, height and gender are plain ints with no unit or range check here. A value of 0
     * means the JSON omitted them or nothing set them.
     */
    private int weight;
    private int height;
    private String birthday;
    private int gender;
    @SerializedName("siesta_bed_time")
    private String siestaBedTime;
    @SerializedName("siesta_wake_time")
    private String siestaWakeTime;
    /**
     * The two switches are ints rather than booleans, so callers compare them with numbers. Any
     * int passes through unchecked.
     */
    @SerializedName("siesta_switch")
    private int siestaSwitch;
    @SerializedName("sleep_switch")
    private int sleepSwitch;

    /**
     * Realm requires a public no-argument constructor on a model class. Outside a proxy the
     * instanceof check fails and every field keeps its default.
     */
    public AppUser2()
    {
        // Lets a Realm proxy subclass set itself up on construction
        if (this instanceof RealmObjectProxy){
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ so a managed proxy supplies the stored value instead of its unused
     * backing field. The other getters follow the same pattern.
     */
    public String getBed_pad_thick()
    {
        return realmGet$bed_pad_thick();
    }

    public String getBirthday()
    {
        return realmGet$birthday();
    }

    public int getGender()
    {
        return realmGet$gender();
    }

    public int getHeight()
    {
        return realmGet$height();
    }

    public int getId()
    {
        return realmGet$id();
    }

    public String getPhone()
    {
        return realmGet$phone();
    }

    public String getSiestaBedTime()
    {
        return realmGet$siestaBedTime();
    }

    public int getSiestaSwitch()
    {
        return realmGet$siestaSwitch();
    }

    public String getSiestaWakeTime()
    {
        return realmGet$siestaWakeTime();
    }

    public String getSleepBedTime()
    {
        return realmGet$sleepBedTime();
    }

    public int getSleepSwitch()
    {
        return realmGet$sleepSwitch();
    }

    public String getSleepTime()
    {
        return realmGet$sleepTime();
    }

    public String getSleepWakeTime()
    {
        return realmGet$sleepWakeTime();
    }

    public String getUserName()
    {
        return realmGet$userName();
    }

    public String getWakeTime()
    {
        return realmGet$wakeTime();
    }

    public int getWeight()
    {
        return realmGet$weight();
    }

    /**
     * On a managed object the realmSet$ override writes to the database, which Realm allows only
     * inside a write transaction. The other setters behave the same way.
     */
    public void setBed_pad_thick(String bed_pad_thick)
    {
        realmSet$bed_pad_thick(bed_pad_thick);
    }

    public void setBirthday(String birthday)
    {
        realmSet$birthday(birthday);
    }

    public void setGender(int gender)
    {
        realmSet$gender(gender);
    }

    public void setHeight(int height)
    {
        realmSet$height(height);
    }

    /**
     * Realm refuses to change the primary key of a managed object, so assign id before the user is
     * copied into Realm.
     */
    public void setId(int id)
    {
        realmSet$id(id);
    }

    public void setPhone(String phone)
    {
        realmSet$phone(phone);
    }

    public void setSiestaBedTime(String siestaBedTime)
    {
        realmSet$siestaBedTime(siestaBedTime);
    }

    public void setSiestaSwitch(int siestaSwitch)
    {
        realmSet$siestaSwitch(siestaSwitch);
    }

    public void setSiestaWakeTime(String siestaWakeTime)
    {
        realmSet$siestaWakeTime(siestaWakeTime);
    }

    public void setSleepBedTime(String sleepBedTime)
    {
        realmSet$sleepBedTime(sleepBedTime);
    }

    public void setSleepSwitch(int sleepSwitch)
    {
        realmSet$sleepSwitch(sleepSwitch);
    }

    public void setSleepTime(String sleepTime)
    {
        realmSet$sleepTime(sleepTime);
    }

    public void setSleepWakeTime(String sleepWakeTime)
    {
        realmSet$sleepWakeTime(sleepWakeTime);
    }

    public void setUserName(String userName)
    {
        realmSet$userName(userName);
    }

    public void setWakeTime(String wakeTime)
    {
        realmSet$wakeTime(wakeTime);
    }

    public void setWeight(int weight)
    {
        realmSet$weight(weight);
    }

    /**
     * These field-backed accessors run only for an unmanaged object. Realm's proxy subclass
     * overrides each one, so logic added here would not run for managed objects.
     */
    @Override
    public String realmGet$bed_pad_thick()
    {
        return bed_pad_thick;
    }

    @Override
    public String realmGet$birthday()
    {
        return birthday;
    }

    @Override
    public int realmGet$gender()
    {
        return gender;
    }

    @Override
    public int realmGet$height()
    {
        return height;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$phone()
    {
        return phone;
    }

    @Override
    public String realmGet$siestaBedTime()
    {
        return siestaBedTime;
    }

    @Override
    public int realmGet$siestaSwitch()
    {
        return siestaSwitch;
    }

    @Override
    public String realmGet$siestaWakeTime()
    {
        return siestaWakeTime;
    }

    @Override
    public String realmGet$sleepBedTime()
    {
        return sleepBedTime;
    }

    @Override
    public int realmGet$sleepSwitch()
    {
        return sleepSwitch;
    }

    @Override
    public String realmGet$sleepTime()
    {
        return sleepTime;
    }

    @Override
    public String realmGet$sleepWakeTime()
    {
        return sleepWakeTime;
    }

    @Override
    public String realmGet$userName()
    {
        return userName;
    }

    @Override
    public String realmGet$wakeTime()
    {
        return wakeTime;
    }

    @Override
    public int realmGet$weight()
    {
        return weight;
    }

    /**
     * The realmSet$ methods store their argument as given: the String fields accept null and the
     * int fields accept any value, so validation belongs in the callers.
     */
    @Override
    public void realmSet$bed_pad_thick(String bed_pad_thick)
    {
        this.bed_pad_thick = bed_pad_thick;
    }

    @Override
    public void realmSet$birthday(String birthday)
    {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$gender(int gender)
    {
        this.gender = gender;
    }

    @Override
    public void realmSet$height(int height)
    {
        this.height = height;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$phone(String phone)
    {
        this.phone = phone;
    }

    @Override
    public void realmSet$siestaBedTime(String siestaBedTime)
    {
        this.siestaBedTime = siestaBedTime;
    }

    @Override
    public void realmSet$siestaSwitch(int siestaSwitch)
    {
        this.siestaSwitch = siestaSwitch;
    }

    @Override
    public void realmSet$siestaWakeTime(String siestaWakeTime)
    {
        this.siestaWakeTime = siestaWakeTime;
    }

    @Override
    public void realmSet$sleepBedTime(String sleepBedTime)
    {
        this.sleepBedTime = sleepBedTime;
    }

    @Override
    public void realmSet$sleepSwitch(int sleepSwitch)
    {
        this.sleepSwitch = sleepSwitch;
    }

    @Override
    public void realmSet$sleepTime(String sleepTime)
    {
        this.sleepTime = sleepTime;
    }

    @Override
    public void realmSet$sleepWakeTime(String sleepWakeTime)
    {
        this.sleepWakeTime = sleepWakeTime;
    }

    @Override
    public void realmSet$userName(String userName)
    {
        this.userName = userName;
    }

    @Override
    public void realmSet$wakeTime(String wakeTime)
    {
        this.wakeTime = wakeTime;
    }

    /**
     * Adding a field means adding its getter, its setter and a realmGet$/realmSet$ pair in the
     * same way, plus the matching declaration in the imported interface.
     */
    @Override
    public void realmSet$weight(int weight)
    {
        this.weight = weight;
    }

}
