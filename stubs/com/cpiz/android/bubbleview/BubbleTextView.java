// Stand-in for the cpiz BubbleView library's bubble text (com.cpiz.android.bubbleview.BubbleTextView):
// a TextView that keeps the arrow direction (drawn by its background from the layout).
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView implements BubbleStyle {
    private ArrowDirection arrowDirection = ArrowDirection.Auto;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
