// Stand-in for androidx.viewpager.widget.PagerAdapter: the framework's own copy
// (com.android.internal.widget.PagerAdapter).
package androidx.viewpager.widget;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
