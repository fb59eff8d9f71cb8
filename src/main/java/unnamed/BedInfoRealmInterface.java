package unnamed;

/**
 * Realm accessor pairs of AppBedInfo2, one realmGet$/realmSet$ per stored field. Realm's generated
 * proxy would implement them; with the in-memory Realm the entity's own plain-field versions are
 * the only implementation.
 */
public interface BedInfoRealmInterface {
    int realmGet$antiSnore();
    int realmGet$bedMode();
    String realmGet$bedType();
    int realmGet$bestBedTypeId();
    int realmGet$dataSwitch();
    String realmGet$deviceId();
    String realmGet$hardwareVersion();
    String realmGet$ipAddress();
    int realmGet$shareFlag();
    String realmGet$softwareVersion();
    void realmSet$antiSnore(int antiSnore);
    void realmSet$bedMode(int bedMode);
    void realmSet$bedType(String bedType);
    void realmSet$bestBedTypeId(int bestBedTypeId);
    void realmSet$dataSwitch(int dataSwitch);
    void realmSet$deviceId(String deviceId);
    void realmSet$hardwareVersion(String hardwareVersion);
    void realmSet$ipAddress(String ipAddress);
    void realmSet$shareFlag(int shareFlag);
    void realmSet$softwareVersion(String softwareVersion);
}
