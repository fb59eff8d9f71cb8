/*
 * Lists the fixed QUESTIONS and opens ResolveActivity for the tapped one; Help3Activity,
 * Help4Activity and ProblemShowActivity reuse it unchanged.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Common questions. A tap opens ResolveActivity with the question's "index" (1 to 6), where
 * ResolvePresenter holds the answers.
 */
@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    /**
     * The array order decides the index sent to ResolveActivity, so reordering or inserting a
     * question changes which answer each row opens.
     */
    public static final String[] QUESTIONS = {
            "智能床绑定失败的原因以及解决办法",
            "已经绑定的智能床离线的解决办法",
            "我为什么没有睡眠数据?",
            "更换了Wi-Fi环境怎么办?",
            "我已经绑定了智能床，家人还需要绑定吗?",
            "如何正确选择床位?"
    };

    @ViewInject(R.id.tb_help_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.lv_help_list)
    public ListView questionList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // The toolbar's back arrow only finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each question is shown as a single text row of the platform's simple list layout.
        questionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, QUESTIONS));
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HelpActivity.this, ResolveActivity.class);
                // Positions are 0-based while the index is 1-based, so the third row (position 2)
                // sends index 3.
                intent.putExtra("index", position + 1);
                startActivity(intent);
            }
        });
    }
}
