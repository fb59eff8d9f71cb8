// Stand-in for Glide (com.bumptech.glide.Glide): image loading into ImageViews, see RequestManager.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class Glide {
    private Glide() {
    }

    /**
     * Each with() makes a new manager that is bound to no lifecycle, unlike in Glide.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(android.app.Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
