/*
 * Paired realmGet$/realmSet$ accessors for a sleep profile record. The int fields are id, gender,
 * height, weight and the two switch values. The rest are strings: user name, birthday, bed pad
 * thickness, phone, and the sleep, siesta and wake times, whose text format is not fixed here.
 */
package unnamed;

public interface SleepProfileInterface {

    int realmGet$id();

    void realmSet$id(int id);

    String realmGet$userName();

    void realmSet$userName(String userName);

    String realmGet$birthday();

    void realmSet$birthday(String birthday);


    int realmGet$gender();

    void realmSet$gender(int gender);

    int realmGet$height();

    void realmSet$height(int height);

    int realmGet$weight();

    void realmSet$weight(int weight);

    String realmGet$bed_pad_thick();

    void realmSet$bed_pad_thick(String bedPadThick);

    /**
     * The sleep and siesta switches are ints rather than booleans, and this interface does not
     * limit their values.
     */
    int realmGet$sleepSwitch();

    void realmSet$sleepSwitch(int switchVal);

    String realmGet$sleepTime();

    void realmSet$sleepTime(String sleepTime);

    String realmGet$sleepBedTime();

    void realmSet$sleepBedTime(String sleepTime);

    String realmGet$sleepWakeTime();

    void realmSet$sleepWakeTime(String sleepTime);

    int realmGet$siestaSwitch();

    void realmSet$siestaSwitch(int switchVal);

    String realmGet$siestaBedTime();

    void realmSet$siestaBedTime(String sleepTime);

    String realmGet$siestaWakeTime();

    void realmSet$siestaWakeTime(String sleepTime);

    String realmGet$wakeTime();

    void realmSet$wakeTime(String wakeTime);

    String realmGet$phone();

    void realmSet$phone(String phone);
}
