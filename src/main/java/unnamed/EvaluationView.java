package unnamed;

import android.view.View;

/**
 * View of the sleep evaluation screen (EvaluationActivity), driven by SleepEvaluationPresenter;
 * the method set of view.IEvaluationView under the names these two use.
 */
public interface EvaluationView {
    void setSelected(View selected);

    void setUnSelected(View view);

    void setQuestionColor(int index, int groupId);

    void hideQuestions();

    void setButtonsEnabled(boolean enabled);

    void setFatigueLevel(int level);

    void setFatigueText(String fatigueText);

    void setRecoverLevel(int level);

    void setRecoverText(String text);

    void showQuestions();

    String getRecoverChoice();

    String getFatigueChoice();

    String getEvaluationContent();

    String getEvaluationText();

    int getUnansweredGroup();

    void showInfoMessage(String message);

    void showError(String message);

    void showAlertAndFinish(String message);

    void showInfo(String message);

    void showAbnormalWarning(String message);

    void showContent();

    void setDate(String formattedDate);

    void showReloginDialog();
}
