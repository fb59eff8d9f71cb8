/*
 * Declares calls for authorization, care popups given a position and coordinates, toasts, errors,
 * session expiry, dismissing loading and a cancel-care confirmation carrying its texts and ids.
 */
package com.melderel.smartbed.view;

public interface AttentionView {
    void openAuth(String id, boolean cancel, int post);

    void showCarePopup(int post, String sleep, int x, int y);

    void showAuthSelect(boolean show);

    void showToast(String msg);

    void onSessionExpired();

    void showError(String msg);

    void dismissLoading();

    void confirmCancelCare(String msg,String confirm,int post,String id, String cancel, String mark);
}
