/*
 * A button bound to the user of one list row; it sends a say-hello request and then shows itself
 * as done. setUserBase binds the row data and redraws the button, and a tap sends the request with
 * this view as the callback. The bound activity's loading dialog stays open while the request
 * runs. On success, the user object is marked, the label is redrawn and the completion listener is
 * told.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.api.InterfaceUrlConstants;
import com.app.api.RequestApiData;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.yy.ui.BaseActivity;
import com.yy.util.BaseTools;
import com.yy.util.net.NewHttpResponeCallBack;

/**
 * 列表项里的打招呼按钮：未打过招呼时点击向该用户打招呼，成功后显示已打招呼并回调OnCompleteSayHelloListener
 */
public class SayHelloView extends TextView implements View.OnClickListener, NewHttpResponeCallBack {

    private int position;
    private UserBase userBase;
    /**
     * Used only to show and hide the loading dialog; when it is null, no dialog is shown.
     */
    private BaseActivity activity;
    private int fromTag;
    private OnCompleteSayHelloListener onCompleteListener;

    public SayHelloView(Context context) {
        this(context, null);
    }

    public SayHelloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    /**
     * @param fromTag 打招呼的来源，随请求发给服务器
     */
    public void setUserBase(int position, UserBase userBase, BaseActivity activity, int fromTag) {
        this.position = position;
        this.userBase = userBase;
        this.activity = activity;
        this.fromTag = fromTag;
        // Redraws at once, since a reused row view may still show the previous user's state.
        showState();
    }

    public void setOnCompleteListener(OnCompleteSayHelloListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    private void showState() {
        boolean sayed = userBase != null && userBase.isSayHello();
        setText(sayed ? "已打招呼" : "打招呼");
        setTextColor(sayed ? Color.parseColor("#999999") : Color.parseColor("#F06976"));
        // Disabled once the user has been greeted, so the button no longer takes taps.
        setEnabled(!sayed);
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent without a bound user or when that user is already greeted.
        if (userBase == null || userBase.isSayHello()) {
            return;
        }
        // The response comes back to onResponeStart, onSuccess or onFailure of this view.
        RequestApiData.getInstance().sayHello(new SayHelloRequest(userBase.getId(), fromTag),
                SayHelloResponse.class, this);
    }

    @Override
    public void onResponeStart(String apiName) {
        if (activity != null) {
            activity.showLoadingDialog("打招呼中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        // Acts only on the say-hello call with its expected response type; any other result just
        // closes the dialog.
        if (InterfaceUrlConstants.URL_SAYHELLO.equals(apiName) && object instanceof SayHelloResponse) {
            SayHelloResponse response = (SayHelloResponse) object;
            // isSucceed equal to 1 counts as success; any other value shows the server's message
            // instead.
            if (response.getIsSucceed() == 1) {
                // Marks the same UserBase object the caller bound, so the list data shows the
                // greeting without a reload.
                userBase.setSayHello(true);
                showState();
                if (onCompleteListener != null) {
                    // position is the row index given to setUserBase.
                    onCompleteListener.onSuccess(position, userBase);
                }
            } else {
                BaseTools.showToast(response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // The dialog is closed on failure too, and the network layer's message is shown.
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        BaseTools.showToast(strMsg);
    }

    /**
     * 打招呼成功，pos为列表位置，ub为已标记打过招呼的用户
     */
    public interface OnCompleteSayHelloListener {
        void onSuccess(int pos, UserBase ub);
    }
}
