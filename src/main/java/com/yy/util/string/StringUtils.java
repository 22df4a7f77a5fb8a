package com.yy.util.string;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Only innermost brackets match, and "[]" needs at least one character: "[a[b]][]" gives only
     * "b".
     */
    private static final Pattern BRACKETS = Pattern.compile("\\[([^\\[\\]]+)\\]");

    /**
     * True for null or a zero-length text. Whitespace counts as content, so callers that want to
     * reject blank input trim it themselves.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * The host of a URL such as "http://www.example.com:8080/path" ("www.example.com"): the part
     * after the scheme, up to the port, path, query or fragment.
     */
    public static String getHost(String url) {
        if (isEmpty(url)) {
            // null stays null and "" stays "".
            return url;
        }
        String host = url.trim();
        int index = host.indexOf("://");
        if (index >= 0) {
            host = host.substring(index + 3);
        }
        // Each cut is applied in turn, so a url without a scheme such as "example.com/x?y" also
        // gives "example.com".
        for (char end : new char[] { '/', '?', '#', ':' }) {
            index = host.indexOf(end);
            if (index >= 0) {
                host = host.substring(0, index);
            }
        }
        return host;
    }

    /**
     * The texts inside square brackets, in order: "[旅行][美食]今天" gives 旅行 and 美食.
     */
    public static ArrayList<String> matcherBrackets(String text) {
        ArrayList<String> list = new ArrayList<String>();
        if (!isEmpty(text)) {
            Matcher matcher = BRACKETS.matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
        }
        return list;
    }

    public static CharSequence setKeywordColor(String text, ILinkOnClickListener listener, String keyword,
            float textSize, int color) {
        return setKeywordColor(text, listener, keyword, textSize, color, false);
    }

    /**
     * Colours every occurrence of keyword in text. With a listener the keyword is a clickable link
     * (LinkSpanOnClickListener), underlined if isUnderlineText; textSize -1 keeps the text's own
     * size, any other value sets it in pixels. An empty text gives "", an empty keyword the plain
     * text.
     */
    public static CharSequence setKeywordColor(String text, ILinkOnClickListener listener, String keyword,
            float textSize, int color, boolean isUnderlineText) {
        if (isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (isEmpty(keyword)) {
            return span;
        }
        // Matches do not overlap, because the search resumes at end: "aa" in "aaa" is coloured
        // once.
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            if (listener != null) {
                // With a listener, the link span is given the colour and size itself.
                span.setSpan(new LinkSpanOnClickListener(listener, keyword, textSize, color, isUnderlineText), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (textSize != -1) {
                    // The cast truncates, so 14.7 gives 14 px. Only -1 keeps the original size; 0
                    // sets it to zero.
                    span.setSpan(new AbsoluteSizeSpan((int) textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            start = text.indexOf(keyword, end);
        }
        return span;
    }
}
