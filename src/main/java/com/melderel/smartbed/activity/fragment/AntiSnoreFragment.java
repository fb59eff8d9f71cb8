/*
 * Anti-snore screen: shows snore durations in a vertical list and a date label, and opens
 * ResolveActivity from five question buttons. Layout and views are injected by xUtils.
 * onViewCreated installs an empty adapter, and onResume builds a fresh AntiSnorePresenter from the
 * fragment arguments; the presenter then calls showSnoreList and initDate. MessageEvents posted on
 * EventBus go to the presenter on the main thread, and onDestroy closes the presenter's Realm.
 * Both of those need onResume to have run first.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.ResolveActivity;
import com.melderel.smartbed.activity.adapter.SnoreDurationAdapter;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.presenter.AntiSnorePresenter;
import com.melderel.smartbed.view.IAntiSnoreView;

@SuppressLint("ValidFragment")
@ContentView(R.layout.fragment_antisnore)
public class AntiSnoreFragment extends BaseFragment implements IAntiSnoreView {
    /**
     * Set by the one-argument constructor, or by onAttach when the no-argument constructor was
     * used.
     */
    public Context context;

    @ViewInject(R.id.rv_antisnore_detail)
    public RecyclerView recyclerView;

    public SnoreDurationAdapter adapter;
    public AntiSnorePresenter presenter;

    @ViewInject(R.id.tv_anti_date)
    public TextView dateText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public AntiSnoreFragment() {
    }

    public AntiSnoreFragment(Context context) {
        this.context=context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor and only falls back to the attaching context
        // when none was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Question buttons 1 to 5 each open ResolveActivity with an "index" extra of 11 to 15
     * respectively.
     */
    @Event(value = R.id.btn_antisnore_quest1)
    private void question_1(View view){
        Intent intent=new Intent(getActivity(),ResolveActivity.class);
        intent.putExtra("index",11);
        startActivity(intent);
    }

    @Event(value = R.id.btn_antisnore_quest2)
    private void question_2(View view){
        Intent intent=new Intent(getActivity(),ResolveActivity.class);
        intent.putExtra("index",12);
        startActivity(intent);
    }

    @Event(value = R.id.btn_antisnore_quest3)
    private void question_3(View view){
        Intent intent=new Intent(getActivity(),ResolveActivity.class);
        intent.putExtra("index",13);
        startActivity(intent);
    }

    @Event(value = R.id.btn_antisnore_quest4)
    private void question_4(View view){
        Intent intent=new Intent(getActivity(),ResolveActivity.class);
        intent.putExtra("index",14);
        startActivity(intent);
    }

    @Event(value = R.id.btn_antisnore_quest5)
    private void question_5(View view){
        Intent intent=new Intent(getActivity(),ResolveActivity.class);
        intent.putExtra("index",15);
        startActivity(intent);
    }

    /**
     * The adapter starts with an empty list, so the RecyclerView has an adapter before any
     * presenter data arrives.
     */
    public final void initRecyclerView(){
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter=new SnoreDurationAdapter(context,new ArrayList<String>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showSnoreList(List<String> snoreDurations){
        adapter.setSnoreItems(snoreDurations);
        // Setting the same adapter again makes the RecyclerView drop its views and rebind every
        // row from the new durations.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent messageEvent){
        // presenter is only assigned in onResume, so this handler depends on a resume having
        // happened before any event arrives.
        presenter.disposeAntiSnore(messageEvent);
    }

    @Override
    public void initDate(String date){
        // A null date leaves the previous label text unchanged, and any exception from setText is
        // printed instead of thrown.
        if (date != null){
            try {
                dateText.setText(date);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm of the presenter created by the most recent onResume.
        presenter.closeRealm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume and replaces the previous reference. It is
        // given the fragment arguments to load.
        presenter=new AntiSnorePresenter(context,this);
        presenter.onResume(getArguments());
    }
}
