package com.melderel.smartbed.util;

import unnamed.AppConstants;

/**
 * The screen-to-screen flags ({@link AppConstants} holds them: CONNECT_FLAG = SHARED_STATE_J0,
 * SELECT_BED_FLAG = SHARED_STATE, REG_RES_FLAG = VERIFY_MODE, APPLY_FLAG = AUTHORIZATION_MODE,
 * BIG_BLEDEVICE = connectedBleDevice).
 */
public class Constants extends AppConstants {
}
