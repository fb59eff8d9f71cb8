/*
 * A ClickableSpan that draws its text in #6284CB and, when tapped, posts event code 153 through
 * CommonUtils.sendEvent.
 */
package com.melderel.smartbed.util.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melderel.smartbed.util.CommonUtils;

public class TextClick extends ClickableSpan {
    /**
     * Does not call super, so ClickableSpan's default underline and link color are not applied;
     * only this color is set.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#6284CB"));
    }

    @Override
    public void onClick(View v) {
        //点击后的那一段文字的事件
        CommonUtils.sendEvent(153,0,"");

    }
}
