/*
 * Declares a reply-account getter plus success, response, error, loading, device, server and
 * session-expired display calls.
 */
package com.melderel.smartbed.view;

public interface IAuthorizationView {
    String getReplyAccount();

    void showSuccess(String s);

    void showResponse(String s);

    void showError(String s);

    void hideLoading();

    void showLoading();

    void showDeviceError();

    void showServerError();

    void showSessionExpired();
}
