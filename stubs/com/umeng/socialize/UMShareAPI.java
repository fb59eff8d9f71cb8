// Stand-in for the Umeng share SDK entry (com.umeng.socialize.UMShareAPI): no share clients here,
// so activity results are only noted.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
    }

    public boolean isInstall(android.app.Activity activity, com.umeng.socialize.bean.SHARE_MEDIA platform) {
        return false;
    }
}
