/*
 * Declares get and set pairs for an int bed side and a String device id.
 */
package unnamed;

public interface BedDeviceRealmInterface {
    int realmGet$bedSide();
    void realmSet$bedSide(int bedside);
    String realmGet$deviceId();
    void realmSet$deviceId(String deviceId);
}
