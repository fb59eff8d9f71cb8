package com.melderel.smartbed.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows scanned text that is neither a bed serial, a link nor an authorization code. The text
 * comes in the "obj" extra.
 */
@ContentView(R.layout.activity_empty)
public class EmptyActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;

    @ViewInject(R.id.tv_empty_content)
    public TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        String content = getIntent().getStringExtra("obj");
        tvContent.setText(content == null ? "" : content);
    }
}
