/*
 * Declares the home screen's callbacks under two sets of names: abstract methods that the screen
 * implements, and default methods under the names the presenter calls. Each default forwards its
 * arguments unchanged to exactly one abstract method, except goToMain, which does nothing. An
 * implementor therefore writes only the abstract methods, and the presenter never needs their
 * names. Overriding a default in the screen would cut that forward.
 */
package unnamed;

import android.content.Intent;

/**
 * View of the home screen (MainActivity), driven by BedHomePresenter. Renamed copy of
 * view.IMainView: the abstract methods carry the names the screen overrides; the default methods
 * carry the names BedHomePresenter calls and lead to the same screen method.
 */
public interface MainView {

    // IMainView.showUpdate
    void showAbnormalConfirm(String updateContent, String updateTitle, int isForce, String URL, String version);
    // forwardLogin
    void goToChoose();
    // forwardChat
    void openActivityIntent(Intent intent);
    // forwardTest
    void openRealtime(int type);
    // forwardTest2
    void openRealtimeByState(int state);
    // showTips
    void showMessage(String content, String title);
    // showTips2
    void showReplyResult(String t, String type);
    // showInfoToast
    void showInfoToast(String message);
    // showWarmDialog
    void showInfoShort(String msg);
    // dissmissQuestionDialog
    void dismissQuestionDialog();
    // forwardRecommendation
    void goToRecommendation();
    // dismissDialog
    void clearDialog();
    // showError
    void showErrorToast(String message);
    // share
    void showSharePanel();
    // dismissAbnormal
    void dismissAbnormalAlert();
    // showNewPoint
    void updateBadge(int count);
    // hidePoint
    void hideBadge();
    // getScore
    String getInputText();
    // setScore
    void setScore(String score);
    // showAbnorma
    void showAbnormalTip(String v, String t, String extraJson);
    // showSuccessDialog
    void showNotice(String value);
    // questionTips
    void showReplyDialog(String content, String loginName);
    // showloadingDialog
    void showLoading();
    // dissmissQuestionDialogforPuhs
    void dismissDialog();
    // hintReplySuccessfully
    void showReplySuccess();
    // hintReplyUnsuccessfully
    void showAlert(String message);
    // forwardBedCtrl
    void openBedCtrlByType(int type);
    // forwardBedCtrl2
    void goToBedCtrl2(int type);
    // forwardDefaultIntro
    void openIntro();
    // showHelp
    void showHelp();
    // showAnimal
    void setHomeImage(int reason);
    // hideHelpGuide
    void hideHelp();
    // forwardAllBed
    void goToAllBed();
    // showErrorFist
    void showLogoutNotice(String value);
    // showGoBind
    void confirmLogout();
    // replyAuthorize
    void showAuthRequest(String name);
    // replyAuthorizeFor2
    void showAuthorizeRequest(String userName);
    // refuseAuthorize
    void showAuthRejected(String message);
    // agreeAuthorize
    void showAuthApproved(String message);
    // showAnimation
    void showBalloon(String value);
    // replyTrack
    void showMonitorRequest(String msg);
    // replyTrackFor2
    void showFollowRequest(String userName);
    // refuseTrack
    void showFollowRejected(String tv);
    // showView
    void updateTheme(int hour);
    // showTokenError
    void showSessionExpired();
    // showCtrl
    void setBedCtrlVisible(boolean visible);

    /**
     * detachView has no default alias here, so every implementor must provide it and callers use
     * this name directly.
     */
    void detachView();

    // Names BedHomePresenter calls.

    default void showLogin() { goToChoose(); }

    /**
     * The hour passes through unchanged to updateTheme, so any range the theme code expects must
     * already hold at the call site.
     */
    default void setGreetingHour(int hour) { updateTheme(hour); }

    /**
     * The boolean is passed on as the visibility of the bed control.
     */
    default void setUserAvatar(boolean hasDevice) { setBedCtrlVisible(hasDevice); }

    default void setSleepStatus(int status) { setHomeImage(status); }

    default void setGrapeScore(String score) { showBalloon(score); }

    default void showNoSleepData() { showLoading(); }

    default String getSleepEvaluationText() { return getInputText(); }

    default void showSleepEvaluation() { goToRecommendation(); }

    default void openStorage() { showSharePanel(); }

    /**
     * showError forwards to showErrorToast, so the screen implements showErrorToast and should not
     * override showError itself.
     */
    default void showError(String message) { showErrorToast(message); }

    default void showWarning(String message) { showInfoShort(message); }

    default void openBedTypeSetting(int type) { goToBedCtrl2(type); }

    /**
     * The int passes through untouched, and no range check happens in this layer; the same holds
     * for the two forwards below.
     */
    default void setBedType(int type) { openBedCtrlByType(type); }

    default void setBedMode(int mode) { openRealtime(mode); }

    default void setBedModeV2(int mode) { openRealtimeByState(mode); }

    default void showMailBadge(int count) { updateBadge(count); }

    default void hideMailBadge() { hideBadge(); }

    default void showHomeHelpDialog() { showHelp(); }

    default void hideHomeHelpDialog() { hideHelp(); }

    default void showToast(String message) { showInfoToast(message); }

    default void showLoadingDialog() { dismissQuestionDialog(); }

    default void showSendingDialog() { dismissDialog(); }

    default void hideLoading() { clearDialog(); }

    default void hideDialog() { showReplySuccess(); }

    default void showErrorDialog(String message) { showAlert(message); }

    default void onBindSuccess() { dismissAbnormalAlert(); }

    default void onNoBedBound() { confirmLogout(); }

    default void onSessionExpired() { showSessionExpired(); }

    default void showNetworkError(String message) { showLogoutNotice(message); }

    /**
     * Arguments keep their positions: the first becomes showReplyDialog's content and the second
     * its loginName.
     */
    default void showSleepTip(String tip, String date) { showReplyDialog(tip, date); }

    default void showSystemMessage(String message, String title) { showMessage(message, title); }

    /**
     * Three strings are forwarded in order, as v, t and extraJson. Because all three share a type,
     * swapping them would still compile.
     */
    default void showAbnormalDialog(String text, String prompt, String date) { showAbnormalTip(text, prompt, date); }

    /**
     * All five arguments keep their order: the int flag becomes isForce and the url becomes URL.
     * Reordering only one of these signatures would silently swap same-typed strings.
     */
    default void showUpdateDialog(String content, String title, int flag, String url, String version) {
        showAbnormalConfirm(content, title, flag, url, version);
    }

    /**
     * There are two monitor-apply entry points that reach different screen methods,
     * showMonitorRequest and showFollowRequest. The name the presenter calls decides which one
     * runs.
     */
    default void showMonitorApplyDialog(String loginName) { showMonitorRequest(loginName); }

    default void showMonitorApply(String account) { showFollowRequest(account); }

    /**
     * As with the monitor pair, the two authorization names lead to separate screen methods,
     * showAuthRequest and showAuthorizeRequest.
     */
    default void showSharePermissionDialog(String loginName) { showAuthRequest(loginName); }

    default void showAuthorizeDialog(String account) { showAuthorizeRequest(account); }

    /**
     * Failure and success results each go to their own screen method, with the login name as the
     * only argument.
     */
    default void showMonitorFailed(String loginName) { showFollowRejected(loginName); }

    default void showAuthFailed(String loginName) { showAuthRejected(loginName); }

    default void showAuthSuccess(String loginName) { showAuthApproved(loginName); }

    /** IMainView.initPush2: the second push path (Huawei HMS) is not part of this build. */
    default void goToMain() { }
}
