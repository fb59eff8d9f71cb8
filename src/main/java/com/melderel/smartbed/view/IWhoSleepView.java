/*
 * Declares only void callbacks, so data flows one way into the implementer: a click toggle,
 * forward calls carrying a JSONObject, String or int payload or none, and two error hooks.
 */
package com.melderel.smartbed.view;

import org.json.JSONObject;

public interface IWhoSleepView {
  void setClickNone(boolean click);

  void forwardAllBed();

  void forwardSelctBedSpace(JSONObject jsonObject);

  void forwardAddRemarkSingleBed(JSONObject jsonObject);

  void forwordAddRemarkDoubleBed(JSONObject jsonObject);

  void forwardSelectBedType(String type);

  void forwardBedCtrl2(int wiget);

  void forwardMy();

  void showErrorToast(String msg);

  void showTokenError();
}
