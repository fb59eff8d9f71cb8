package com.melderel.smartbed.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melderel.smartbed.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;


/**
 * About page opened from the settings screen: the app's name and its version name and code.
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewInject(R.id.tv_about_name)
    public TextView nameView;
    @ViewInject(R.id.tv_about_version)
    public TextView versionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        versionView.setText(versionText());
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
