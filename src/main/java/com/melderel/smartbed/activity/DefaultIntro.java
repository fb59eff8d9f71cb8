package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * First-run introduction, shown once by the splash screen (and on request from the main screen):
 * a few pages of text stepped through with the button; the last page opens the main screen.
 */
public class DefaultIntro extends Activity {

    private static final String[] PAGES = {
            "欢迎使用智能床",
            "绑定您的床，用手机控制床的姿态、按摩与灯光",
            "查看每日睡眠报告：心率、呼吸、翻身与打鼾",
            "关注家人的睡眠，互相守护健康"
    };

    private int page;
    private TextView textView;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setTextColor(Color.DKGRAY);
        root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        root.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showPage();
    }

    private void showPage() {
        textView.setText(PAGES[page]);
        nextButton.setText(page == PAGES.length - 1 ? "开始使用" : "下一步");
    }

    public void next() {
        if (page < PAGES.length - 1) {
            page++;
            showPage();
        } else {
            done();
        }
    }

    public void done() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
