/*
 * Builds a reusable title bar fragment with a centered title and three optional buttons: a left
 * one, a second left one and a right one. Initial text and images come from the argument Bundle
 * filled by newInstance and are applied in onCreateView. Each button and the title get one fixed
 * click handler that forwards to a replaceable listener field. Because of that, the setters can
 * swap listeners at any time without touching the views. Most setters dereference views created in
 * onCreateView, so they must run after the view exists; setTitleBackgroundColor is the exception,
 * since it stores the color and applies it once the layout is inflated.
 */
package com.yy.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.BaseApplication;
import com.yy.R;
import com.yy.util.BaseTools;
import com.yy.widget.BadgeView;

public class ActionBarFragment extends Fragment {
    private IActionBarTitleBtnOnClickListener titleBtnOnClickListener;
    private IActionBarRightBtnOnClickListener rightBtnOnClickListener;
    private IActionBarLeftOnClickListener leftOnClickListener;
    private IActionBarLeft2OnClickListener left2OnClickListener;

    private TextView leftView;
    private TextView leftView2;
    private TextView rightView;
    private TextView titleName;
    private View titleLayout;
    /**
     * -1 means no color was requested. A color set before inflation is kept here and applied in
     * onCreateView.
     */
    private int mTitleLayoutColor = -1;
    private ActionBarFragment actionBarFragment;
    private BadgeView badge = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 标题栏
        View mainView = inflater.inflate(R.layout.action_bar_title, container, false);
        // A background color stored by an earlier setTitleBackgroundColor call is applied here,
        // because titleLayout was still null when that call ran.
        titleLayout = mainView.findViewById(R.id.title_layout);
        if (mTitleLayoutColor != -1 && titleLayout != null) {
            this.setTitleBackgroundColor(mTitleLayoutColor);
        }
        // fullscreen 4.4 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above, the top spacer is sized to the status bar height and made
            // visible. This pushes the bar's content below the status bar. If the spacer has no
            // layout params, it still becomes visible at its layout-defined height. closeHeight
            // hides it again.
            View view = mainView.findViewById(R.id.title_bar_top_padding);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.height = BaseTools.getStatusBarHeight(BaseApplication.getInstance());
            }
            view.setVisibility(View.VISIBLE);
        }
        leftView = (TextView) mainView.findViewById(R.id.btn_left);
        // Each click handler reads its listener field at click time, not at registration time.
        // Setting the field later takes effect immediately, and a null field turns the click into
        // a no-op.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftOnClickListener != null) {
                    leftOnClickListener.onClick(v);
                }
            }
        });
        leftView2 = (TextView) mainView.findViewById(R.id.btn_left_2);
        leftView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (left2OnClickListener != null) {
                    left2OnClickListener.onClick(v);
                }
            }
        });
        titleName = (TextView) mainView.findViewById(R.id.title_name);
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBtnOnClickListener != null) {
                    titleBtnOnClickListener.onClick(v);
                }
            }
        });
        rightView = (TextView) mainView.findViewById(R.id.btn_right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightBtnOnClickListener != null) {
                    rightBtnOnClickListener.onClick(v);
                }
            }
        });
        // Each id uses -1 as "not set", matching the defaults in newInstance. Any value above -1
        // is applied, and for the buttons it also makes them VISIBLE. For example,
        // newInstance(titleId, backIcon, -1) leads to the left image being shown on the right side
        // of the left button, while the right button is left untouched.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int titleId = bundle.getInt("title", -1);
            if (titleId > -1) {
                titleName.setText(titleId);
            }
            int leftBtnNameId = bundle.getInt("leftBtnName", -1);
            if (leftBtnNameId > -1) {
                leftView.setText(leftBtnNameId);
                leftView.setVisibility(View.VISIBLE);
            }
            int leftBtnImageId = bundle.getInt("leftBtnImage", -1);
            if (leftBtnImageId > -1) {
                // Image arguments go into the right-hand compound drawable slot, so an image sits
                // after any text on the same button.
                leftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, leftBtnImageId, 0);
                leftView.setVisibility(View.VISIBLE);
            }
            int rightBtnNameId = bundle.getInt("rightBtnName", -1);
            if (rightBtnNameId > -1) {
                rightView.setText(rightBtnNameId);
                rightView.setVisibility(View.VISIBLE);
            }
            int rightBtnImageId = bundle.getInt("rightBtnImage", -1);
            if (rightBtnImageId > -1) {
                rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightBtnImageId, 0);
                rightView.setVisibility(View.VISIBLE);
            }
        }
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Image-only variant: both button names are passed as -1, so only the title and the two images
     * are applied in onCreateView.
     */
    public static ActionBarFragment newInstance(int titleNameId, int leftBtnImageId, int rightBtnImageId) {
        return newInstance(titleNameId, -1, leftBtnImageId, -1, rightBtnImageId);
    }

    /**
     * Every slot is always written into the Bundle, including -1 values. onCreateView then relies
     * on the -1 check rather than on key presence.
     */
    public static ActionBarFragment newInstance(int titleNameId, int leftBtnNameId, int leftBtnImageId, int rightBtnNameId,
            int rightBtnImageId) {
        ActionBarFragment actionBarFragment = new ActionBarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", titleNameId);
        bundle.putInt("leftBtnName", leftBtnNameId);
        bundle.putInt("leftBtnImage", leftBtnImageId);
        bundle.putInt("rightBtnName", rightBtnNameId);
        bundle.putInt("rightBtnImage", rightBtnImageId);
        actionBarFragment.setArguments(bundle);
        return actionBarFragment;
    }

    /**
     * 设置标题名字
     * 
     * @param name
     */
    public void setTitleName(String name) {
        // A null name leaves the current title text unchanged rather than clearing it.
        if (name != null) {
            titleName.setText(name);
        }
    }

    /**
     * 设置标题名字
     * 
     * @param resId
     */
    public void setTitleName(int resId) {
        titleName.setText(resId);
    }

    /**
     * Uses the context-taking setTextAppearance overload, so the fragment must be attached to an
     * activity when this is called.
     */
    public void setTitleNameStyle(int resid) {
        titleName.setTextAppearance(getActivity(), resid);
    }

    public void setTitleNameColor(int color) {
        titleName.setTextColor(color);
    }

    /**
     * The icon is only set when a listener is given, so a non-clickable title never shows the
     * icon. The listener field is overwritten even with null, which removes any earlier title
     * click handling.
     */
    public void setTitleName(String name, int iconResIds, IActionBarTitleBtnOnClickListener titleBtnOnClickListener) {
        titleName.setText(name);
        this.titleBtnOnClickListener = titleBtnOnClickListener;
        if (titleBtnOnClickListener != null) {
            titleName.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResIds, 0);
        }
    }

    /**
     * 设置右按钮样式(动态设置恢复默认时设置)
     * 
     * @param resid
     */
    public void setRightBtnStyle(int resid) {
        rightView.setTextAppearance(this.getActivity(), resid);
    }

    /**
     * 设置右按钮颜色
     * 
     * @param color
     */
    public void setRightBtnColor(ColorStateList color) {
        rightView.setTextColor(color);
    }

    /**
     * 设置右按钮是否可用
     * @param isEnable
     */
    public void setRightBtnEnable(boolean isEnable) {
        // The enabled state also drives state-based colors, such as a ColorStateList given to
        // setRightBtnColor.
        rightView.setEnabled(isEnable);
    }

    /**
     * 设置右按钮背景
     * 
     * @param resid
     */
    public void setRightBtnBackground(int resid) {
        rightView.setBackgroundResource(resid);
    }

    /**
     * 设置RightTextview外围距右边的距离
     */
    public void setRightBtnMarginRight(int marginRight) {
        // Does nothing before the view exists. The margins are replaced with (0, 0, marginRight,
        // 0), so any left, top or bottom margin from the layout is reset to 0. setLayoutParams is
        // needed for the change to trigger a relayout.
        if (this.getView() != null) {
            RelativeLayout btnRightLayout = (RelativeLayout) this.getView().findViewById(R.id.btn_right_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnRightLayout.getLayoutParams();// 获取参数
            if (params != null) {
                params.setMargins(0, 0, marginRight, 0);// 设置控件与界面边框的距离
                btnRightLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置右按钮Padding
     */
    public void setRightBtnPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        rightView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置右按钮名字
     * 
     * @param name
     */
    public void setRightBtnName(String name) {
        rightView.setText(name);
    }

    /**
     * 设置右按钮名字
     * 
     * @param resId
     */
    public void setRightBtnName(int resId) {
        rightView.setText(resId);
    }

    /**
     * 设置右上角按钮显示的文字
     * 
     * @param name
     * @param rightBtnOnClickListener
     */
    public void setRightBtnName(String name, IActionBarRightBtnOnClickListener rightBtnOnClickListener) {
        // Like the other combined setters, this forces the button VISIBLE and replaces the right
        // listener. Passing null keeps the button shown but makes clicks do nothing.
        rightView.setText(name);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        this.rightBtnOnClickListener = rightBtnOnClickListener;
    }
    /**
     * 设置右上角按钮显示的文字和图标
     * @param name
     * @param iconIds
     * @param rightBtnOnClickListener
     */
    public void setRightBtnName(String name ,int iconIds, IActionBarRightBtnOnClickListener rightBtnOnClickListener) {
        rightView.setText(name);
        // Only positive ids replace the drawable. With 0 or a negative id, the right button keeps
        // whatever drawable it already had.
        if (iconIds > 0) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconIds, 0);
        }
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        this.rightBtnOnClickListener = rightBtnOnClickListener;
    }


    public void setRightBtnName(String name,int leftIconIds, int rightIconIds, IActionBarRightBtnOnClickListener rightBtnOnClickListener) {
        rightView.setText(name);
        // Unlike the three-argument variant, both drawable slots are always written. Passing 0 for
        // either one clears that side.
        rightView.setCompoundDrawablesWithIntrinsicBounds(leftIconIds, 0, rightIconIds, 0);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        this.rightBtnOnClickListener = rightBtnOnClickListener;
    }
    /**
     * 设置右上角按钮显示的文字
     * 
     * @param resId
     * @param rightBtnOnClickListener
     */
    public void setRightBtnName(int resId, IActionBarRightBtnOnClickListener rightBtnOnClickListener) {
        rightView.setText(resId);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        this.rightBtnOnClickListener = rightBtnOnClickListener;
    }

    /**
     * 获取右按钮
     */
    public TextView getRightView() {
        return rightView;
    }

    /**
     * 设置右按钮点击事件
     * 
     * @param rightBtnOnClickListener
     */
    public void setRightBtnOnClickListener(IActionBarRightBtnOnClickListener rightBtnOnClickListener) {
        this.rightBtnOnClickListener = rightBtnOnClickListener;
    }

    /**
     * 设置右上角按钮显示的图片
     * 
     * @param resId
     * @param rightBtnOnClickListener
     */
    public void setRightBtnImage(int resId, IActionBarRightBtnOnClickListener rightBtnOnClickListener) {
        // The image goes in the right-hand slot and the left slot is cleared. Existing text stays,
        // so text and image can show together.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        if (rightView.getVisibility() != View.VISIBLE) {
            rightView.setVisibility(View.VISIBLE);
        }
        this.rightBtnOnClickListener = rightBtnOnClickListener;
    }

    /**
     * 设置右上角按钮可见性
     * 
     * @param visible
     *            <br>
     *            取值：View.VISIBLE View.GONE View.INVISIBLE
     */
    public void setRightBtnVisible(int visible) {
        rightView.setVisibility(visible);
    }

    /**
     * 右上角显示 新消息通知
     */
    @SuppressLint("UseSparseArrays")
    public void showRightNewMsgNum(int msgNum, int iconIds) {
        try {
            if (badge == null) {
                badge = new BadgeView(this.getActivity(), rightView);
                badge.setBadgePosition(1);
                badge.setTextSize(11);
                badge.setBadgeMargin(0);
                badge.setBackgroundResource(iconIds);
                int color = getResources().getColor(R.color.new_msg_num_text_color);
                badge.setTextColor(color);
            }
            if (msgNum > 0) {
                if (msgNum > 99) {
                    badge.setText("99+");
                } else {
                    badge.setText(String.valueOf(msgNum));
                }
                if (!badge.isShown()) {
                    badge.show(true);
                    if (Build.VERSION.SDK_INT >= 14) {
                        badge.setapplyLayoutParams(10, 0, 0, 0);
                    }
                }
            } else {
                badge.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取右上角按钮可见性
     * 
     * @return
     */
    public int getRightBtnVisible() {
        return rightView.getVisibility();
    }

    /**
     * 设置左按钮
     * 
     * @param title
     */
    public void setLeftBtnName(String title, IActionBarLeftOnClickListener leftOnClickListener) {
        // Shows the left button with the given text and replaces its listener. A null listener
        // leaves the button visible but inert.
        leftView.setText(title);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        this.leftOnClickListener = leftOnClickListener;
    }

    /**
     * 设置标题背景颜色
     */
    public void setTitleBackgroundColor(int color) {
        // Stored first so the color survives until inflation if titleLayout does not exist yet.
        // Later calls after inflation apply it immediately.
        mTitleLayoutColor = color;
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(mTitleLayoutColor);
        }
    }

    /**
     * Same pattern as setLeftBtnName, but for the second left button and its own listener field,
     * which is independent of the first.
     */
    public void setLeft2BtnName(String title, IActionBarLeft2OnClickListener left2OnClickListener) {
        leftView2.setText(title);
        if (leftView2.getVisibility() != View.VISIBLE) {
            leftView2.setVisibility(View.VISIBLE);
        }
        this.left2OnClickListener = left2OnClickListener;
    }

    public void setLeft2BtnStyle(int resid) {
        leftView2.setTextAppearance(this.getActivity(), resid);
    }

    /**
     * 设置左按钮
     * 
     * @param resId
     */
    public void setLeftBtnName(int resId, IActionBarLeftOnClickListener leftOnClickListener) {
        // Same as the String variant, but the text comes from a string resource id.
        leftView.setText(resId);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        this.leftOnClickListener = leftOnClickListener;
    }

    /**
     * 设置左按钮样式(动态设置恢复默认时设置)
     * 
     * @param resid
     */
    public void setLeftBtnStyle(int resid) {
        // Resets the left button's text appearance from a style resource. This can undo colors set
        // with setLeftBtnColor.
        leftView.setTextAppearance(this.getActivity(), resid);
    }

    /**
     * 设置左按钮颜色
     * 
     * @param color
     */
    public void setLeftBtnColor(ColorStateList color) {
        leftView.setTextColor(color);
    }

    /**
     * 设置左按钮背景
     * 
     * @param resid
     */
    public void setLeftBtnBackground(int resid) {
        leftView.setBackgroundResource(resid);
    }

    /**
     * 设置leftTextview外围距左边的距离
     */
    public void setLeftBtnMarginLeft(int marginLeft) {
        // Does nothing before the view exists. The margins become (marginLeft, 0, 0, 0), which
        // clears any other margins set in the layout.
        if (this.getView() != null) {
            RelativeLayout btnLeftLayout = (RelativeLayout) this.getView().findViewById(R.id.btn_left_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnLeftLayout.getLayoutParams();// 获取参数
            if (params != null) {
                params.setMargins(marginLeft, 0, 0, 0);// 设置控件与界面边框的距离
                btnLeftLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置左按钮Padding
     */
    public void setLeftBtnPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        leftView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 设置左按钮显示的图片
     * 
     * @param resId
     * @param leftOnClickListener
     */
    public void setLeftBtnImage(int resId, IActionBarLeftOnClickListener leftOnClickListener) {
        // The image is placed in the right-hand drawable slot, not on the left, and the other
        // three slots are cleared.
        leftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        this.leftOnClickListener = leftOnClickListener;
    }

    /**
     * 设置左按钮显示的图片和文字
     *
     * @param resId
     * @param text
     * @param leftOnClickListener
     */
    public void setLeftBtnImage(int resId,String text, IActionBarLeftOnClickListener leftOnClickListener) {
        // Here the image is placed in the left-hand slot ahead of the text. The other slots are
        // cleared, so an image set by the two-argument variant disappears.
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0,  0, 0);
        leftView.setText(text);
        if (leftView.getVisibility() != View.VISIBLE) {
            leftView.setVisibility(View.VISIBLE);
        }
        this.leftOnClickListener = leftOnClickListener;
    }

    /**
     * 设置左按钮不可见
     */
    public void setLeftBtnVisible() {
        // Despite its name, this always hides the left button by delegating with View.GONE.
        setLeftBtnVisible(View.GONE);
    }

    /**
     * 设置左按钮可见性
     * 
     * @param visible
     *            <br>
     *            取值：View.VISIBLE View.GONE View.INVISIBLE
     */
    public void setLeftBtnVisible(int visible) {
        leftView.setVisibility(visible);
    }

    /**
     * 设置标题栏背景
     * 
     * @param resid
     */
    public void setTitleBackground(int resid) {
        // Unlike setTitleBackgroundColor, this uses titleLayout directly with no null check and no
        // stored value. It must run after onCreateView.
        titleLayout.setBackgroundResource(resid);
    }

    /**
     * 设置左按钮点击事件
     * 
     * @param leftOnClickListener
     */
    public void setLeftBtnOnClickListener(IActionBarLeftOnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setLeft2BtnOnClickListener(IActionBarLeft2OnClickListener left2OnClickListener) {
        this.left2OnClickListener = left2OnClickListener;
    }

    /**
     * 设置标题栏透明度
     * 
     * @param top
     */
    public void setTitleBackgroundAlpha(float top) {
        if (titleLayout != null) {
            // Applies an alpha to the whole title layout, children included. 0 is fully
            // transparent and 1 is opaque.
            ViewCompat.setAlpha(titleLayout, top);
        }
    }

    /**
     * 关闭标题栏点击事件
     */
    public void closeTitleBarClick() {
        // Installing an empty click listener makes the title layout clickable. Taps on it are then
        // consumed instead of passing to views underneath. It has no effect before the layout is
        // inflated.
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * 关闭高度，4.4版本
     */
    public void closeHeight() {
        // Reverses the spacer shown in onCreateView. It only matters on KitKat and above, where
        // that spacer was made visible, and only once the view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (this.getView() != null) {
                this.getView().findViewById(R.id.title_bar_top_padding).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 右上角按钮点击事件
     */
    public interface IActionBarRightBtnOnClickListener {
        public void onClick(View view);
    }

    /**
     * 左按钮点击事件
     */
    public interface IActionBarLeftOnClickListener {
        public void onClick(View view);
    }

    /**
     * 左按钮2点击事件
     */
    public interface IActionBarLeft2OnClickListener {
        public void onClick(View view);
    }

    /**
     * 标题点击事件
     */
    public interface IActionBarTitleBtnOnClickListener {
        public void onClick(View view);
    }

}
