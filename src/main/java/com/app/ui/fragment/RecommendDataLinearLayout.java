/*
 * Vertical list of recommended users, built entirely in code. setListUser stores the data, and
 * setYYActivity stores the host and rebuilds. The rebuilt layout has a gray title, then one white
 * row per user with name, age and a SayHelloView. A tap on a row opens MemberSpaceActivity for
 * that user. Only setYYActivity and bindData redraw, so calling setListUser alone changes nothing
 * on screen.
 */
package com.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Search;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.widget.viewflow.SayHelloView;

import java.util.ArrayList;

/**
 * 信箱会话少时列表底部的"猜你喜欢"：每行一个推荐用户，点击进入其空间，右侧可打招呼
 */
public class RecommendDataLinearLayout extends LinearLayout {

    private ArrayList<Search> listUser;
    private YYBaseActivity yyActivity;

    public RecommendDataLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Only stores the list; call bindData or setYYActivity to redraw. The list is kept by
     * reference, so clearListUser also empties the caller's list.
     */
    public void setListUser(ArrayList<Search> listUser) {
        this.listUser = listUser;
    }

    public void setYYActivity(YYBaseActivity activity) {
        this.yyActivity = activity;
        bindData();
    }

    /**
     * 按推荐用户重建各行
     */
    public void bindData() {
        // Old rows are dropped first, so repeated calls do not pile up rows. A null or empty list
        // leaves the layout empty, without the title.
        removeAllViews();
        if (listUser == null || listUser.isEmpty()) {
            return;
        }
        // 10dp in pixels, for example 30 px at density 3.0.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(getContext());
        title.setText("猜你喜欢");
        title.setTextColor(Color.parseColor("#999999"));
        title.setPadding(padding, padding, padding, padding);
        addView(title);
        for (int i = 0; i < listUser.size(); i++) {
            final UserBase userBase = listUser.get(i).getUserBase();
            // An entry without a UserBase is skipped, but later rows keep their list index i for
            // the SayHelloView.
            if (userBase == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(padding, padding, padding, padding);

            TextView name = new TextView(getContext());
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The age is added only when it is positive, for example a nickname followed by "
            // 25岁"; an age of 0 shows the name alone.
            name.setText(userBase.getAge() > 0 ? userBase.getNickName() + "  " + userBase.getAge() + "岁"
                    : userBase.getNickName());
            // Width 0 with weight 1 lets the name fill the space the say-hello view leaves free.
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            SayHelloView sayHello = new SayHelloView(getContext());
            sayHello.setUserBase(i, userBase, yyActivity, 1);
            row.addView(sayHello);

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a host activity the view's own context is used. That context may not
                    // be an activity, hence the NEW_TASK flag below.
                    Context context = yyActivity != null ? yyActivity : getContext();
                    Intent intent = new Intent(context, MemberSpaceActivity.class);
                    intent.putExtra("userBase", userBase);
                    if (yyActivity == null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The 1px bottom margin leaves a gap between the white rows.
            lp.bottomMargin = 1;
            addView(row, lp);
        }
    }

    public void clearListUser() {
        if (listUser != null) {
            listUser.clear();
        }
        removeAllViews();
    }

    /**
     * Clears the host reference, the list reference and all child views. After this, bindData
     * draws nothing until setListUser is called again.
     */
    public void onDestroy() {
        yyActivity = null;
        listUser = null;
        removeAllViews();
    }
}
