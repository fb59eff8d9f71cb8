package com.melderel.smartbed.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;


/**
 * About page opened from the settings screen: the app's name and its version name and code.
 */
public class AboutActivity extends BaseActivity {

    public TextView nameView;
    public TextView versionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        nameView = new TextView(this);
        nameView.setTextSize(20);
        nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        root.addView(nameView);
        versionView = new TextView(this);
        versionView.setText(versionText());
        root.addView(versionView);
        setContentView(root);
    }

    /**
     * "V" followed by the version name and, in brackets, the version code; empty when the package
     * can't be read.
     */
    public final String versionText() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return "V" + info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
