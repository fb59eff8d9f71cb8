/*
 * Shows the user's messages in a list and routes message and reply actions through
 * MessagePresenter, which reports back through the IMessageView methods here. The adapter starts
 * empty and is refilled whenever the presenter calls showMessages. A tapped row's id goes to the
 * presenter. MessageEvents from EventBus are handed to it on the main thread. showMessageWithDate
 * opens a reply dialog whose confirm button sends the typed text as feedback. When the session
 * expires, the presenter's cache is cleared and the app restarts at the login screen in a fresh
 * task.
 */
package com.melderel.smartbed.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogHelper;
import com.melderel.smartbed.activity.adapter.MessageAdapter;
import unnamed.MessagePresenter;
import com.melderel.smartbed.view.IMessageView;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

/**
 * 消息
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements IMessageView {

    public static final String TAG = "MessageActivity";
    @ViewInject(R.id.tb_message_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.lv_message_messages)
    public ListView listView;

    /**
     * Built in onCreate with an empty JSONArray, so the list shows nothing until the presenter
     * calls showMessages.
     */
    public MessageAdapter adapter;

    /**
     * Assigned at the end of onCreate. The item click listener reads it only when a row is tapped,
     * so it is already set by then.
     */
    public MessagePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new MessageAdapter(this, new JSONArray());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Passes the adapter's row id, narrowed from long to int, rather than the list
                // position. The presenter gets whatever id MessageAdapter reports for that row.
                presenter.showMessage((int) id);
            }
        });

        // The activity is passed twice, once as the Context and once as the IMessageView the
        // presenter calls back.
        presenter = new MessagePresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMessages(JSONArray messages) {
        // Replacing the data alone does not redraw the list. notifyDataSetChanged makes the
        // ListView ask the adapter for rows again.
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(MessageEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, so the presenter can call the view
        // methods here directly.
        presenter.onEvent(event);
    }

    @Override
    public void showPush(String title, String description) {
        DialogHelper.showMessageDialog(this, title,description);
    }

    @Override
    public void showMessageContent(String description) {
        // The description fills the first text slot of the dialog and the fixed system-message
        // label fills the second.
        DialogHelper.showMessageDialog(this, description, "系统消息");
    }

    @Override
    public void showError(String info) {
        ToastUtils.showStyledToast(this, "info", 0, info);
    }

    @Override
    public void showSuccess() {
        ToastUtils.showStyledToast(this, "success", 0, "回复成功！");
    }

    @Override
    public void hintReplyUnsuccessfully() {
        ToastUtils.showStyledToast(this, "error", 0, "回复失败！");
    }

    /**
     * Holds the reply dialog now on screen, or null. Every close path sets it back to null, so at
     * most one reply dialog exists at a time.
     */
    public AlertDialog dialog;
    @Override
    public void showMessageWithDate(String title, final String description) {
        // Closes a reply dialog left over from an earlier call, so repeated calls do not stack
        // dialogs.
        if(null != dialog){
            dialog.dismiss();
            dialog = null;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.activity_hrvresults, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
        builder.setView(view);
        builder.setCancelable(true);
        builder.create();

        final EditText inputView = view.findViewById(R.id.et_result_input);

        TextView tipsText = view.findViewById(R.id.tv_result_tips);
        TextView confirmText = view.findViewById(R.id.tv_result_comfirm);
        LinearLayout cancelLayout = view.findViewById(R.id.iv_result_cancel);
        // The tip area shows the title and description on separate lines, each followed by a line
        // break.
        tipsText.setText(title+"\n"+description+"\n");

        // The dialog's window exists only after show(). The layout width is then set to -1
        // (MATCH_PARENT), giving full screen width, and the height to -2 (WRAP_CONTENT), fitting
        // the content.
        dialog = builder.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = -1;
        params.height = -2;
        dialog.getWindow().setAttributes(params);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field keeps the next showMessageWithDate call from dismissing a
                // dialog that is already gone.
                dialog.dismiss();
                dialog = null;
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed input together with the description of the message being
                // answered. Empty input is sent as an empty string, since no check happens here.
                presenter.sendFeedback(getInputText(), description);
                dialog.dismiss();
                dialog = null;
            }

            String getInputText(){
                return inputView.getText().toString().trim();
            }
        });
    }

    @Override
    public void onSessionExpired() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The cache is cleared before toLogin starts the new task.
                presenter.clearCache();
                toLogin();
            }
        });
    }

    public final void toChoose(){
        Intent intent = new Intent(this, ChooseActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    public final void toLogin(){
        // Writes 2 under the "smart" preference key before the login screen starts.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
