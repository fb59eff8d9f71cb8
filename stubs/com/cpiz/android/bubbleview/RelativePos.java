// Stand-in for the cpiz BubbleView library's popup placement (com.cpiz.android.bubbleview.RelativePos):
// where the bubble goes horizontally and vertically relative to its anchor view.
package com.cpiz.android.bubbleview;

public class RelativePos {
    public static final int CENTER_HORIZONTAL = 0;
    public static final int TO_LEFT_OF = 1;
    public static final int TO_RIGHT_OF = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    public static final int CENTER_VERTICAL = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;

    private int horizontalRelate;
    private int verticalRelate;

    public RelativePos(int horizontalRelate, int verticalRelate) {
        this.horizontalRelate = horizontalRelate;
        this.verticalRelate = verticalRelate;
    }

    public int getHorizontalRelate() {
        return horizontalRelate;
    }

    public void setHorizontalRelate(int horizontalRelate) {
        this.horizontalRelate = horizontalRelate;
    }

    public int getVerticalRelate() {
        return verticalRelate;
    }

    public void setVerticalRelate(int verticalRelate) {
        this.verticalRelate = verticalRelate;
    }

    /** the arrow points back at the anchor */
    BubbleStyle.ArrowDirection getArrowDirection() {
        switch (verticalRelate) {
            case BELOW:
                return BubbleStyle.ArrowDirection.Up;
            case ABOVE:
                return BubbleStyle.ArrowDirection.Down;
            default:
                break;
        }
        switch (horizontalRelate) {
            case TO_LEFT_OF:
                return BubbleStyle.ArrowDirection.Right;
            case TO_RIGHT_OF:
                return BubbleStyle.ArrowDirection.Left;
            default:
                return BubbleStyle.ArrowDirection.None;
        }
    }
}
