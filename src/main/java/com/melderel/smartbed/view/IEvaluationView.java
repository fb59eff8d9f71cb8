/*
 * Declares an evaluation form. It selects and unselects views, sets Fatique and recover levels
 * with tips, enables the button, and reads the two radio values, the evaluation and other text,
 * plus an int radio check. It also reports results and errors, shares, sets the date and shows
 * token errors.
 */
package com.melderel.smartbed.view;

import android.view.View;

public interface IEvaluationView {
    void setSelected(View selected);

    void setUnSelected(View view);

    void setUnSelected(int i,int i1);

    void setGone();

    void setButtonEnabled(boolean status);

    void setFatiqueLevel(int level);

    void setFatiqueTip(String s);

    void setRecoverLevel(int level);

    void setRecoverTip(String s);

    void setVisiblity();

    String getRRadio();

    String getFRadio();

    String getEvaluation();

    String getOther();

    int isRadioNull();

    void hintContentEmpty(String msg);

    void showErrorToast(String msg);

    void showSuccessDialog(String msg);

    void showInfoToast(String s);

    void showhasquestion(String msg);

    void share();

    void setDate(String started_at);

    void showTokenError();
}
