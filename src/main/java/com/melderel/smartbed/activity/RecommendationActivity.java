/*
 * Screen whose content all comes from RecommendationPresenter. Every MessageEvent is passed to
 * disposeRecommendation, and the presenter fills the score, the ranking text and the advice list
 * through the IRecommendationView setters. The presenter is resumed in onResume and closes its
 * Realm in onDestroy.
 */
package com.melderel.smartbed.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.RecommendationAdapter;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.presenter.RecommendationPresenter;
import com.melderel.smartbed.view.IRecommendationView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Sleep evaluation opened from the home screen: last night's score, its rank among sample scores
 * and the server's advice for it.
 */
@ContentView(R.layout.activity_recommendation)
public class RecommendationActivity extends BaseActivity implements IRecommendationView {

    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;

    @ViewInject(R.id.tv_recommendation_score)
    public TextView tvScore;

    @ViewInject(R.id.tv_recommendation_ranking)
    public TextView tvRanking;

    @ViewInject(R.id.rv_recommendation_list)
    public RecyclerView rvList;

    public RecommendationAdapter adapter;
    public RecommendationPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        // Starts with an empty list so the RecyclerView has an adapter before any advice arrives.
        adapter = new RecommendationAdapter(this, new ArrayList<String>());
        rvList.setAdapter(adapter);
        // Created last, after the views and the adapter that its callbacks update.
        presenter = new RecommendationPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has unregistered from the EventBus, so no event reaches the
        // presenter once its Realm is closed.
        presenter.closeRealm();
    }

    /**
     * Overrides the empty base subscriber, so this screen handles each MessageEvent once, on the
     * main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.disposeRecommendation(event);
    }

    @Override
    public void refreshRecommendation(List<String> list) {
        // The whole list is swapped and redrawn; no per-item change is signalled.
        adapter.setTips(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setScore(String score) {
        // Score and ranking arrive already formatted as text and are shown unchanged.
        tvScore.setText(score);
    }

    @Override
    public void setRanking(String ranking) {
        tvRanking.setText(ranking);
    }
}
