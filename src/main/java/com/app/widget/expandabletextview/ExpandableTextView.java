package com.app.widget.expandabletextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开/收起的文字：超过最大行数时收起显示，点击文字展开或收起。列表中用SparseBooleanArray按位置记住收起状态。
 * 文字按html解析，其中的链接点击时交给RedirectURLSpanClicklistener：http链接打开网页，其余为话题id
 */
public class ExpandableTextView extends TextView {

    /** 收起时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 5;

    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private RedirectURLSpanClicklistener mSpanClicklistener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                if (mCollapsedStatus != null) {
                    mCollapsedStatus.put(mPosition, mCollapsed);
                }
                applyCollapsed();
            }
        });
    }

    public void setSpanClicklistener(RedirectURLSpanClicklistener listener) {
        mSpanClicklistener = listener;
    }

    public void setText(String text) {
        mCollapsedStatus = null;
        mCollapsed = true;
        super.setText(redirectLinks(text));
        applyCollapsed();
    }

    /**
     * 列表中使用：收起状态按position记在collapsedStatus中(默认收起)
     */
    public void setText(String text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        super.setText(redirectLinks(text));
        applyCollapsed();
    }

    private void applyCollapsed() {
        if (mCollapsed) {
            setMaxLines(MAX_COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    /**
     * 把html中的链接换成回调RedirectURLSpanClicklistener的span
     */
    private CharSequence redirectLinks(String text) {
        if (text == null) {
            return "";
        }
        Spanned spanned = Html.fromHtml(text.replace("\n", "<br>"));
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan url : urls) {
            final String target = url.getURL();
            int start = builder.getSpanStart(url);
            int end = builder.getSpanEnd(url);
            builder.removeSpan(url);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mSpanClicklistener != null) {
                        boolean isWeb = target.startsWith("http://") || target.startsWith("https://");
                        mSpanClicklistener.onClick(target, isWeb);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 文字中链接的点击：isShowWebView为true时id是网页地址，否则是话题id
     */
    public interface RedirectURLSpanClicklistener {
        void onClick(String id, boolean isShowWebView);
    }
}
