/*
 * Receives a fling gesture as its two motion events plus horizontal and vertical velocities.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * 滑动查看信息接口
 */
public interface OnFlingListener {
  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
