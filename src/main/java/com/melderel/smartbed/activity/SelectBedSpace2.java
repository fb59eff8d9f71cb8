/*
 * Shows the same bed-side picker without any Realm state: taps on the two halves or the whole-bed
 * checkbox send side code 0, 1 or 2 to a BedSetupPresenter, which drives the screen through the
 * SelectBedView callbacks. The presenter is built in onCreate, re-reads the launching intent on
 * each onResume and is closed in onDestroy; MessageEvents are forwarded to it on the main thread.
 * After a bed is bound, BedCtrl2Activity opens, and the bed type screen is SelectBedTypeActivity,
 * in either mode. In smart mode a successful update posts the device-info event and finishes.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.BedSetupPresenter;
import unnamed.SelectBedView;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_selectbedspace)
public class SelectBedSpace2 extends BaseActivity implements SelectBedView {
    public static final String TAG = "SelectBedSpace2";

    /**
     * Checked means the whole bed (side code 2); while it is checked, taps on either half do
     * nothing.
     */
    @ViewInject(R.id.cb_selectbedspace_singlesleep)
    public CheckBox checkBox;
    @ViewInject(R.id.ll_selectbedspace_bed)
    public LinearLayout bed;
    /**
     * Shown with side code 1 and hidden with side code 0.
     */
    @ViewInject(R.id.iv_person_king)
    public ImageView iv_person_male;
    /**
     * Shown with side code 0 and hidden with side code 1.
     */
    @ViewInject(R.id.iv_person_queen)
    public ImageView iv_person_female;
    @ViewInject(R.id.tv_selectbedspace_sleepright)
    public TextView tv_selectbedspace_sleepright;
    @ViewInject(R.id.tv_selectbedspace_sleepleft)
    public TextView tv_selectbedspace_sleepleft;
    @ViewInject(R.id.ll_one_big)
    public LinearLayout ll_one_big;
    @ViewInject(R.id.ll_tip)
    public LinearLayout ll_tip;


    /**
     * Built in onCreate and used by every handler below, so none of them may run before onCreate.
     */
    public BedSetupPresenter presenter2;

    /**
     * Static accessor used by the anonymous dialog callbacks.
     */
    public static BedSetupPresenter getPresenter(SelectBedSpace2 space) {
        return space.presenter2;
    }

    public static void logout(SelectBedSpace2 space) {
        space.goToLogin();
    }

    /**
     * 0 is View.VISIBLE. It is called only from showCheckBoxOnUiThread through runOnUiThread.
     */
    private void showCheckBox() {
        this.checkBox.setVisibility(0);
    }

    /**
     * Also runs when setChecked in showLeftBed, showRightBed or selectAllBeds changes the box
     * state, so those calls also send a side code to the presenter.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = {R.id.cb_selectbedspace_singlesleep})
    private void isSingleSleep(CompoundButton compoundButton, boolean checked) {

        Animation loadAnimation;
        // Whole bed: only the first visible caption (left before right) shrinks out, together with
        // its person icon.
        if (checked) {
            this.presenter2.setBedSide(2);
            this.bed.setBackgroundResource(R.mipmap.select_all);
            if (this.tv_selectbedspace_sleepleft.getVisibility() == View.VISIBLE) {
                loadAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
                this.tv_selectbedspace_sleepleft.setAnimation(loadAnimation);
                this.tv_selectbedspace_sleepleft.setVisibility(View.GONE);
                this.iv_person_female.setVisibility(View.GONE);
            } else if (this.tv_selectbedspace_sleepright.getVisibility() == View.VISIBLE) {
                loadAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
                this.tv_selectbedspace_sleepright.setAnimation(loadAnimation);
                this.tv_selectbedspace_sleepright.setVisibility(View.GONE);
                this.iv_person_male.setVisibility(View.GONE);
            }
            this.ll_tip.setVisibility(View.INVISIBLE);
            return;
        }
        // Unchecking always falls back to side code 1, whatever half was shown before.
        this.presenter2.setBedSide(1);

        this.bed.setBackgroundResource(R.mipmap.select_left);
        loadAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        this.tv_selectbedspace_sleepright.setAnimation(loadAnimation);
        this.tv_selectbedspace_sleepright.setVisibility(View.VISIBLE);
        this.iv_person_male.setVisibility(View.VISIBLE);
        this.ll_tip.setVisibility(0);
    }

    /**
     * Opens WebViewActivity and passes the page address and title as the "url" and "title" extras.
     */
    @Event({R.id.tv_vip_explain})
    private void jumpTvip(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://download.vendor.example/inland/app/auhorization_explain/authorization.html?hidden");
        intent.putExtra("title","授权说明");
        startActivity(intent);
    }

    /**
     * Ignored while the whole bed is checked. Otherwise side code 0 gets the female icon, the left
     * caption and the select_right background.
     */
    @Event({R.id.ll_select_oneSide})
    private void selectLeftSide(View view) {
        if (!this.checkBox.isChecked()) {
            this.presenter2.setBedSide(0);


            this.iv_person_female.setVisibility(View.VISIBLE);
            this.iv_person_male.setVisibility(View.GONE);
            this.bed.setBackgroundResource(R.mipmap.select_right);
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
            this.tv_selectbedspace_sleepleft.setAnimation(loadAnimation);
            this.tv_selectbedspace_sleepleft.setVisibility(View.VISIBLE);
            Animation shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
            this.tv_selectbedspace_sleepright.setAnimation(shrinkAnimation);
            this.tv_selectbedspace_sleepright.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of selectLeftSide for side code 1, with the male icon, the right caption and the
     * select_left background.
     */
    @Event({R.id.ll_select_otherSide})
    private void selectRightSide(View view) {
        if (!this.checkBox.isChecked()) {

            this.presenter2.setBedSide(1);


            this.iv_person_male.setVisibility(View.VISIBLE);
            this.iv_person_female.setVisibility(View.GONE);
            this.bed.setBackgroundResource(R.mipmap.select_left);
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
            this.tv_selectbedspace_sleepright.setAnimation(loadAnimation);
            this.tv_selectbedspace_sleepright.setVisibility(View.VISIBLE);
            Animation shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
            this.tv_selectbedspace_sleepleft.setAnimation(shrinkAnimation);
            this.tv_selectbedspace_sleepleft.setVisibility(View.GONE);
        }
    }

    /**
     * Only asks the presenter to submit; its results come back through the view callbacks.
     */
    @Event({R.id.iv_selectbedspace_comfirm})
    private void updateSelectBedSpace(View view) {
        presenter2.submitBedSide();
    }


    /**
     * Unchecking at the end fires isSingleSleep's unchecked branch if the box was checked, and
     * that branch redraws the same side-1 views.
     */
    @Override
    public void showLeftBed() {
        this.bed.setBackgroundResource(R.mipmap.select_left);
        this.iv_person_female.setVisibility(View.GONE);
        this.iv_person_male.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        this.tv_selectbedspace_sleepright.setAnimation(loadAnimation);
        this.tv_selectbedspace_sleepright.setVisibility(View.VISIBLE);
        Animation shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
        this.tv_selectbedspace_sleepleft.setAnimation(shrinkAnimation);
        this.tv_selectbedspace_sleepleft.setVisibility(View.GONE);
        this.checkBox.setChecked(false);
    }

    /**
     * The box is unchecked first, so the side-0 drawing below overwrites whatever isSingleSleep
     * draws for that change.
     */
    @Override
    public void showRightBed() {
        this.checkBox.setChecked(false);
        this.bed.setBackgroundResource(R.mipmap.select_right);
        this.iv_person_female.setVisibility(View.VISIBLE);
        this.iv_person_male.setVisibility(View.GONE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        this.tv_selectbedspace_sleepleft.setAnimation(loadAnimation);
        this.tv_selectbedspace_sleepleft.setVisibility(View.VISIBLE);
        Animation shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
        this.tv_selectbedspace_sleepright.setAnimation(shrinkAnimation);
        this.tv_selectbedspace_sleepright.setVisibility(View.GONE);
    }


    /**
     * Hides both icons, then checks the box. If it was unchecked, isSingleSleep runs its checked
     * branch and sends side code 2.
     */
    @Override
    public void selectAllBeds() {
        this.bed.setBackgroundResource(R.mipmap.select_all);
        if (this.tv_selectbedspace_sleepleft.getVisibility() == View.VISIBLE) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
            this.tv_selectbedspace_sleepleft.setAnimation(loadAnimation);
            this.tv_selectbedspace_sleepleft.setVisibility(View.GONE);
        } else if (this.tv_selectbedspace_sleepright.getVisibility() == View.VISIBLE) {
            Animation shrinkAnimation = AnimationUtils.loadAnimation(this, R.anim.shrink);
            this.tv_selectbedspace_sleepright.setAnimation(shrinkAnimation);
            this.tv_selectbedspace_sleepright.setVisibility(View.GONE);
        }
        this.iv_person_male.setVisibility(View.GONE);
        this.iv_person_female.setVisibility(View.GONE);
        this.checkBox.setChecked(true);
    }


    /**
     * Exceptions from posting to the UI thread are only printed.
     */
    @Override
    public void showCheckBoxOnUiThread() {
        try {
            runOnUiThread(SelectBedSpace2.this::showCheckBox);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeScreen() {
        this.finish();
    }

    /**
     * Shows a loading dialog with empty text instead of the given message.
     */
    @Override
    public void showMessage(String message) {
        DialogHelper.showLoading(this, "");
    }


    @Override
    public void showError(String error) {
        ToastUtils.showStyledToast(this,"error", 0,error);
    }

    /**
     * Opens BedCtrl2Activity in either mode and leaves this screen open; state and result are not
     * used.
     */
    @Override
    public void onBedBound(int state, BindBedResult result) {
        Intent intent = new Intent(this, BedCtrl2Activity.class);

        this.startActivity(intent);

    }

    /**
     * Only the device id is forwarded. 1073741824 is FLAG_ACTIVITY_NO_HISTORY, so the bed type
     * screen is not kept in the back stack.
     */
    @Override
    public void openBedType(String deviceId, BindBedResult result) {

        Intent intent = new Intent(this, SelectBedTypeActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.setFlags(1073741824);
        startActivity(intent);

    }

    /**
     * 67108864 is FLAG_ACTIVITY_CLEAR_TOP; this screen also finishes, so back does not return
     * here.
     */
    @Override
    public void goToAllBeds() {
        Intent intent = new Intent(this, AllBedActivity2.class);
        intent.setFlags(67108864);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * 268468224 is FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK, which starts
     * ChooseActivity on an emptied back stack.
     */
    public final void goToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    @Override
    public void goToPersonalInfo() {
        this.startActivity(new Intent(this, PersonalInfoActivity.class));
    }

    /**
     * The toolbar back arrow finishes the screen, and the presenter is created before the first
     * onResume needs it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBedSpace2.this.finish();
            }
        });

        this.presenter2 = new BedSetupPresenter(this, this);

    }

    /**
     * The presenter is closed after the superclass teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter2.close();
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK. The screen finishes, and the event still goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4) {
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Repeats on each resume, so the presenter re-applies the launch intent after returning from
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter2.loadFromIntent(this.getIntent());
    }


    /**
     * On confirm, the presenter's finishActivity runs before goToLogin clears the task.
     */
    @Override
    public void onSessionExpired() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                SelectBedSpace2.getPresenter(SelectBedSpace2.this).finishActivity();
                SelectBedSpace2.logout(SelectBedSpace2.this);
            }
        });
    }

    /**
     * Stores 2 under "smart" in SPUtils, then opens LoginActivity on a cleared task.
     */
    public final void goToLogin() {
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    /**
     * INVISIBLE keeps the row's layout space when hidden.
     */
    @Override
    public void setTipVisible(boolean visible) {
        this.ll_one_big.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissCurrentDialog();
    }

    /**
     * ThreadMode.MAIN delivers each MessageEvent on the main thread before it is passed to the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateSelectBed(MessageEvent event) {
        presenter2.handleEvent(event);
    }

    /**
     * Outside smart mode nothing else happens until the user acts on the success dialog, and this
     * screen stays open afterwards.
     */
    @Override
    public void onUpdateSuccess(String message, final String deviceId) {
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            // finish sits inside the try, so if posting throws, the screen stays open. In smart
            // mode SELECT_BED_FLAG is not consulted.
            try {
                EventBus.getDefault().post("com.song.getdeviceinfo");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            DialogHelper.showSuccessDialog(this, "更新成功！", new DialogHelper.DialogCallback() {
                @Override
                public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                    // The shared dialog is closed before posting and navigating.
                    DialogHelper.DialogBuilder.dismissSharedDialog();
                    try {
                        EventBus.getDefault().post("com.song.getdeviceinfo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 0: save the side and continue to personal info; 1 or 2: bind the bed
                    switch (AppConstants.SELECT_BED_FLAG) {
                        // Any other SELECT_BED_FLAG value ends here with the screen left open.
                        case 0:
                            SelectBedSpace2.getPresenter(SelectBedSpace2.this).saveBedSide();
                            SelectBedSpace2.this.goToPersonalInfo();
                            break;
                        case 1:
                        case 2:
                            SelectBedSpace2.getPresenter(SelectBedSpace2.this).bindBed(deviceId);
                            break;
                    }
                }
            });
        }

    }
}
