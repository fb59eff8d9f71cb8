/*
 * Declares calls for a date setup, sdnn and pnn50 text, a tip from sdnn_limit, text color, and
 * info or an info dialog.
 */
package com.melderel.smartbed.view;

public interface IHrvView {
    void initDate(String position);

    void setTips(int sdnn_limit);

    void setTextColor(int color);

    void showSdnn(String sdnn);

    void showPnn50(String pnnColor);

    void showInfoDialog(int position);

    void showInfo(int sDNNAbnormal);
}
