/*
 * Registration contract: getters supply the phone number, the verification code and the agreement
 * state. updateCountdown receives the current count as an int.
 */
package com.melderel.smartbed.view;

public interface IRegView {

    String getPhoneNumber();
    String getVerifyCode();
    boolean isAgreementChecked();
    void onSuccess();
    void setPhoneError(String tip);
    void hideLoading();
    void showError(String tip);
    void onCountdownFinished();
    void updateCountdown(int i);
    void showMessage(String tips);
    void showToast(String tips);

}
