/*
 * Shows a frameless confirm-or-cancel dialog for a delete action and reports the choice to an
 * optional DialogListener. Its view reuses a shared dialog layout: the title and upper body text
 * are replaced, and the lower body line is hidden. Both buttons dismiss the dialog before calling
 * the listener, and a back-press or outside-touch cancel also reports onClickCancal. The show
 * overloads skip showing when the fragment is already added, and fall back to a state-loss commit
 * if the normal show throws IllegalStateException. Every dismissal posts a CustomSayHelloEvent on
 * the event bus, and onDestroyView clears the Fragment's private child fragment manager by
 * reflection.
 */
package com.app.widget.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.event.CustomSayHelloEvent;
import com.app.util.EventBusHelper;

import java.lang.reflect.Field;

/**
 * @ClassName: 删除dialog
 */
@SuppressLint("ValidFragment")
public class DeleteDialog extends DialogFragment {

    /**
     * May be null; the dialog then still dismisses on either button but reports nothing.
     */
    private DialogListener listener;

    /**
     * No-arg constructor leaves listener null, and it is the one the framework calls when it
     * recreates the fragment.
     */
    public DeleteDialog() {
        Log.i("neo", "DeleteDialog");
    }

    /**
     * The listener lives only in this field and not in the arguments Bundle, so a recreated
     * instance has none.
     */
    public DeleteDialog(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getCommonView();
    }

    private View getCommonView() {
        final View dialogView = View.inflate(getActivity(), R.layout.member_sapce_pull_black_dialog, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.age_dialog_title);
        titleView.setText(getString(R.string.str_upload_image_dialog_title));
        TextView bodyText =  (TextView) dialogView.findViewById(R.id.dialog_body_up);
        bodyText.setText(getString(R.string.str_delete_body));
        ((TextView) dialogView.findViewById(R.id.dialog_body_bottom)).setVisibility(View.INVISIBLE);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first, then report, so the listener sees the dialog already closing;
                // onDismiss will also post the bus event.
                DeleteDialog.this.dismiss();
                if (listener != null) {
                    listener.onClickCancal();
                }
            }
        });
        Button btnOK = (Button) dialogView.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog.this.dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });

        return dialogView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onClickCancal();
        }
    }

    /**
     * 防止当前已经显示的时候,再次显示 造成崩溃
     */
    public void show(FragmentManager manager) {
        // The isAdded guard keeps a second call from showing the same fragment twice.
        if (!isAdded()) {
            show(manager, "dialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show can throw IllegalStateException once the activity has saved its state.
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // 防止当前页面已经结束的情况
            if (!isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every way the dialog closes, whether by a button, cancel or programmatic
        // dismiss.
        EventBusHelper.getDefault().post(new CustomSayHelloEvent());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //通过反射清空mChildFragmentManager
        try {
            // Failure to find or set the field is only logged, so the view teardown still
            // completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);//设置可访问
            childFragmentManager.set(this, null);//设置值
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public interface DialogListener {
        void onClickOk();

        void onClickCancal();
    }


}
