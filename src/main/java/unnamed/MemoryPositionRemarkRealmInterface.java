package unnamed;

/**
 * Realm accessor pairs of MemoryPositionRemark, one realmGet$/realmSet$ per stored field. Realm's generated
 * proxy would implement them; with the in-memory Realm the entity's own plain-field versions are
 * the only implementation.
 */
public interface MemoryPositionRemarkRealmInterface {
    String realmGet$m1();
    String realmGet$m1_left();
    String realmGet$m1_right();
    String realmGet$m2();
    String realmGet$m2_left();
    String realmGet$m2_right();
    String realmGet$m3();
    String realmGet$m3_left();
    String realmGet$m3_right();
    void realmSet$m1(String str);
    void realmSet$m1_left(String str);
    void realmSet$m1_right(String str);
    void realmSet$m2(String str);
    void realmSet$m2_left(String str);
    void realmSet$m2_right(String str);
    void realmSet$m3(String str);
    void realmSet$m3_left(String str);
    void realmSet$m3_right(String str);
}
