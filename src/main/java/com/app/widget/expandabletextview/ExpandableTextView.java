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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;

/**
 * 可展开/收起的文字：布局中的子view expandable_text 显示文字，expand_collapse 在文字超过最大行数时显示，
 * 点击它或文字展开或收起。列表中用SparseBooleanArray按位置记住收起状态。
 * 文字按html解析，其中的链接点击时交给RedirectURLSpanClicklistener：http链接打开网页，其余为话题id
 */
public class ExpandableTextView extends LinearLayout {

    /** 收起时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 5;

    /**
     * Both children are looked up in onFinishInflate, so this view must be inflated from a layout
     * that contains expandable_text and expand_collapse.
     */
    private TextView mTv;
    private TextView mButton;
    /** 文字换过或宽度变了时，量尺寸时重新看是否超过最大行数 */
    private boolean mRelayout;
    private int mRelayoutWidth;
    /**
     * True means collapsed. New text starts collapsed unless the list state says otherwise.
     */
    private boolean mCollapsed = true;
    /**
     * Shared with a list adapter. It is null after the single-argument setText, so toggles are
     * then not recorded.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private RedirectURLSpanClicklistener mSpanClicklistener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = (TextView) findViewById(R.id.expandable_text);
        mButton = (TextView) findViewById(R.id.expand_collapse);
        // LinkMovementMethod lets the ClickableSpans receive taps inside the text.
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state, records it for this position, then applies it. setMaxLines
                // triggers a new layout, but mRelayout stays false, so onMeasure takes the fast
                // path and the toggle keeps its visibility.
                mCollapsed = !mCollapsed;
                if (mCollapsedStatus != null) {
                    mCollapsedStatus.put(mPosition, mCollapsed);
                }
                applyCollapsed();
            }
        };
        mTv.setOnClickListener(toggle);
        mButton.setOnClickListener(toggle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fast path: neither the text nor the width changed since the last full check, so the
        // current toggle visibility and line limit are kept.
        if (!mRelayout && MeasureSpec.getSize(widthMeasureSpec) == mRelayoutWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        mRelayoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 先量出全部文字，超过最大行数时才收起并显示展开/收起
        mButton.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        mTv.setEllipsize(null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With five lines or fewer the toggle stays hidden and the text stays unlimited, whatever
        // mCollapsed says. For example, 5 lines shows all the text, while 6 lines collapses.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        mButton.setVisibility(VISIBLE);
        applyCollapsed();
        // A second measure is needed because the toggle is now visible and the text may be capped
        // at five lines, which changes the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSpanClicklistener(RedirectURLSpanClicklistener listener) {
        mSpanClicklistener = listener;
    }

    public void setText(String text) {
        // Single-view use: any list state is dropped and the text starts collapsed.
        mCollapsedStatus = null;
        mCollapsed = true;
        setTextRelayout(text);
    }

    /**
     * 列表中使用：收起状态按position记在collapsedStatus中(默认收起)
     */
    public void setText(String text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions not yet stored default to collapsed, so a new position returns true.
        mCollapsed = collapsedStatus.get(position, true);
        setTextRelayout(text);
    }

    private void setTextRelayout(String text) {
        // Forces the full check in the next onMeasure even when the width is unchanged.
        mRelayout = true;
        mTv.setText(redirectLinks(text));
        requestLayout();
    }

    private void applyCollapsed() {
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
            mTv.setEllipsize(TextUtils.TruncateAt.END);
            mButton.setText("全文");
        } else {
            mTv.setMaxLines(Integer.MAX_VALUE);
            mTv.setEllipsize(null);
            mButton.setText("收起");
        }
    }

    /**
     * 把html中的链接换成回调RedirectURLSpanClicklistener的span
     */
    private CharSequence redirectLinks(String text) {
        // Null text becomes an empty string.
        if (text == null) {
            return "";
        }
        // Newlines become <br> because Html.fromHtml would otherwise fold them into spaces.
        Spanned spanned = Html.fromHtml(text.replace("\n", "<br>"));
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan url : urls) {
            final String target = url.getURL();
            int start = builder.getSpanStart(url);
            int end = builder.getSpanEnd(url);
            // Removing the URLSpan stops its default click, which opens the URL through an intent,
            // from also running. The new span covers the same range.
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
