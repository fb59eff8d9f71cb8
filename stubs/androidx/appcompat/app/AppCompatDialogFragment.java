// Stand-in for androidx.appcompat.app.AppCompatDialogFragment: the androidx DialogFragment stand-in.
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
