/*
 * Shows a JSON array of entries in a vertical RecyclerView through AttentionMyAdapter, with an
 * image and a text that can be shown when the list is empty. An AttentionTwoPresenter built in
 * onCreate receives this fragment as its AttentionTwoView. The adapter reports item clicks to the
 * fragment as its AttentionListener, and the fragment passes them to the presenter's showPop.
 * EventBus MessageEvents reach the presenter's requestData on the main thread.
 */
package com.melderel.smartbed.activity.fragment.attention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.AttentionMyAdapter;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.presenter.newyear.AttentionTwoPresenter;
import com.melderel.smartbed.view.AttentionTwoView;
import unnamed.AttentionListener;

/**
 * The no-argument constructor lets the framework re-create the fragment. newInstance and the
 * Context constructor only pre-fill context.
 */
@SuppressLint("ValidFragment")
@ContentView(R.layout.fragment_attention_two)
public class AttentionTwoFragment extends BaseFragment implements AttentionTwoView, AttentionListener {

    @ViewInject(R.id.rv_attention)
    public RecyclerView recyclerView;

    @ViewInject(R.id.tv_no)
    public TextView tv_no;

    @ViewInject(R.id.iv_no)
    public ImageView iv_no;

    public AttentionMyAdapter adapter;
    /**
     * Created in onCreate from getActivity(), before onViewCreated builds the list.
     */
    public AttentionTwoPresenter attentionPresenter;

    public Context context;

    public AttentionTwoFragment(Context context) {
        this.context = context;
    }

    public static AttentionTwoFragment newInstance(Context context) {
        AttentionTwoFragment attentionOneFragment = new AttentionTwoFragment(context);
        attentionOneFragment.context = context;
        return attentionOneFragment;
    }

    public final void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty JSONArray so the list is valid before data arrives.
        // this is passed as the item-click listener.
        adapter = new AttentionMyAdapter(getActivity(), new JSONArray(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAttentionList(JSONArray data) {
        // The whole array is handed over and every row is rebound.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        try {
            // INVISIBLE keeps the layout space. The separate try blocks let one view update even
            // if the other throws.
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
    public void onAttentionItemClick(JSONObject monitoringAccount) {
        // The clicked row's account object goes to the presenter's showPop.
        attentionPresenter.showPop(monitoringAccount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        attentionPresenter = new AttentionTwoPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Building the list needs the injected recyclerView, so it runs after the view is created.
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        // Events arrive on the UI thread and are passed unchanged to the presenter.
        attentionPresenter.requestData(messageEvent);
    }

    public AttentionTwoFragment() {}

}
