/*
 * Shows a title and body text for one entry chosen by the "index" intent extra, which is 0 if
 * absent. ResolvePresenter, built in onCreate with that index, fills the screen through the
 * IResolveView setters, and onResume asks it again each time the screen is shown.
 */
package com.melderel.smartbed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.melderel.smartbed.presenter.ResolvePresenter;
import com.melderel.smartbed.view.IResolveView;

@ContentView(R.layout.activity_resolve)
public class ResolveActivity extends BaseActivity implements IResolveView {

    @ViewInject(R.id.tb_resolve_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.tv_resolve_title)
    public TextView titleView;
    @ViewInject(R.id.tv_resolve_content)
    public TextView contentView;
    @ViewInject(R.id.resolve_title)
    public TextView resolveTitleView;

    public ResolvePresenter presenter;

    @Override
    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Writes to the layout's title view, not to the window title.
     */
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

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
        // onResume calls this presenter, so it must be created here first.
        presenter = new ResolvePresenter(this, this,getIntent().getIntExtra("index",0));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
    @Override
    public void setToolbarTitle(String text) {
        resolveTitleView.setText(text);
    }
}
