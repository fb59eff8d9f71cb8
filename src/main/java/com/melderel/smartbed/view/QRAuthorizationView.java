/*
 * Void callbacks that hand a QR code Bitmap to the implementer, report a remaining-time int and
 * expiry, toggle a refresh control, and show errors or loading.
 */
package com.melderel.smartbed.view;

import android.graphics.Bitmap;

public interface QRAuthorizationView {

  void setOutTime();

  void showError(String msg);

  void showTokenError();

  void setQRCode(Bitmap qr);

  void freshLastTime(int leftTime);

  void showFresh(boolean show);

  void showLoading(String msg);

  void dismissDialog();

}
