// Stand-in for the cpiz BubbleView library's bubble interface (com.cpiz.android.bubbleview.BubbleStyle).
package com.cpiz.android.bubbleview;

public interface BubbleStyle {
    enum ArrowDirection {
        None,
        Auto,
        Left,
        Up,
        Right,
        Down
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();
}
