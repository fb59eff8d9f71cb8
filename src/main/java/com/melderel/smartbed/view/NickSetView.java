/*
 * Void callbacks a caller uses to show loading, toasts, a nickname and title, or go back.
 */
package com.melderel.smartbed.view;

public interface NickSetView {
  void showLoading(String msg);

  void dismissLoading();

  void showToast(String msg);

  void goBacktoLast();

  void initNick(String nick);

  void setTbTitle(String type);
}
