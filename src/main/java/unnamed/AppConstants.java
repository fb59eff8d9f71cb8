package unnamed;

import com.clj.fastble.data.BleDevice;

/**
 * Flags that screens hand to the next screen through static state (the original is util.Constants:
 * CONNECT_FLAG, SELECT_BED_FLAG, REG_RES_FLAG, APPLY_FLAG, BIG_BLEDEVICE). The copies read and set each
 * flag under several names; the callers use the names below.
 */
public class AppConstants {

    /** (CONNECT_FLAG) How the bed-connect / bed-control flow was entered: 0 after binding a bed, 1 who-sleeps, 2 bed list or home, 3 settings. */
    public static int SHARED_STATE_J0 = 0;

    /** (SELECT_BED_FLAG) What the bed-side screen does: 0 save the side and go on to personal info, 1 or 2 bind the bed. */
    public static int SHARED_STATE = 0;

    /** (REG_RES_FLAG) Register/password flow: 0 register, 1 forgotten password, 2 change password. */
    public static int VERIFY_MODE = 0;

    /** (APPLY_FLAG) Follow request kind: 0 monitoring request, 1 authorization request. */
    public static int AUTHORIZATION_MODE = 0;

    /** (BIG_BLEDEVICE) The BLE device found for Wi-Fi provisioning, kept between the pairing screens. */
    public static BleDevice connectedBleDevice;
}
