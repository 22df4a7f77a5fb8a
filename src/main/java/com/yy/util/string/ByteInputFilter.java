package com.yy.util.string;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only single-byte (ASCII) characters into the field, so accounts and passwords cannot take
 * Chinese or other wide characters.
 */
public class ByteInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // 0x7F is the last ASCII code. Anything above is dropped, including both halves of an
            // emoji.
            if (c > 0x7F) {
                if (builder == null) {
                    // Built only at the first rejected character, starting from the accepted
                    // prefix: "ab中c" becomes "abc". Spans in the typed text are lost then.
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.append(c);
            }
        }
        // null keeps the input as typed
        return builder == null ? null : builder.toString();
    }
}
