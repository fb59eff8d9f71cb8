/*
 * Warning contact contract: two phone numbers and a switch state, each read and written through a
 * getter and setter pair, plus dialogs and toasts.
 */
package com.melderel.smartbed.view;

public interface IWarnPromptView {

    String getFirstPhone();
    String getSecondPhone();
    void showSuccessDialog();
    void showErrorDialog();
    void showErrorToast(String tip);
    void showInfoToast(String tip);
    boolean getSwitchStatus();
    void setSwitchStatus(boolean b);
    void setFirstPhone(String s);
    void setSecondPhone(String s);
    void showTokenError();

}
