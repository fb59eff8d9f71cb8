// Stand-in for androidx.viewpager.widget.ViewPager: the framework's own copy
// (com.android.internal.widget.ViewPager), with several page-change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener singleListener;

    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnPageChangeListener(new com.android.internal.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : snapshot()) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : snapshot()) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : snapshot()) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private List<OnPageChangeListener> snapshot() {
        List<OnPageChangeListener> all = new ArrayList<>();
        if (singleListener != null) {
            all.add(singleListener);
        }
        all.addAll(listeners);
        return all;
    }

    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        singleListener = listener;
    }

    /**
     * A null listener added here makes every later dispatch throw NullPointerException, unlike
     * androidx, which skips null entries.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        listeners.clear();
    }
}
