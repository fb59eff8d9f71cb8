/*
 * Displays a sleep-evaluation questionnaire with fatigue and recovery score bars, and acts as the
 * passive view for SleepEvaluationPresenter. The presenter is built in onCreate, reloads sleep
 * data on every onResume and closes its Realm in onDestroy. Taps on question rows, the share menu
 * item and the submit button are forwarded to the presenter. The presenter calls back through the
 * EvaluationView methods to recolor rows, fill the bars, read the radio answers and free text, and
 * show toasts or dialogs. EventBus messages go straight to the presenter on the main thread, and
 * the re-login path restarts the app at the login screen in a cleared task.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;
import com.umeng.socialize.UMShareAPI;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import unnamed.EvaluationView;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SleepEvaluationPresenter;
import unnamed.ToastUtils;

/**
 * Sleep evaluation screen; the logic lives in SleepEvaluationPresenter.
 */
@ContentView(R.layout.activity_evaluation2)
public class EvaluationActivity extends BaseActivity implements EvaluationView {

    public static final String TAG = "EvaluationActivity";

    // UI Components
    @ViewInject(R.id.main_view) public LinearLayout mainView;
    /**
     * Free-text evaluation box, read trimmed by getEvaluationContent and raw by getEvaluationText.
     */
    @ViewInject(R.id.et_evaluation_evaluation) public EditText evaluationInput;
    /**
     * Two-choice fatigue answer: getUnansweredGroup counts the question as answered when either
     * button of the pair is checked, and setButtonsEnabled switches both pairs together.
     */
    @ViewInject(R.id.fatique_radio_0) public RadioButton fatigueRadio0;
    @ViewInject(R.id.fatique_radio_1) public RadioButton fatigueRadio1;
    @ViewInject(R.id.recover_radio_0) public RadioButton recoverRadio0;
    @ViewInject(R.id.recover_radio_1) public RadioButton recoverRadio1;
    /**
     * Five segments of the fatigue bar, filled from segment 1 upward by setFatigueLevel; segments
     * 1 and 5 take start and end drawables, and the middle three take plain color resources.
     */
    @ViewInject(R.id.fatique_level_1) public View fatigueLevel1;
    @ViewInject(R.id.fatique_level_2) public View fatigueLevel2;
    @ViewInject(R.id.fatique_level_3) public View fatigueLevel3;
    @ViewInject(R.id.fatique_level_4) public View fatigueLevel4;
    @ViewInject(R.id.fatique_level_5) public View fatigueLevel5;
    /**
     * Five segments of the recovery bar, painted by setRecoverLevel in the same start, middle and
     * end pattern as the fatigue bar.
     */
    @ViewInject(R.id.recover_level_1) public View recoverLevel1;
    @ViewInject(R.id.recover_level_2) public View recoverLevel2;
    @ViewInject(R.id.recover_level_3) public View recoverLevel3;
    @ViewInject(R.id.recover_level_4) public View recoverLevel4;
    @ViewInject(R.id.recover_level_5) public View recoverLevel5;
    @ViewInject(R.id.recover_text) public TextView recoverText;
    @ViewInject(R.id.fatique_text) public TextView fatigueText;
    /**
     * Container of the question rows; hideQuestions and showQuestions switch it between GONE and
     * VISIBLE, so hidden rows also give up their layout space.
     */
    @ViewInject(R.id.ll_hasquestion) public LinearLayout questionLayout;
    @ViewInject(R.id.fatique_radio) public RadioGroup fatigueRadioGroup;
    @ViewInject(R.id.recover_radio) public RadioGroup recoverRadioGroup;
    /**
     * Row labels of group 6, addressed by setQuestionColor as indices 0 to 7 in this order.
     */
    @ViewInject(R.id.tv_ev_one) public TextView questionOne;
    @ViewInject(R.id.tv_ev_two) public TextView questionTwo;
    @ViewInject(R.id.tv_ev_three) public TextView questionThree;
    @ViewInject(R.id.tv_ev_four) public TextView questionFour;
    @ViewInject(R.id.tv_ev_five) public TextView questionFive;
    @ViewInject(R.id.tv_ev_six) public TextView questionSix;
    @ViewInject(R.id.tv_ev_seven) public TextView questionSeven;
    @ViewInject(R.id.tv_ev_eight) public TextView questionEight;
    /**
     * Row labels of group 5: setQuestionColor maps indices 1 to 4 to sixteen through nineteen, and
     * any other index to questionFifteen.
     */
    @ViewInject(R.id.tv_ev_sixteen) public TextView questionSixteen;
    @ViewInject(R.id.tv_ev_seventeen) public TextView questionSeventeen;
    @ViewInject(R.id.tv_ev_eightteen) public TextView questionEighteen;
    @ViewInject(R.id.tv_ev_nineteen) public TextView questionNineteen;
    @ViewInject(R.id.tv_ev_fifteen) public TextView questionFifteen;
    /**
     * Header date, written only through setDate with text already formatted by the presenter.
     */
    @ViewInject(R.id.toolbar_date) public TextView dateText;

