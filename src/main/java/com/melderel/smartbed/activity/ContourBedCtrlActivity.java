/*
 * Turns touches on the bed-control keys into presenter calls. Each key is an ImageView filled by
 * xUtils injection, and a touch handler on it hands that same view and the MotionEvent to the
 * matching ContourBedCtrlPresenter method. The presenter reports back through IContourBedCtrl,
 * which lets it set a key's pressed look and warn when no bed is in use. The presenter is built in
 * onCreate, resumed in every onResume and destroyed in onDestroy. Both the toolbar back arrow and
 * the back key open MainActivity before finishing when AppConstants.CONNECT_FLAG is 0.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import com.melderel.smartbed.presenter.ContourBedCtrlPresenter;
import com.melderel.smartbed.view.IContourBedCtrl;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_contour)
public class ContourBedCtrlActivity extends BaseActivity implements IContourBedCtrl {

    /**
     * Stays null until onCreate builds it, and every touch handler and lifecycle callback below
     * dereferences it.
     */
    public ContourBedCtrlPresenter presenter;

    /**
     * Each injected key view is both the touch target and the view handed to the presenter, so
     * showImage can later change the look of the key that was touched.
     */
    @ViewInject(R.id.v_contour_flat_pressed)
    public ImageView flatPressed;

    @ViewInject(R.id.v_contour_ubb_pressed)
    public ImageView ubbPressed;

    @ViewInject(R.id.v_contour_zerog_pressed)
    public ImageView zeroGPressed;
    @ViewInject(R.id.v_contour_tv_pressed)
    public ImageView tvPressed;
    @ViewInject(R.id.v_contour_reading_pressed)
    public ImageView readingPressed;
    @ViewInject(R.id.v_contour_music_pressed)
    public ImageView musicPressed;
    @ViewInject(R.id.v_contour_massagehead_pressed)
    public ImageView massageHeadPressed;
    @ViewInject(R.id.v_contour_massagefoot_pressed)
    public ImageView massageFootPressed;
    @ViewInject(R.id.v_contour_massageall_pressed)
    public ImageView massageAllPressed;
    @ViewInject(R.id.v_contour_headup_pressed)
    public ImageView headUpPressed;
    @ViewInject(R.id.v_contour_footup_pressed)
    public ImageView footUpPressed;
    @ViewInject(R.id.v_contour_headdown_pressed)
    public ImageView headDownPressed;
    @ViewInject(R.id.v_contour_footdown_pressed)
    public ImageView footDownPressed;
    @ViewInject(R.id.v_contour_massagemode2_pressed)
    public ImageView massageMode2Pressed;
    @ViewInject(R.id.v_contour_massagemode3_pressed)
    public ImageView massageMode3Pressed;
    @ViewInject(R.id.v_contour_massagemode1_pressed)
    public ImageView massageMode1Pressed;
    @ViewInject(R.id.v_contour_antisnore_pressed)
    public ImageView antiSnorePressed;
    @ViewInject(R.id.v_contour_strechmove_pressed)
    public ImageView stretchMovePressed;
    public static final String TAG = "ContourBedCtrlActivity";

    /**
     * Returning true consumes the whole gesture; if ACTION_DOWN went unconsumed, Android would
     * deliver no later MOVE or UP events to this listener, and the presenter would never see the
     * release.
     */
    @Event(value = R.id.v_contour_flat_pressed, type = View.OnTouchListener.class)
    private boolean flat(View paramView, MotionEvent paramMotionEvent) {
        // The field and paramView are the same view here, because the handler is registered on the
        // id that the field was injected from.
        this.presenter.flat(this.flatPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_ubb_pressed, type = View.OnTouchListener.class)
    private boolean ubb(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.ubb(this.ubbPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_zerog_pressed, type = View.OnTouchListener.class)
    private boolean zerog(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.zeroG(this.zeroGPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_tv_pressed, type = View.OnTouchListener.class)
    private boolean tv(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.tv(this.tvPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_reading_pressed, type = View.OnTouchListener.class)
    private boolean read(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.reading(this.readingPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_music_pressed, type = View.OnTouchListener.class)
    private boolean music(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.music(this.musicPressed, paramMotionEvent);
        return true;
    }

    /**
     * Same pattern as the handlers above: the handler name, the presenter method and the field all
     * belong to one layout id, so a new key needs a field, a handler and a presenter method.
     */
    @Event(value = R.id.v_contour_massagehead_pressed, type = View.OnTouchListener.class)
    private boolean HMassage(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.massageHead(this.massageHeadPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_massagefoot_pressed, type = View.OnTouchListener.class)
    private boolean FMassage(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.massageFoot(this.massageFootPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_massageall_pressed, type = View.OnTouchListener.class)
    private boolean AMassage(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.massageAll(this.massageAllPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_headup_pressed, type = View.OnTouchListener.class)
    private boolean headUp(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.headUp(this.headUpPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_footup_pressed, type = View.OnTouchListener.class)
    private boolean footUp(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.footUp(this.footUpPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_headdown_pressed, type = View.OnTouchListener.class)
    private boolean headDown(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.headDown(this.headDownPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_footdown_pressed, type = View.OnTouchListener.class)
    private boolean footDown(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.footDown(this.footDownPressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_massagemode2_pressed, type = View.OnTouchListener.class)
    private boolean massageMode2(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.massageMode2(this.massageMode2Pressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_massagemode3_pressed, type = View.OnTouchListener.class)
    private boolean massageMode3(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.massageMode3(this.massageMode3Pressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_massagemode1_pressed, type = View.OnTouchListener.class)
    private boolean massageMode1(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.massageMode1(this.massageMode1Pressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_antisnore_pressed, type = View.OnTouchListener.class)
    private boolean antiSnore(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.antiSnore(this.antiSnorePressed, paramMotionEvent);
        return true;
    }

    @Event(value = R.id.v_contour_strechmove_pressed, type = View.OnTouchListener.class)
    private boolean strechMove(View paramView, MotionEvent paramMotionEvent) {
        this.presenter.stretchMove(this.stretchMovePressed, paramMotionEvent);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle paramBundle) {
        // The layout is not set in this class, so findViewById can only find the toolbar after
        // super.onCreate has run.
        super.onCreate(paramBundle);
        Toolbar localToolbar = (Toolbar) findViewById(R.id.tb_contourbedctrl_toolbar);
        // An empty title keeps the toolbar from showing the activity label.
        localToolbar.setTitle("");
        localToolbar.setNavigationIcon(R.mipmap.icon_back);
        localToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // When the flag is 0, MainActivity is opened before this screen closes; for any
                // other value the screen only finishes and the back stack decides what shows next.
                if (AppConstants.CONNECT_FLAG == 0)
                    startActivity(new Intent(ContourBedCtrlActivity.this
                            , MainActivity.class));
                finish();
            }
        });
        // The activity is passed twice, once as the Context and once as the IContourBedCtrl view
        // that the presenter calls back.
        this.presenter = new ContourBedCtrlPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; presenter is non-null here because onCreate always assigns
        // it.
        this.presenter.destroy();
    }

    /**
     * On this screen the pressed-look views are the keys themselves (the touch handlers are on
     * them), so a held key shows pressed rather than being hidden on release, which would leave
     * nothing to press again.
     */
    @Override
    public void showImage(View paramView, boolean paramBoolean) {
        paramView.setPressed(paramBoolean);
    }

    @Override
    public void hintNoDevice() {
        // Shows an info toast saying that no smart bed is in use.
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的智能床");
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the same CONNECT_FLAG rule as the toolbar arrow
        // applies.
        if (paramInt == 4) {
            if (AppConstants.CONNECT_FLAG == 0)
                startActivity(new Intent(this
                        , MainActivity.class));
            finish();
        }
        // super is still called after finish(), so the default back handling also runs for the
        // back key.
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume, or Umeng cannot pair
        // the start and end of the page visit.
        MobclickAgent.onPageEnd("ContourBedCtrlActivity");
    }

    @Override
    public void onResume() {
        // Page tracking starts before super.onResume, and onPause ends it after super.onPause, so
        // the timed span sits inside the lifecycle.
        MobclickAgent.onPageStart("ContourBedCtrlActivity");
        super.onResume();
        // Called on every return to the foreground, not only the first, so the presenter can
        // refresh its state each time.
        this.presenter.resume();
    }
}
