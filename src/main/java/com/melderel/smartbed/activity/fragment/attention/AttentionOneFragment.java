/*
 * Shows a JSON array of entries in a vertical RecyclerView through NewMyAttentionAdapter, with an
 * image and a text that can be shown when there is nothing to list. A MessageEventHandler built in
 * onCreate receives this fragment as its AttentionOneView. The adapter reports more and care
 * clicks to the fragment as its ActionListener, and the fragment forwards them to the handler.
 * EventBus MessageEvents reach the same handler on the main thread, while showAttentionList,
 * setEmptyVisible and openSleepDataDetail form the view side it is handed.
 */
package com.melderel.smartbed.activity.fragment.attention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.SleepDataDetail2Activity;
import com.melderel.smartbed.activity.adapter.NewMyAttentionAdapter;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.view.AttentionOneView;
import unnamed.ActionListener;
import unnamed.MessageEventHandler;

/**
 * The no-argument constructor lets the framework re-create the fragment. newInstance and the
 * Context constructor only pre-fill context.
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.fragment_attention_one)
public class AttentionOneFragment extends BaseFragment implements AttentionOneView, ActionListener {
    @ViewInject(R.id.rv_attention)
    public RecyclerView recyclerView;

    @ViewInject(R.id.tv_no)
    public TextView tv_no;

    @ViewInject(R.id.iv_no)
    public ImageView iv_no;

    public NewMyAttentionAdapter adapter;
    /**
     * Built in onCreate from getContext(), not from the context field. It handles both events and
     * item actions.
     */
    public MessageEventHandler attentionPresenter;

    public Context context;

    public AttentionOneFragment(Context context) {
        this.context = context;
    }

    public static AttentionOneFragment newInstance(Context context) {
        AttentionOneFragment attentionOneFragment = new AttentionOneFragment(context);
        attentionOneFragment.context = context;
        return attentionOneFragment;
    }

    public final void initView(){
        // The adapter starts with an empty JSONArray so the list is valid before data arrives.
        // Passing this makes the fragment receive its click callbacks.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewMyAttentionAdapter(getActivity(), new JSONArray(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAttentionList(JSONArray data) {
        // The whole item array is replaced, so every row is rebound rather than animating
        // individual changes.
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // INVISIBLE keeps the views' layout space when hidden. Each view has its own try block so
        // a failure on one still lets the other update.
        try {
            iv_no.setVisibility( visible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_no.setVisibility( visible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSleepDataDetail() {
        // Opens the detail screen on page index 0.
        Intent intent = new Intent(getActivity(), SleepDataDetail2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(JSONObject monitoringAccount) {
        // A more click passes the row's account object straight to report.
        attentionPresenter.report(monitoringAccount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        attentionPresenter = new MessageEventHandler(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view,  @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        // Events arrive on the UI thread and go straight to the handler's onEvent.
        attentionPresenter.onEvent(messageEvent);
    }

    @Override
    public void onCareClick(JSONObject focusedAccount) {
        // A care click passes the row's account object to saveFocusedAccount.
        attentionPresenter.saveFocusedAccount(focusedAccount);
    }

    public AttentionOneFragment() {}

}
