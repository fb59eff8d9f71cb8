package com.melderel.smartbed.view;

/**
 * Screen callbacks. showConfirmCancelDialog takes message, confirm text, post, id, cancel text and
 * mark, in that order.
 */
public interface AttentionView {
    void forwradSetCare(String id, boolean cancel, int post);

    void showPopMore(int post, String sleep, int x, int y);

    void showAuthDialog(boolean show);

    void showToast(String msg);

    void showTokenError();

    void showLoading(String msg);

    void dismissLoading();

    void showConfirmCancelDialog(String msg,String confirm,int post,String id, String cancel, String mark);
}
