/*
 * showPressed switches the passed View on or off, and hintNoDevice signals that no device is
 * available.
 */
package com.melderel.smartbed.view;

import android.view.View;

public interface IRemote1View {

    void showPressed(View v,boolean b);
    void hintNoDevice();

}
