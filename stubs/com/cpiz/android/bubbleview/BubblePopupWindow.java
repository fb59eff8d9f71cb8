// Stand-in for the cpiz BubbleView library's popup (com.cpiz.android.bubbleview.BubblePopupWindow):
// a PopupWindow holding a bubble view, placed next to an anchor view with the arrow pointing at it.
package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubbleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private int padding;
    private long delayMillis;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setClippingEnabled(false);
    }

    /** a touch on the bubble closes it */
    public void setCancelOnTouch(boolean cancel) {
        getContentView().setOnClickListener(cancel ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
    }

    /** a touch outside the bubble closes it */
    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    /** closes the bubble this many milliseconds after it is shown (0: stays) */
    public void setCancelOnLater(long delay) {
        delayMillis = delay;
    }

    /** least distance in pixels between the bubble and the screen edge */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        showArrowTo(anchor, direction, 0);
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction, int margin) {
        RelativePos pos;
        switch (direction) {
            case Up:
                pos = new RelativePos(RelativePos.CENTER_HORIZONTAL, RelativePos.BELOW);
                break;
            case Left:
                pos = new RelativePos(RelativePos.TO_RIGHT_OF, RelativePos.CENTER_VERTICAL);
                break;
            case Right:
                pos = new RelativePos(RelativePos.TO_LEFT_OF, RelativePos.CENTER_VERTICAL);
                break;
            default:
                pos = new RelativePos(RelativePos.CENTER_HORIZONTAL, RelativePos.ABOVE);
                break;
        }
        boolean vertical = pos.getVerticalRelate() != RelativePos.CENTER_VERTICAL;
        showArrowTo(anchor, pos, vertical ? 0 : margin, vertical ? margin : 0);
    }

    public void showArrowTo(View anchor, RelativePos relativePos, int marginH, int marginV) {
        if (bubbleView != null) {
            bubbleView.setArrowDirection(relativePos.getArrowDirection());
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        Rect a = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        int x;
        switch (relativePos.getHorizontalRelate()) {
            case RelativePos.TO_LEFT_OF:
                x = a.left - width - marginH;
                break;
            case RelativePos.TO_RIGHT_OF:
                x = a.right + marginH;
                break;
            case RelativePos.ALIGN_LEFT:
                x = a.left + marginH;
                break;
            case RelativePos.ALIGN_RIGHT:
                x = a.right - width - marginH;
                break;
            default:
                x = a.centerX() - width / 2 + marginH;
                break;
        }
        int y;
        switch (relativePos.getVerticalRelate()) {
            case RelativePos.ABOVE:
                y = a.top - height - marginV;
                break;
            case RelativePos.BELOW:
                y = a.bottom + marginV;
                break;
            case RelativePos.ALIGN_TOP:
                y = a.top + marginV;
                break;
            case RelativePos.ALIGN_BOTTOM:
                y = a.bottom - height - marginV;
                break;
            default:
                y = a.centerY() - height / 2 + marginV;
                break;
        }
        int screenWidth = anchor.getRootView().getWidth();
        if (screenWidth > 0) {
            x = Math.max(padding, Math.min(x, screenWidth - width - padding));
        }

        if (isShowing()) {
            update(x, y, width, height);
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
        handler.removeCallbacks(dismissRunnable);
        if (delayMillis > 0) {
            handler.postDelayed(dismissRunnable, delayMillis);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
