/*
 * Declares showing an image for a given View with a flag, and a no-device hint.
 */
package com.melderel.smartbed.view;

import android.view.View;

public interface IContourBedCtrl {
    void showImage(View jumpview,boolean q1);
    void hintNoDevice();
}
