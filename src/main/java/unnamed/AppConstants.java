package unnamed;

import com.clj.fastble.data.BleDevice;

/**
 * Flags that screens hand to the next screen through static state (the original is util.Constants).
 * Fields whose names here differ from the original's give the original's in brackets.
 */
public class AppConstants {

    /** How the bed-connect / bed-control flow was entered: 0 after binding a bed, 1 who-sleeps, 2 bed list or home, 3 settings. */
    public static int CONNECT_FLAG = 0;

    /** What the bed-side screen does: 0 save the side and go on to personal info, 1 or 2 bind the bed. */
    public static int SELECT_BED_FLAG = 0;

    /** (REG_RES_FLAG) Register/password flow: 0 register, 1 forgotten password, 2 change password. */
    public static int VERIFY_MODE = 0;

    /** (APPLY_FLAG) Follow request kind: 0 monitoring request, 1 authorization request. */
    public static int AUTHORIZATION_MODE = 0;

    /** (BIG_BLEDEVICE) The BLE device found for Wi-Fi provisioning, kept between the pairing screens. */
    public static BleDevice connectedBleDevice;
}
