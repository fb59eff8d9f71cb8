// Stand-in for androidx.fragment.app.DialogFragment: the framework android.app.DialogFragment, shown
// through the androidx FragmentManager stand-in.
package androidx.fragment.app;

import android.content.Context;

public class DialogFragment extends android.app.DialogFragment {
    public void show(FragmentManager manager, String tag) {
        show(manager.getFrameworkManager(), tag);
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
