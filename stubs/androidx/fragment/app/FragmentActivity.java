// Stand-in for androidx.fragment.app.FragmentActivity: the activity's framework fragment manager through the androidx type.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, whereas androidx returns one manager per activity.
        return new FragmentManager(getFragmentManager());
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof Fragment) {
            onAttachFragment((Fragment) fragment);
        }
    }

    public void onAttachFragment(Fragment fragment) {
    }
}
