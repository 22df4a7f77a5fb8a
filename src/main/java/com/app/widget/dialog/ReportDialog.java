/*
 * Shows a report sheet where the user picks one of six reasons, optionally types a message, and
 * hands both to the hosting activity. A click on a reason view stores a numeric code in check and
 * restyles all six views so only the clicked one is highlighted. The confirm button refuses to
 * continue while check is still -1. Otherwise it calls getReport on a MemberSpaceActivity or
 * MessageContentActivity host, then dismisses. The reported name must be set through
 * setReportValue before the view is built, because initPickerView copies it into the label only
 * once. A touch outside the root's first child closes the dialog, and show and dismiss fall back
 * to the variants that tolerate state loss.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.model.UserA;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.util.Tools;

public class ReportDialog extends DialogFragment implements View.OnClickListener {
    private TextView loveTransaction;
    private TextView eatTube;
    private TextView headNoTrue;
    private TextView kite;
    private TextView harass;
    private TextView other;
    private EditText reportEdit;
    private UserA mUserA;
    private String name;

    /**
     * Sets no arguments, so onCreate leaves mUserA null unless the caller supplies a Bundle with a
     * "user" entry itself.
     */
    public static ReportDialog newInstance() {
        ReportDialog fragment = new ReportDialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
        Bundle args = getArguments();
        if (args != null) {
            // Read only when arguments exist; the cast assumes the "user" entry holds a UserA.
            mUserA = (UserA) args.getSerializable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens for reportEdit, and
        // STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View v = inflater.inflate(R.layout.report_dialog, container, false);

        initPickerView(v);
        // The root's first child is the visible panel. The event coordinates and the child's left,
        // top, right and bottom are all relative to the root, so they can be compared directly.
        // For example, with the panel spanning x 40..680, a touch at x 10 falls outside and
        // dismisses. Returning false leaves the touch unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof ViewGroup) {
                    View layoutView = ((ViewGroup) v).getChildAt(0);
                    if (layoutView != null) {
                        float y = event.getY();
                        float x = event.getX();
                        Rect rect = new Rect(layoutView.getLeft(), layoutView.getTop(),
                                layoutView.getRight(), layoutView.getBottom());
                        if (!rect.contains((int) x, (int) y)) {
                            dismiss();
                        }
                        rect.setEmpty();
                    }
                }
                return false;
            }
        });
        return v;
    }
    /**
     * Must run before onCreateView; a later call changes the field but not the label already
     * filled by initPickerView.
     */
    public void setReportValue(String name){
        this.name=name;
    }
    /**
     * Takes a view id, not a reason code. It first resets all six views to the default background
     * and text colour, then highlights the one whose id matches. An id that matches none leaves
     * all six in the default style.
     */
    private void setCheckLeftButtonBg(int check){

        loveTransaction.setBackgroundResource(R.drawable.reprot_reason_default_bg_selector);
        loveTransaction.setTextColor(getResources().getColor(R.color.report_dialog_text_n));
        eatTube .setBackgroundResource(R.drawable.reprot_reason_default_bg_selector);
        eatTube.setTextColor(getResources().getColor(R.color.report_dialog_text_n));
        headNoTrue .setBackgroundResource(R.drawable.reprot_reason_default_bg_selector);
        headNoTrue.setTextColor(getResources().getColor(R.color.report_dialog_text_n));
        kite .setBackgroundResource(R.drawable.reprot_reason_default_bg_selector);
        kite.setTextColor(getResources().getColor(R.color.report_dialog_text_n));
        harass .setBackgroundResource(R.drawable.reprot_reason_default_bg_selector);
        harass.setTextColor(getResources().getColor(R.color.report_dialog_text_n));
        other .setBackgroundResource(R.drawable.reprot_reason_default_bg_selector);
        other.setTextColor(getResources().getColor(R.color.report_dialog_text_n));
            if(check==R.id.love_transaction){
                loveTransaction.setBackgroundResource(R.drawable.reprot_reason_focuse_bg_selector);
                loveTransaction.setTextColor(getResources().getColor(R.color.white));
            }else if(check==R.id.eat_tube){
                eatTube .setBackgroundResource(R.drawable.reprot_reason_focuse_bg_selector);
                eatTube.setTextColor(getResources().getColor(R.color.white));
            }else if(check==R.id.head_no_true){
                headNoTrue .setBackgroundResource(R.drawable.reprot_reason_focuse_bg_selector);
                headNoTrue.setTextColor(getResources().getColor(R.color.white));
            }else if(check==R.id.kite){
                kite .setBackgroundResource(R.drawable.reprot_reason_focuse_bg_selector);
                kite.setTextColor(getResources().getColor(R.color.white));
            }else if(check==R.id.harass){
                harass .setBackgroundResource(R.drawable.reprot_reason_focuse_bg_selector);
                harass.setTextColor(getResources().getColor(R.color.white));
            }else if(check==R.id.other){
                other .setBackgroundResource(R.drawable.reprot_reason_focuse_bg_selector);
                other.setTextColor(getResources().getColor(R.color.white));
            }

    }

    /**
     * Reason code sent to the host: 2 love_transaction, 1 eat_tube, 5 head_no_true, 3 kite, 4
     * harass, 6 other; -1 means nothing is chosen yet.
     */
    int check;

    private void initPickerView(View view) {
        loveTransaction = (TextView) view.findViewById(R.id.love_transaction);
        eatTube = (TextView) view.findViewById(R.id.eat_tube);
        headNoTrue = (TextView) view.findViewById(R.id.head_no_true);
        kite = (TextView) view.findViewById(R.id.kite);
        harass = (TextView) view.findViewById(R.id.harass);
        other = (TextView) view.findViewById(R.id.other);
        reportEdit = (EditText) view.findViewById(R.id.reportEdit);
        TextView reportName = (TextView) view.findViewById(R.id.report_name);
        reportName.setText(name);
        Button sure = (Button) view.findViewById(R.id.sure);
        // Reset on every view creation, so a rebuilt view needs a fresh choice before confirming.
        check=-1;

        loveTransaction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each reason listener stores its own code and then restyles by the clicked view's
                // id; the codes do not follow the order the views are declared in.
                check=2;
                setCheckLeftButtonBg(v.getId());
            }
        });
        eatTube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check=1;
                setCheckLeftButtonBg(v.getId());
            }
        });
        headNoTrue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check=5;
                setCheckLeftButtonBg(v.getId());
            }
        });
        kite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check=3;
                setCheckLeftButtonBg(v.getId());
            }
        });
        harass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check=4;
                setCheckLeftButtonBg(v.getId());
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                check=6;
                setCheckLeftButtonBg(v.getId());
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason chosen, only a toast is shown and the dialog stays open.
                if(check==-1){
                    Tools.showToast("您还没选择举报内容");
                }else{
                    // The host type decides which getReport receives the code and text. Any other
                    // host gets nothing, but the dialog still dismisses.
                    if(getActivity()instanceof MemberSpaceActivity){
                        // The message may be an empty string when nothing was typed.
                        String messageReport=reportEdit.getText().toString();
                        ((MemberSpaceActivity)getActivity()).getReport(check,messageReport);
                    }else if(getActivity() instanceof MessageContentActivity){
                        String messageReport=reportEdit.getText().toString();
                        ((MessageContentActivity)getActivity()).getReport(check,messageReport);

                    }
                    dismiss();
                }

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void dismiss() {
        // Tries dismissAllowingStateLoss first so closing after the host saved its state does not
        // throw. If that throws, it falls back to the plain dismiss.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show throws IllegalStateException once the manager has saved its state. The
        // fallback adds this fragment in its own transaction, committed with state loss allowed.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
