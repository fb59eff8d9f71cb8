/*
 * Nickname edit screen whose logic sits in NickSetPresenter. onCreate builds the presenter and
 * gives it the launching Intent. The presenter then drives the screen through the NickSetView
 * callbacks: it fills the field, sets the title, shows and dismisses a loading dialog, shows
 * toasts and closes the screen. The save button hands the presenter the trimmed text. onDestroy
 * closes the presenter's Realm.
 */
package com.melderel.smartbed.activity.newyear;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.BaseActivity;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.newyear.NickSetPresenter;
import com.melderel.smartbed.view.NickSetView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import unnamed.SmartBedUtils;

/**
 * The nickname screen of NickSetPresenter: with the extra "from" 3 it sets the remark of a follow ("id",
 * "attentionMy", "nick"), otherwise the user's own name.
 */
@ContentView(R.layout.activity_nick_set)
public class NickSetActivity extends BaseActivity implements NickSetView {

    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.toolbar_title)
    public TextView toolbarTitle;
    @ViewInject(R.id.et_nick)
    public EditText nickInput;

    public NickSetPresenter presenter;

    @Event(R.id.bt_nick_save)
    private void save(View view) {
        // Leading and trailing whitespace is trimmed, so input made only of spaces reaches
        // saveNick as an empty string.
        presenter.saveNick(nickInput.getText().toString().trim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        presenter = new NickSetPresenter(this, this);
        // setIntent runs right after construction, so the presenter has the extras ("from", "id",
        // "nick", ...) before any save can be tapped.
        presenter.setIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override
    public void requestData(MessageEvent event) {
        presenter.requestData(event);
    }

    @Override
    public void showLoading(String msg) {
        DialogHelper.showLoading(this, msg);
    }

    @Override
    public void dismissLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showToast(String msg) {
        SmartBedUtils.showToast(this, msg);
    }

    @Override
    public void goBacktoLast() {
        finish();
    }

    @Override
    public void initNick(String nick) {
        // Puts the presenter's starting nickname into the edit field; the user's later edits are
        // read back only on save.
        nickInput.setText(nick);
    }

    @Override
    public void setTbTitle(String type) {
        toolbarTitle.setText(type);
    }
}
