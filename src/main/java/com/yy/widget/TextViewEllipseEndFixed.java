/*
 * Cuts text by hand to maxLines lines and ends it with an ellipsis character, deciding again after
 * each layout. setText keeps the whole string in fullText and shows it; onLayout counts the lines
 * it took and, if there are too many, shows a cut copy while fullText stays whole. setMaxLines is
 * the only path that fills maxLines, and while it is 0 nothing is cut.
 */
package com.yy.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 超过最大行数时在末尾显示省略号的TextView(多行时系统的ellipsize不可靠，这里自己截断)
 */
public class TextViewEllipseEndFixed extends TextView {

    private static final String ELLIPSIS = "\u2026";

    private int maxLines;
    private String fullText = "";

    public TextViewEllipseEndFixed(Context context) {
        super(context);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setText(String text) {
        fullText = text == null ? "" : text;
        super.setText(fullText);
        requestLayout();
    }

    public void clearText() {
        setText("");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines || fullText.length() == 0) {
            return;
        }
        // 截到最大行的行尾，再留出省略号的位置
        int end = layout.getLineEnd(maxLines - 1) - ELLIPSIS.length();
        if (end < 0) {
            end = 0;
        }
        String shown = fullText.substring(0, Math.min(end, fullText.length())).trim() + ELLIPSIS;
        // Setting equal text would request another layout and repeat this pass without end.
        if (!shown.contentEquals(getText())) {
            super.setText(shown);
        }
    }
}
