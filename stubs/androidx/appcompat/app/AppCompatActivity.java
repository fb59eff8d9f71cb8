// Stand-in for androidx.appcompat.app.AppCompatActivity: a thin layer over android.app.Activity
// (the support action bar is the framework action bar).
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