    // Presenter
    public SleepEvaluationPresenter presenter;

    // Last TextView whose color was changed
    public TextView selectedView;

    /**
     * The toolbar is wired first and the presenter created last. onResume, onDestroy, the menu
     * handler and every click handler dereference presenter, so it must exist before any of them
     * run.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is emptied and the toolbar installed as the support action bar, so
        // onCreateOptionsMenu inflates its items into it; the back icon simply finishes the
        // activity.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_eva);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Initialize presenter
        presenter = new SleepEvaluationPresenter(this, this);
    }

    /**
     * Sleep data is reloaded on every resume, not only on first start, so returning from another
     * screen refreshes the evaluation.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadSleepData();
    }

    /**
     * Results are forwarded to the UMeng share API so its share callbacks can complete after the
     * user comes back from the share target; the superclass handles the result first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the presenter's Realm when the screen is destroyed, which pairs with the data loads
     * started in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    // ==================== EvaluationView Interface Implementation ====================

    @Override
    public void setButtonsEnabled(boolean enabled) {
        // All four answer radios are enabled or disabled as one unit. Any exception from the
        // widgets is only printed, so a failure here never reaches the presenter.
        try {
            fatigueRadio0.setEnabled(enabled);
            fatigueRadio1.setEnabled(enabled);
            recoverRadio0.setEnabled(enabled);
            recoverRadio1.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showReloginDialog() {
        // On confirm, the presenter's openAppSettings runs before jumpToLogin, so both follow from
        // the same tap.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.openAppSettings();
                jumpToLogin();
            }
        });
    }

    @Override
    public void showError(String message) {
        // Error and info messages share the same short styled toast and differ only in the style
        // key passed to ToastUtils.
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, message);
    }

    @Override
    public void showInfo(String message) {
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, message);
    }

    /**
     * Produces exactly the same "info" toast as showInfo.
     */
    @Override
    public void showInfoMessage(String message) {
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, message);
    }

    /**
     * The whole root layout is handed to the presenter's share2, so what gets shared is built from
     * mainView rather than from any single widget.
     */
    @Override
    public void showContent() {
        // Start share process
        presenter.share2(mainView);
    }

    /**
     * The view is looked up again by its id and cast. The id must therefore resolve to a TextView
     * in this activity, or the cast throws. The result lands in selectedView, which is overwritten
     * on every call.
     */
    @Override
    public void setUnSelected(View view) {
        selectedView = (TextView) findViewById(view.getId());
        selectedView.setTextColor(getResources().getColor(R.color.customgrey));
    }

    /**
     * Same lookup and cast as setUnSelected, but applies the highlight color tiffanyBlue instead
     * of grey.
     */
    @Override
    public void setSelected(View view) {
        selectedView = (TextView) findViewById(view.getId());
        selectedView.setTextColor(getResources().getColor(R.color.tiffanyBlue));
    }

    @Override
    public void setDate(String formattedDate) {
        dateText.setText(formattedDate);
    }

    /**
     * The shared dialog is dismissed before finish so its window is not left attached to a
     * finishing activity, which Android reports as a leaked window.
     */
    @Override
    public void showAlertAndFinish(String message) {
        DialogHelper.showSuccessDialog(this, message, new DialogHelper.DialogCallback() {
            @Override
            public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                // Dismiss dialog first
                DialogHelper.DialogBuilder.dismissSharedDialog();
                finish();
            }
        });
    }

    @Override
    public void showAbnormalWarning(String message) {
        // Shows a health-tips dialog with a fixed warning title and a single button; no callback
        // is passed from here.
        DialogHelper.showHealthTipsWithButton(this, "异常提醒", message, "反馈");
    }

    @Override
    public void setRecoverText(String text) {
        recoverText.setText(text);
    }

    /**
     * This method only greys a label and never highlights one; groups other than 5 and 6 are
     * ignored. In group 5, index 0 falls to the default branch and greys questionFifteen, which
     * matches touch15 sending index 0. In group 6, indices outside 0 to 7 change nothing.
     */
    @Override
    public void setQuestionColor(int index, int groupId) {
        // Update question colors based on selection
        if(5 == groupId){
            switch (index){
                case 1:
                    questionSixteen.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 2:
                    questionSeventeen.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 3:
                    questionEighteen.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 4:
                    questionNineteen.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                default:
                    questionFifteen.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
            }
        }else if(6 == groupId){
            switch (index){
                case 0:
                    questionOne.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 1:
                    questionTwo.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 2:
                    questionThree.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 3:
                    questionFour.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 4:
                    questionFive.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 5:
                    questionSix.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 6:
                    questionSeven.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
                case 7:
                    questionEight.setTextColor(getResources().getColor(R.color.customgrey));
                    break;
            }
        }
    }

    @Override
    public void hideQuestions() {
        questionLayout.setVisibility(View.GONE);
    }

    @Override
    public void showQuestions() {
        questionLayout.setVisibility(View.VISIBLE);
    }

    // Helper methods for presenter to control UI
    @Override
    public String getEvaluationContent() {
        // The text is trimmed, so input made only of whitespace comes back as an empty string;
        // getEvaluationText returns the same text untrimmed.
        return evaluationInput.getText().toString().trim();
    }

    @Override
    public String getEvaluationText() {
        return evaluationInput.getText().toString();
    }

    @Override
    public int getUnansweredGroup() {
        // Fatigue is checked first, so when both questions are unanswered the result is 1. The
        // value 2 comes back only when fatigue is answered and recovery is not: for example,
        // fatigueRadio1 checked and both recover radios clear gives 2.
        if (!fatigueRadio0.isChecked() && !fatigueRadio1.isChecked()) {
            return 1; // Fatigue question unanswered
        } else if (!recoverRadio0.isChecked() && !recoverRadio1.isChecked()) {
            return 2; // Recovery question unanswered
        } else {
            return 0; // All answered
        }
    }

    @Override
    public String getFatigueChoice() {
        // getCheckedRadioButtonId returns -1 when nothing is checked; findViewById then yields
        // null and getText throws. Callers must therefore see getUnansweredGroup return 0 first.
        // The result is the checked button's label text, not its id.
        int fatigueCheckedId = fatigueRadioGroup.getCheckedRadioButtonId();
        RadioButton fatigueRadio = findViewById(fatigueCheckedId);
        return fatigueRadio.getText().toString();
    }

    @Override
    public String getRecoverChoice() {
        // Same contract as getFatigueChoice, applied to the recovery group: an answer must be
        // checked before this is called.
        int recoverCheckedId = recoverRadioGroup.getCheckedRadioButtonId();
        RadioButton recoverRadio = findViewById(recoverCheckedId);
        return recoverRadio.getText().toString();
    }

    @Override
    public void setFatigueText(String fatigueText) {
        this.fatigueText.setText(fatigueText);
    }

    @Override
    public void setFatigueLevel(int level) {
        // Level N colors segments 1 through N, and the rest stay grey. Levels 1 and 2 fill in
        // blue, levels 3 and 4 in orange, and level 5 turns all five segments red. Example: level
        // 3 gives an orange start, orange segments 2 and 3, grey segment 4 and a grey end. Any
        // other value, including 0, greys every segment, the start included.
        switch (level) {
            case 1:
                fatigueLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                fatigueLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel3.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel2.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_blue));
                break;
            case 2:
                fatigueLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                fatigueLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel3.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel2.setBackground(getResources().getDrawable(R.color.eva_blue));
                fatigueLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_blue));
                break;
            case 3:
                fatigueLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                fatigueLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel3.setBackground(getResources().getDrawable(R.color.eva_orange));
                fatigueLevel2.setBackground(getResources().getDrawable(R.color.eva_orange));
                fatigueLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_orange));
                break;
            case 4:
                fatigueLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                fatigueLevel4.setBackground(getResources().getDrawable(R.color.eva_orange));
                fatigueLevel3.setBackground(getResources().getDrawable(R.color.eva_orange));
                fatigueLevel2.setBackground(getResources().getDrawable(R.color.eva_orange));
                fatigueLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_orange));
                break;
            case 5:
                fatigueLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_red));
                fatigueLevel4.setBackground(getResources().getDrawable(R.color.eva_red));
                fatigueLevel3.setBackground(getResources().getDrawable(R.color.eva_red));
                fatigueLevel2.setBackground(getResources().getDrawable(R.color.eva_red));
                fatigueLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_red));
                break;
            default:
                fatigueLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                fatigueLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel3.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel2.setBackground(getResources().getDrawable(R.color.eva_grey));
                fatigueLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_grey));
                break;
        }
    }

    @Override
    public void setRecoverLevel(int level) {
        // Works like setFatigueLevel with the color order reversed. Level 1 paints only the start
        // red, levels 2 and 3 fill in orange, and levels 4 and 5 fill in blue. Example: level 4
        // gives blue segments 1 to 4 and a grey end. Out-of-range levels grey the whole bar.
        switch (level) {
            case 1:
                recoverLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                recoverLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel3.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel2.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_red));
                break;
            case 2:
                recoverLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                recoverLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel3.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel2.setBackground(getResources().getDrawable(R.color.eva_orange));
                recoverLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_orange));
                break;
            case 3:
                recoverLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                recoverLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel3.setBackground(getResources().getDrawable(R.color.eva_orange));
                recoverLevel2.setBackground(getResources().getDrawable(R.color.eva_orange));
                recoverLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_orange));
                break;
            case 4:
                recoverLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                recoverLevel4.setBackground(getResources().getDrawable(R.color.eva_blue));
                recoverLevel3.setBackground(getResources().getDrawable(R.color.eva_blue));
                recoverLevel2.setBackground(getResources().getDrawable(R.color.eva_blue));
                recoverLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_blue));
                break;
            case 5:
                recoverLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_blue));
                recoverLevel4.setBackground(getResources().getDrawable(R.color.eva_blue));
                recoverLevel3.setBackground(getResources().getDrawable(R.color.eva_blue));
                recoverLevel2.setBackground(getResources().getDrawable(R.color.eva_blue));
                recoverLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_blue));
                break;
            default:
                recoverLevel5.setBackground(getResources().getDrawable(R.drawable.eva_end_grey));
                recoverLevel4.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel3.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel2.setBackground(getResources().getDrawable(R.color.eva_grey));
                recoverLevel1.setBackground(getResources().getDrawable(R.drawable.eva_start_grey));
                break;
        }
    }

    // ==================== Menu Event Handlers ====================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared toolbar menu and leaves only the share item visible; the other four
        // items are hidden on this screen.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.ac_toolbar_share).setVisible(true);
        menu.findItem(R.id.ac_toolbar_reg).setVisible(false);
        menu.findItem(R.id.ac_toolbar_sbumit).setVisible(false);
        menu.findItem(R.id.ac_toolbar_more).setVisible(false);
        menu.findItem(R.id.ac_toolbar_calendar).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share goes through the presenter's checkPermissionsAndSave rather than straight to
        // share2; every item id still falls through to the superclass.
        if(item.getItemId() == R.id.ac_toolbar_share){
            presenter.checkPermissionsAndSave();
        }
        return super.onOptionsItemSelected(item);
    }

    // ==================== Event Bus Handler ====================

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void disposeData(MessageEvent messageEvent) {
        // Runs on the main thread because of the subscription's thread mode, so the presenter may
        // update views directly while handling the event.
        presenter.onMessageEvent(messageEvent);
    }

    // ==================== Click Event Bindings ====================

    @org.xutils.view.annotation.Event(R.id.rb_ev_one)
    private void one(View v) {
        // Rows rb_ev_one to rb_ev_six form group 1 with indices 0 to 5. toggleSelection receives
        // the index within the group, the tapped view and the group number.
        presenter.toggleSelection(0, v, 1);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_two)
    private void two(View v) {
        presenter.toggleSelection(1, v, 1);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_three)
    private void three(View v) {
        presenter.toggleSelection(2, v, 1);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_four)
    private void four(View v) {
        presenter.toggleSelection(3, v, 1);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_five)
    private void five(View v) {
        presenter.toggleSelection(4, v, 1);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_six)
    private void six(View v) {
        presenter.toggleSelection(5, v, 1);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_seven)
    private void seven(View v) {
        // Group 2 covers rb_ev_seven to rb_ev_eleven, with indices restarting at 0 and running to
        // 4.
        presenter.toggleSelection(0, v, 2);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_eight)
    private void eight(View v) {
        presenter.toggleSelection(1, v, 2);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_nine)
    private void nine(View v) {
        presenter.toggleSelection(2, v, 2);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_ten)
    private void ten(View v) {
        presenter.toggleSelection(3, v, 2);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_eleven)
    private void eleven(View v) {
        presenter.toggleSelection(4, v, 2);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_twelve)
    private void twelve(View v) {
        // Group 3 covers rb_ev_twelve to rb_ev_sixteen, indices 0 to 4.
        presenter.toggleSelection(0, v, 3);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_thirteen)
    private void thirteen(View v) {
        presenter.toggleSelection(1, v, 3);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_fourteen)
    private void fourteen(View v) {
        presenter.toggleSelection(2, v, 3);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_fifteen)
    private void fifteen(View v) {
        presenter.toggleSelection(3, v, 3);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_sixteen)
    private void sixteen(View v) {
        presenter.toggleSelection(4, v, 3);
    }

    @org.xutils.view.annotation.Event(R.id.rb_ev_seventeen)
    private void seventeen(View v) {
        // Group 4 has a single toggle row, at index 0.
        presenter.toggleSelection(0, v, 4);
    }

    @org.xutils.view.annotation.Event(2131296965)
    private void warnPrompt2(View view) {
        // Shows a short dialog explaining that a higher fatigue index means the body is more
        // fatigued.
        DialogHelper.showInfoShortDialog(this, "疲劳指数越高表示您的身体越疲劳");
    }

    @org.xutils.view.annotation.Event(2131297037)
    private void warnPrompt(View view) {
        // Shows a short dialog explaining that a higher recovery index means the body has
        // recovered better.
        DialogHelper.showInfoShortDialog(this, "恢复指数越高表示您的身体恢复越好");
    }

    @org.xutils.view.annotation.Event(R.id.bt_ev)
    private void submit(View view) {
        // Submission is left entirely to the presenter, which reads the answers and text back
        // through the getters of this view.
        presenter.submit();
    }

    // Selection events for group 5
    @org.xutils.view.annotation.Event(R.id.ll_ev_fifteen)
    private void touch15(View v) {
        // Group 5 rows use selectExclusive instead of toggleSelection. Indices 0 to 4 run from
        // ll_ev_fifteen to ll_ev_nineteen, which lines up with the group-5 mapping in
        // setQuestionColor.
        presenter.selectExclusive(0, v, 5);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_sixteen)
    private void touch16(View v) {
        presenter.selectExclusive(1, v, 5);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_seventeen)
    private void touch17(View v) {
        presenter.selectExclusive(2, v, 5);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_eightteen)
    private void touch18(View v) {
        presenter.selectExclusive(3, v, 5);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_nineteen)
    private void touch19(View v) {
        presenter.selectExclusive(4, v, 5);
    }

    // Selection events for group 6
    @org.xutils.view.annotation.Event(R.id.ll_ev_one)
    private void touch21(View view) {
        // In group 6 only the first row, index 0, goes through selectExclusive, while rows 1 to 7
        // toggle. The indices match the group-6 branch of setQuestionColor.
        presenter.selectExclusive(0, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_two)
    private void touch22(View view) {
        presenter.toggleSelection(1, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_three)
    private void touch23(View view) {
        presenter.toggleSelection(2, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_four)
    private void touch24(View view) {
        presenter.toggleSelection(3, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_five)
    private void touch25(View view) {
        presenter.toggleSelection(4, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_six)
    private void touch26(View view) {
        presenter.toggleSelection(5, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_seven)
    private void touch27(View view) {
        presenter.toggleSelection(6, view, 6);
    }

    @org.xutils.view.annotation.Event(R.id.ll_ev_eight)
    private void touch28(View view) {
        presenter.toggleSelection(7, view, 6);
    }

    /**
     * Stores 2 under the key "smart", then starts LoginActivity with NEW_TASK and CLEAR_TASK. The
     * existing back stack, this screen included, is removed, so Back cannot return here.
     */
    public final void jumpToLogin() {
        // SPUtils.e runs before the login screen is started.
        SPUtils.put(this,"smart", 2);
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
    }

    /**
     * Opens ChooseActivity with the same cleared-task flags as jumpToLogin, but writes nothing to
     * SPUtils.
     */
    public final void jumpToChoose() {
        Intent chooseIntent = new Intent(this, ChooseActivity.class);
        chooseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(chooseIntent);
    }
}
