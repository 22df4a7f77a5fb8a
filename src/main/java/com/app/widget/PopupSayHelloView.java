/*
 * A bar, hidden by default, that shows one recommended user at a time with two buttons.
 * showSayHelloDialog reads the user list and the last shown index held in YYApplication, moves the
 * index forward and fills in the text. A button press hides the bar, passes that user's id to the
 * listener, and reports when the last user has been shown. Because the index lives in the
 * application object, progress through the list carries over between instances of this view.
 * onStop hides the bar and drops the current user and the listener.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.UserBase;

import java.util.ArrayList;

/**
 * 首页底部的打招呼弹窗：每次从推荐用户中取一个显示，选择打招呼或不打招呼后收起
 */
public class PopupSayHelloView extends LinearLayout {

    public static final String TAG = "PopupSayHelloView";

    private final TextView userText;
    /**
     * The user now on display. It is null when nothing is shown or the choice is already made, so
     * a second press reports nothing.
     */
    private UserBase currentUser;
    private IOnSayHelloListener onSayHelloListener;

    public PopupSayHelloView(Context context) {
        this(context, null);
    }

    public PopupSayHelloView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        userText = new TextView(context);
        userText.setTextColor(Color.parseColor("#333333"));
        addView(userText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button notSayHello = new Button(context);
        notSayHello.setText("不了");
        notSayHello.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoose(false);
            }
        });
        addView(notSayHello);

        Button sayHello = new Button(context);
        sayHello.setText("打招呼");
        sayHello.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoose(true);
            }
        });
        addView(sayHello);

        setVisibility(View.GONE);
    }

    /**
     * 显示推荐用户中的下一个(位置记在YYApplication中)，都显示过时不显示
     */
    public void showSayHelloDialog() {
        YYApplication application = YYApplication.getInstance();
        ArrayList<UserBase> list = application.getListMemberBase();
        // Shows the entry after the last one shown; e.g. with 5 users, last index 2 shows index 3
        // and last index 4 shows nothing.
        int index = application.getLastSayHelloDialogUserIndex() + 1;
        if (list == null || index >= list.size()) {
            return;
        }
        // The index is stored before display, so a user counts as shown even if no button is
        // pressed.
        application.setLastSayHelloDialogUserIndex(index);
        currentUser = list.get(index);
        StringBuilder text = new StringBuilder();
        text.append(currentUser.getNickName());
        // Age is added only when positive; e.g. age 25 appends two spaces, 25 and the year suffix.
        if (currentUser.getAge() > 0) {
            text.append("  ").append(currentUser.getAge()).append("岁");
        }
        text.append("\n和TA打个招呼吧");
        userText.setText(text);
        setVisibility(View.VISIBLE);
    }

    private void onChoose(boolean sayHello) {
        // The bar hides even when no user or listener is set.
        setVisibility(View.GONE);
        if (currentUser == null || onSayHelloListener == null) {
            return;
        }
        String userId = currentUser.getId();
        // Cleared before calling the listener, so a repeated press is ignored.
        currentUser = null;
        if (sayHello) {
            onSayHelloListener.onClickSayHello(userId);
        } else {
            onSayHelloListener.onClickNotSayHello(userId);
        }
        YYApplication application = YYApplication.getInstance();
        ArrayList<UserBase> list = application.getListMemberBase();
        // Completion is reported once the stored index reaches the last position, e.g. after the
        // choice on index 4 of 5 users; a null list reports it too.
        if (list == null || application.getLastSayHelloDialogUserIndex() >= list.size() - 1) {
            onSayHelloListener.showAllMemberDataOk();
        }
    }

    public void setOnSayHelloListener(IOnSayHelloListener onSayHelloListener) {
        this.onSayHelloListener = onSayHelloListener;
    }

    /**
     * 页面停止时收起
     */
    public void onStop() {
        setVisibility(View.GONE);
        currentUser = null;
        onSayHelloListener = null;
    }

    public interface IOnSayHelloListener {
        void onClickSayHello(String userId);

        void onClickNotSayHello(String userId);

        /** 推荐用户都显示过了 */
        void showAllMemberDataOk();
    }
}
