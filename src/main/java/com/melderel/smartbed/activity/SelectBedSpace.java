/*
 * Shows a bed diagram on which the user picks the left half, the right half or, through a
 * checkbox, the whole bed, and passes each choice to a BedSetupPresenter as side code 0, 1 or 2.
 * The presenter is built in onCreate, re-reads the launching intent on each onResume and is closed
 * in onDestroy. In between, it drives the screen through the SelectBedView callbacks, which redraw
 * the diagram, show dialogs or start the next activity. EventBus MessageEvents are forwarded to it
 * on the main thread. In smart mode, onCreate also opens a Realm and copies the first AppUser2's
 * weight and pad thickness, and onBedBound uses that weight to choose the next screen.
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
import com.melderel.smartbed.entity.v2.AppUser2;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.util.UIHelper;
import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import unnamed.AppConstants;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import unnamed.BedSetupPresenter;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import com.melderel.smartbed.util.JsonHelp;
import unnamed.SelectBedView;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_selectbedspace)
public class SelectBedSpace extends BaseActivity implements SelectBedView {
    public static final String TAG = "SelectBedSpace";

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
    /**
     * Caption that enlarges in for side code 1 and shrinks out for side code 0 or for the whole
     * bed.
     */
    @ViewInject(R.id.tv_selectbedspace_sleepright)
    public TextView tv_selectbedspace_sleepright;
    /**
     * Caption that enlarges in for side code 0 and shrinks out for side code 1 or for the whole
     * bed.
     */
    @ViewInject(R.id.tv_selectbedspace_sleepleft)
    public TextView tv_selectbedspace_sleepleft;
    /**
     * Toggled only through setTipVisible.
     */
    @ViewInject(R.id.ll_one_big)
    public LinearLayout ll_one_big;
    /**
     * Made invisible, not gone, while the whole bed is chosen, so the layout keeps its space.
     */
    @ViewInject(R.id.ll_tip)
    public LinearLayout ll_tip;
    /**
     * Every side choice, the submit and each incoming MessageEvent go through this presenter.
     */
    public BedSetupPresenter presenter;

    /**
     * Opened only in smart mode and otherwise left null, which is why onDestroy checks it before
     * closing.
     */
    public Realm mRealm;
    public AppBedInfo2Model mBedRepository;
    public AppUser2Model mUserRepository;
    public AppUser2 mUser;
    /**
     * Copied once in onCreate. A value above 0 sends onBedBound to SelectThicknessActivity; 0 or
     * less sends it to SelectWeightThickness.
     */
    public int weight;
    public String pad_thick;

    /**
     * Static accessor that the anonymous dialog callbacks use to reach the presenter.
     */
    public static BedSetupPresenter getPresenter(SelectBedSpace space) {
        return space.presenter;
    }

    public static void logout(SelectBedSpace space) {
        space.goToLogin();
    }

    /**
     * 0 is View.VISIBLE. It is reached only through runOnUiThread in showCheckBoxOnUiThread, so
     * the view is changed on the UI thread.
     */
    private void showCheckBox() {
        this.checkBox.setVisibility(0);
    }

    /**
     * Runs on user taps and also whenever setChecked in showLeftBed, showRightBed or selectAllBeds
     * actually changes the box state. Each such change therefore also sends a side code to the
     * presenter.
     */
    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = {R.id.cb_selectbedspace_singlesleep})
    private void isSingleSleep(CompoundButton compoundButton, boolean checked) {
        Animation loadAnimation;
        // Whole bed: only the first visible caption is shrunk (left is tested before right), and
        // its matching person icon is hidden with it.
        if (checked) {
            this.presenter.setBedSide(2);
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
            // This and the earlier return keep the unchecked steps below from running.
            this.ll_tip.setVisibility(View.INVISIBLE);
            return;
        }
        // Unchecking always returns to side code 1, whichever half was shown before the box was
        // checked.
        this.presenter.setBedSide(1);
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
        intent.putExtra("title", "授权说明");
        startActivity(intent);
    }

    /**
     * Ignored while the whole bed is checked. Otherwise it sets side code 0, shows the female icon
     * and the left caption over the select_right background, and shrinks the right caption out.
     */
    @Event({R.id.ll_select_oneSide})
    private void selectLeftSide(View view) {
        if (!this.checkBox.isChecked()) {
            this.presenter.setBedSide(0);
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
     * Mirror of selectLeftSide for side code 1: male icon, right caption, select_left background.
     */
    @Event({R.id.ll_select_otherSide})
    private void selectRightSide(View view) {
        if (!this.checkBox.isChecked()) {
            this.presenter.setBedSide(1);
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
     * Only asks the presenter to submit. Any outcome reaches this screen through the SelectBedView
     * callbacks.
     */
    @Event({R.id.iv_selectbedspace_comfirm})
    private void updateSelectBedSpace(View view) {
        this.presenter.submitBedSide();
    }

    /**
     * Draws the side-code-1 layout, then unchecks the box. If the box had been checked, that fires
     * isSingleSleep's unchecked branch, which redraws the same right caption and icon.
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
     * The box is unchecked first, so anything isSingleSleep draws for that change is overwritten
     * by the side-0 drawing below.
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
     * Hides both icons whatever was shown, then checks the box. If it was unchecked, that fires
     * isSingleSleep's checked branch, which also sends side code 2 to the presenter.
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
            runOnUiThread(SelectBedSpace.this::showCheckBox);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeScreen() {
        this.finish();
    }

    /**
     * Shows DialogHelper's loading dialog with empty text; the message argument is not displayed.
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
     * In smart mode the bind result is sent as JSON under "data" to the next setup screen with
     * 67108864 (FLAG_ACTIVITY_CLEAR_TOP), and this screen finishes. Outside smart mode
     * BedCtrl2Activity opens and this screen stays.
     */
    @Override
    public void onBedBound(int state, BindBedResult result) {
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            if (this.weight > 0) {
                Intent intent = new Intent();
                intent.setClass(this, SelectThicknessActivity.class);
                intent.setFlags(67108864);
                Bundle bundle = new Bundle();
                bundle.putString("data", JsonHelp.toJson(result));
                intent.putExtras(bundle);
                this.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, SelectWeightThickness.class);
                intent.setFlags(67108864);
                Bundle bundle = new Bundle();
                // Only the no-weight path adds an empty "obj" extra.
                bundle.putString("obj", "");
                bundle.putString("data", JsonHelp.toJson(result));
                intent.putExtras(bundle);
                this.startActivity(intent);
            }

            this.finish();
        } else {
            startActivity(new Intent(this, BedCtrl2Activity.class));
        }
    }

    /**
     * In smart mode the result goes to SelectBedTypeActivity2 as JSON through UIHelper. Otherwise
     * only the device id is passed, and 1073741824 (FLAG_ACTIVITY_NO_HISTORY) keeps the opened
     * screen out of the back stack.
     */
    @Override
    public void openBedType(String deviceId, BindBedResult result) {
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            UIHelper.toActivityCommon(this, SelectBedTypeActivity2.class, JsonHelp.toJson(result));
        } else {
            Intent intent = new Intent(this, SelectBedTypeActivity.class);
            intent.putExtra("device_id", deviceId);
            intent.setFlags(1073741824);
            startActivity(intent);
        }
    }

    /**
     * Uses FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, so back does not return here.
     */
    @Override
    public void goToAllBeds() {
        Intent intent = new Intent(this, AllBedActivity2.class);
        intent.setFlags(67108864);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * 268468224 is FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK, so ChooseActivity starts
     * on an emptied back stack.
     */
    public final void goToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    /**
     * Starts PersonalInfoActivity in either mode and leaves this screen open underneath.
     */
    @Override
    public void goToPersonalInfo() {
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            startActivity(new Intent(this, PersonalInfoActivity.class));
        } else {
            this.startActivity(new Intent(this, PersonalInfoActivity.class));
        }

    }

    /**
     * The toolbar back arrow finishes the screen. The presenter must exist before onResume, which
     * calls loadFromIntent on it.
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
                SelectBedSpace.this.finish();
            }
        });
        this.presenter = new BedSetupPresenter(this, this);
        // Weight and pad thickness are copied into plain fields here, so later changes to the
        // stored user are not seen until the activity is created again.
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            this.mRealm = Realm.getDefaultInstance();
            this.mBedRepository = new AppBedInfo2Model(this.mRealm);
            this.mUserRepository = new AppUser2Model(this.mRealm);
            this.mUser = this.mRealm.where(AppUser2.class).findFirst();
            this.weight = this.mUser.getWeight();
            this.pad_thick = this.mUser.getBed_pad_thick();
        }
    }

    /**
     * The presenter is closed in every case; the Realm only if smart mode opened it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.close();
        if (this.mRealm != null) {
            this.mRealm.close();
        }
    }

    /**
     * 4 is KeyEvent.KEYCODE_BACK. The screen finishes, and the event is still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4) {
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on each resume, so coming back from another screen makes the presenter read the same
     * launch intent again.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.loadFromIntent(this.getIntent());
    }

    /**
     * On confirm, the presenter's finishActivity runs first, and then goToLogin clears the task.
     */
    @Override
    public void onSessionExpired() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                SelectBedSpace.getPresenter(SelectBedSpace.this).finishActivity();
                SelectBedSpace.logout(SelectBedSpace.this);
            }
        });
    }

    /**
     * Stores 2 under "smart" in SPUtils, then opens LoginActivity with NEW_TASK plus CLEAR_TASK so
     * no earlier screen stays in the back stack.
     */
    public final void goToLogin() {
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(268468224);
        this.startActivity(intent);
    }

    /**
     * Hidden uses INVISIBLE, so the row keeps its layout space.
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
     * ThreadMode.MAIN delivers each MessageEvent on the main thread, so the presenter may touch
     * views from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeUpdateSelectBed(MessageEvent event) {
        this.presenter.handleEvent(event);
    }

    /**
     * In smart mode the device-info event and the SELECT_BED_FLAG branch run at once. Outside
     * smart mode both wait until the user acts on the success dialog. Neither path finishes this
     * screen.
     */
    @Override
    public void onUpdateSuccess(String message, final String deviceId) {
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            try {
                // Posting a plain String reaches only String subscribers. A failure is printed,
                // and the flow continues to the switch.
                EventBus.getDefault().post("com.song.getdeviceinfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 0: save the side and continue to personal info; 1 or 2: bind the bed
            switch (AppConstants.SELECT_BED_FLAG) {
                case 0:
                    this.presenter.saveBedSide();
                    this.goToPersonalInfo();
                    break;
                case 1:
                case 2:
                    this.presenter.bindBed(deviceId);
            }
        } else {
            DialogHelper.showSuccessDialog(this, "更新成功！", new DialogHelper.DialogCallback() {
                @Override
                public void onDialogAction(DialogHelper.DialogBuilder dialog) {
                    // The shared dialog is closed before any navigation starts.
                    DialogHelper.DialogBuilder.dismissSharedDialog();

                    try {
                        EventBus.getDefault().post("com.song.getdeviceinfo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any other SELECT_BED_FLAG value ends here with the screen left open.
                    switch (AppConstants.SELECT_BED_FLAG) {
                        case 0:
                            SelectBedSpace.getPresenter(SelectBedSpace.this).saveBedSide();
                            SelectBedSpace.this.goToPersonalInfo();
                            break;
                        case 1:
                        case 2:
                            SelectBedSpace.getPresenter(SelectBedSpace.this).bindBed(deviceId);
                            break;
                    }

                }
            });
        }

    }
}
