// Stand-in for the cpiz BubbleView library's bubble layout (com.cpiz.android.bubbleview.BubbleLinearLayout):
// a LinearLayout that keeps the arrow direction (drawn by its background from the layout).
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {
    private ArrowDirection arrowDirection = ArrowDirection.Auto;

    public BubbleLinearLayout(Context context) {
        super(context);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        invalidate();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }
}
