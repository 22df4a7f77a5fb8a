/*
 * A clickable text span: when tapped, it stores its string on the widget as the view tag and
 * reports the click to an ILinkOnClickListener with the fixed tag AT_LINK_LISTENER_TAG. It draws
 * its text in a set color with an optional size and an optional underline, on transparent
 * background and link colors.
 */
package com.yy.util.string;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpanOnClickListener extends ClickableSpan {

    /**
     * The fixed identifier passed as the second argument of onLinkClick on every click from this
     * span.
     */
    public static final String AT_LINK_LISTENER_TAG = "atLinkListener";

    private float textSize;
    private String string;
    private int color = Color.parseColor("#f9687f");// 前景色
    private int colorBackground = Color.parseColor("#00000000");// 背景色
    private boolean isUnderlineText = false;// 是否要绘制下划线
    private final ILinkOnClickListener listener;

    public LinkSpanOnClickListener(ILinkOnClickListener listener, String string, float textSize) {
        this.listener = listener;
        this.string = string;
        this.textSize = textSize;
    }

    public LinkSpanOnClickListener(ILinkOnClickListener listener, String string, float textSize, int color,
            boolean isUnderlineText) {
        this.listener = listener;
        this.string = string;
        this.textSize = textSize;
        this.color = color;
        this.isUnderlineText = isUnderlineText;
    }

    @Override
    public void onClick(View widget) {
        // The string is passed through the widget's tag, so the receiver reads widget.getTag() to
        // learn which link was tapped. This replaces any tag the widget held before.
        widget.setTag(string);
        listener.onLinkClick(widget, AT_LINK_LISTENER_TAG);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // -1 is the sentinel that keeps the paint's current text size.
        if (textSize != -1) {
            ds.setTextSize(textSize);// 绘制的文字大小
        }
        ds.setColor(color);// 前景色
        ds.setUnderlineText(isUnderlineText);// 是否要绘制下划线
        // Both background and link colors are forced to transparent, so only the foreground color
        // and the underline setting show.
        ds.bgColor = Color.TRANSPARENT;// 背景色
        ds.linkColor = Color.TRANSPARENT;// 链接颜色
    }
}
