/*
 * Shows a one-button sign-in success dialog. The hint text comes from the "data" argument, and its
 * last two characters are drawn in a fixed color. The button dismisses the dialog with state loss
 * allowed. newInstance sets an empty argument bundle, so the hint is only filled when a caller
 * puts a "data" string into the arguments before the view is created.
 */
package com.app.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.yy.util.string.StringUtils;

public class SignInSucceeddDialog extends DialogFragment {
    private TextView signInSucceeddHint;

    /**
     * The arguments bundle is always non-null but holds no "data" key, so onViewCreated leaves the
     * layout's own hint text unless a caller adds that string.
     */
    public static SignInSucceeddDialog newInstance() {
        Bundle bundle = new Bundle();
        SignInSucceeddDialog f = new SignInSucceeddDialog();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sign_in_succeedd_dialog_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        signInSucceeddHint = (TextView) view.findViewById(R.id.sign_in_succeedd_hint);
        Bundle argData = getArguments();
        if (argData != null) {
            String signInSucceeddText = argData.getString("data");
            // The text needs at least two characters because the span starts at length minus two.
            // For "abcdef" (length 6), the span covers indices 4 to 6, which is "ef".
            if (!StringUtils.isEmpty(signInSucceeddText)) {
                // Highlight the last two characters of the hint
                SpannableString sp = new SpannableString(signInSucceeddText);
                ForegroundColorSpan highlightTextSpan = new ForegroundColorSpan(Color.parseColor("#71c3c8"));
                sp.setSpan(highlightTextSpan, signInSucceeddText.length() - 2, signInSucceeddText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signInSucceeddHint.setText(sp);
            }
        }

        view.findViewById(R.id.sign_in_succeedd_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the tap close the dialog even after the host's
                // state has been saved, where plain dismiss can throw.
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
