/*
 * Shows a frameless dialog with three answer buttons and reports the chosen answer. newInstance
 * stores the data in fields, and onCreateView then reads it through initView to fill and tag each
 * button. Each button is filled from a check-in message object or from a plain string. A tap
 * disables all buttons and plays an exit animation. When the animation ends, it posts a completion
 * event on the event bus and dismisses the dialog. The show and dismiss overrides retry with
 * state-loss-tolerant transactions when the normal calls throw.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.event.ChooseQaDialogCompleteEvent;
import com.app.model.CheckInMsg;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 签到问答选项
 *
 */
public class ChooseQaDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    private RelativeLayout viewLayout;
    private Button q1,q2,q3;
    private ArrayList<String> lists;
    /**
     * When this list has at least three entries it takes priority over lists; only the first three
     * entries of either list are used.
     */
    private ArrayList<CheckInMsg> listCheckInMsg;
    // 选择完毕
    private ChooseQaDialogCompleteEvent event;

    public ChooseQaDialog() {
    }

    /**
     * Returns a new dialog, not the instance it is called on; the lists are kept in fields rather
     * than in fragment arguments.
     */
    public ChooseQaDialog newInstance(ArrayList<String> lists,ArrayList<CheckInMsg> listCheckInMsg) {
        ChooseQaDialog fragment = new ChooseQaDialog();
        fragment.lists = lists;
        fragment.listCheckInMsg = listCheckInMsg;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout and the theme define the
        // whole look.
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.choose_qa_dialog, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initView() {
        viewLayout = (RelativeLayout) rootView.findViewById(R.id.view_layout);
        q1 = (Button) rootView.findViewById(R.id.question_1);
        q2 = (Button) rootView.findViewById(R.id.question_2);
        q3 = (Button) rootView.findViewById(R.id.question_3);

        String str1 = "";
        String str2 = "";
        String str3 = "";
        // For example, if listCheckInMsg has two entries and lists has three, this branch is
        // skipped and the three strings are used. A null message leaves its button with empty text
        // and no tag.
        if (listCheckInMsg != null && listCheckInMsg.size() >= 3) {
            CheckInMsg msg1 = listCheckInMsg.get(0);
            if (null != msg1) {
                str1 = msg1.getMsg();
                q1.setTag(R.id.tag_obj, msg1);
            }

            CheckInMsg msg2 = listCheckInMsg.get(1);
            if (null != msg2) {
                str2 = msg2.getMsg();
                q2.setTag(R.id.tag_obj, msg2);
            }

            CheckInMsg msg3 = listCheckInMsg.get(2);
            if (null != msg3) {
                str3 = msg3.getMsg();
                q3.setTag(R.id.tag_obj, msg3);
            }
        } else if (lists != null && lists.size() >= 3) {
            str1 = lists.get(0);
            str2 = lists.get(1);
            str3 = lists.get(2);
            q1.setTag(R.id.tag_obj, str1);
            q2.setTag(R.id.tag_obj, str2);
            q3.setTag(R.id.tag_obj, str3);
        } else {
            // The toast appears only when LogUtils.DEBUG is set; in every build the buttons then
            // keep empty text and no tag.
            if (LogUtils.DEBUG) Tools.showToast("问题列表返回内容少于3条");
        }

        q1.setText(str1);
        q2.setText(str2);
        q3.setText(str3);
        q1.setOnClickListener(this);
        q2.setOnClickListener(this);
        q3.setOnClickListener(this);

        // Popup the dialog
        Animation anim = AnimationUtils.loadAnimation(YYApplication.getInstance(), R.anim.choose_qa_dialog_start_anim);
        // setAnimation only attaches the entry animation, so it plays when the layout is first
        // drawn.
        viewLayout.setAnimation(anim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View clickV) {
        // Disabling every button during the exit animation keeps a second tap from building and
        // posting another event.
        q1.setEnabled(false);
        q2.setEnabled(false);
        q3.setEnabled(false);
        String msg = "";
        // The id stays -1 unless the tag holds a CheckInMsg; a string tag or a button's own text
        // carries no id.
        long id = -1;
        Object obj = clickV.getTag(R.id.tag_obj);
        if (obj instanceof CheckInMsg) {
            CheckInMsg msgObj = (CheckInMsg) obj;
            msg = msgObj.getMsg();
            id = msgObj.getId();
        } else if (obj instanceof String) {
            msg = (String) obj;
        } else {
            // This cast holds because only q1, q2 and q3 register this listener, and all three are
            // Buttons.
            Button qv = (Button)clickV;
            msg = qv.getText().toString();
        }

        event = new ChooseQaDialogCompleteEvent();
        event.setMsg(msg);
        event.setMsgId(id);

        Animation anim = AnimationUtils.loadAnimation(YYApplication.getInstance(), R.anim.choose_qa_dialog_stop_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The event field set in onClick is posted only after the exit animation finishes,
                // and the dialog is dismissed after that.
                EventBusHelper.getDefault().post(event);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewLayout.startAnimation(anim);
    }

    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss is tried first so that dismissing after the state has been
            // saved does not throw; the plain dismiss is only the fallback.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the fixed tag "dialog" and does nothing if this dialog is already added.
        if (!isAdded()) {
            this.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            try {
                // The guards stop the same instance from being added twice. If show throws
                // IllegalStateException, the fallback adds the dialog with commitAllowingStateLoss
                // under the same guards.
                if (!isAdded() && !isRemoving() && !isVisible()) super.show(manager, tag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (!isAdded() && !isRemoving() && !isVisible()) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, tag);
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null after the view is destroyed; any failure, such as a missing field, is only
            // printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
