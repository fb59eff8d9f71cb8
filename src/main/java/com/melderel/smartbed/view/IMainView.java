/*
 * Contract for the main screen, made almost entirely of void callbacks that a caller invokes to
 * show dialogs, toasts and badges or to navigate elsewhere. getScore is the only method that
 * returns data, and setScore pairs with it. Several operations come in parallel pairs, such as
 * forwardTest and forwardTest2, forwardBedCtrl and forwardBedCtrl2, and replyAuthorize and
 * replyAuthorizeFor2, so a caller chooses one variant per call.
 */
package com.melderel.smartbed.view;

import android.content.Intent;

public interface IMainView {

    /**
     * Every value the update prompt shows arrives as an argument, including the size already
     * formatted as text and an int grade.
     */
    void showUpdate(String versionName,String fileSizeStr,int grade,String url,String description);
    void forwardLogin();
    void forwardChat(Intent intent);
    void forwardTest(int position);
    void forwardTest2(int position);
    void showTips(String title,String context);
    void showTips2(String title,String context);
    void showInfoToast(String tip);
    void showWarmDialog(String s);
    void dissmissQuestionDialog();
    void forwardRecommendation();
    void dismissDialog();
    void showError(String s);
    void share();
    void dismissAbnormal();
    void showNewPoint(int number);
    void hidePoint();
    String getScore();
    void setScore(String score);
    /**
     * Takes a file address plus two text values; the names are used as declared.
     */
    void showAbnorma(String fileAdress,String te,String t1);
    void showSuccessDialog(String s);
    void questionTips(String title,String s);
    void showloadingDialog();
    void dissmissQuestionDialogforPuhs();
    void hintReplySuccessfully();
    void hintReplyUnsuccessfully(String message);
    void forwardBedCtrl(int bedType);
    void forwardBedCtrl2(int bedType);
    void forwardDefaultIntro();
    void showHelp();
    void showAnimal(int color);
    void hideHelpGuide();
    void forwardAllBed();
    void showErrorFist(String s);
    void initPush2();
    void showGoBind();
    /**
     * The authorize and track callbacks identify their target order only by the string passed in.
     */
    void replyAuthorize(String orderid);
    void replyAuthorizeFor2(String orderid);
    void refuseAuthorize(String orderid);
    void agreeAuthorize(String orderid);
    void showAnimation(String bedmac);
    void replyTrack(String orderid);
    void replyTrackFor2(String orderid);
    void refuseTrack(String orderNO);
    void showView(int i);
    void showTokenError();
    /**
     * The one argument tells the implementation whether a device is present.
     */
    void showCtrl(boolean hasDevice);

}
