package com.yy.widget;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.R;
import com.yy.model.TabMode;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.BaseTools;

import java.util.ArrayList;

/**
 * 底部tab栏和各tab的页面：点tab切换页面，再快速点一次当前tab回调双击；tab上可显示新消息数或红点
 */
public class TabFragment extends Fragment {

    /** 双击的间隔 */
    private static final long DOUBLE_CLICK_TIME = 500;
    private static final long ANIM_DURATION = 200;

    private LinearLayout tabLayout;
    private ArrayList<TabMode> listTabModes;
    /**
     * Filled in tab order, so index i matches listTabModes.get(i).
     */
    private final ArrayList<TextView> tabTexts = new ArrayList<TextView>();
    private final ArrayList<TextView> numViews = new ArrayList<TextView>();
    /**
     * -1 until a tab is selected; getCurrentTabId returns -1 until then.
     */
    private int currentIndex = -1;
    private long lastClickTime;
    private IFocusChangeListener focusChangeListener;
    private ITabOnDoubleClickListener doubleClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        tabLayout = (LinearLayout) view.findViewById(R.id.tabs_rg);
        return view;
    }

    /**
     * 创建tab，默认显示selected的tab(没有则第一个)
     */
    public void creatTab(FragmentActivity activity, ArrayList<TabMode> listTabModes, IFocusChangeListener listener) {
        // Needs onCreateView to have run, since tabLayout is used here.
        this.listTabModes = listTabModes;
        this.focusChangeListener = listener;
        // Old views and lists are cleared so indexes stay aligned with the new listTabModes.
        tabLayout.removeAllViews();
        tabTexts.clear();
        numViews.clear();
        int selected = 0;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < listTabModes.size(); i++) {
            TabMode mode = listTabModes.get(i);
            // If several modes are selected, the last one wins; if none is, tab 0 is used.
            if (mode.isSelected()) {
                selected = i;
            }
            View tab = createTabView(activity, mode, i);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            MyFragment fragment = mode.getFragment();
            if (fragment != null && !fragment.isAdded()) {
                // Every page is added up front, hidden and tagged with its tab id. Switching tabs
                // later only shows and hides.
                ft.add(R.id.tab_content_pager, fragment, String.valueOf(mode.getTabId()));
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        // Runs the adds now so selectTab can show the page in the same pass.
        getChildFragmentManager().executePendingTransactions();
        selectTab(selected);
    }

    private View createTabView(FragmentActivity activity, TabMode mode, final int index) {
        FrameLayout layout = new FrameLayout(activity);
        TextView tab = new TextView(activity);
        tab.setGravity(Gravity.CENTER);
        tab.setText(mode.getTabName());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (mode.getTextColorResId() != 0) {
            tab.setTextColor(getResources().getColorStateList(mode.getTextColorResId()));
        }
        if (mode.getIconResId() != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(0, mode.getIconResId(), 0, 0);
        }
        layout.addView(tab, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 新消息数(或红点)
        TextView num = new TextView(activity);
        num.setGravity(Gravity.CENTER);
        num.setTextColor(0xFFFFFFFF);
        num.setBackgroundResource(R.drawable.tab_msg_num_bg);
        num.setVisibility(View.GONE);
        // 在tab名字的右边，不盖住名字
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Gravity centres the count under the name; the 28dp left margin pushes it to the right of
        // the name.
        lp.leftMargin = BaseTools.dp2px(28);
        lp.bottomMargin = BaseTools.dp2px(4);
        layout.addView(num, lp);

        tabTexts.add(tab);
        numViews.add(num);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index);
            }
        });
        return layout;
    }

    private void onTabClick(int index) {
        // elapsedRealtime is unaffected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // Only a repeat tap on the current tab counts as a double click.
        if (index == currentIndex) {
            if (now - lastClickTime < DOUBLE_CLICK_TIME && doubleClickListener != null) {
                doubleClickListener.onDoubleClick(listTabModes.get(index).getTabId());
            }
        } else {
            selectTab(index);
        }
        // Also updated on a switch, so a tap that switches tabs plus a second tap within 500 ms
        // fires onDoubleClick.
        lastClickTime = now;
    }

    private void selectTab(int index) {
        // Unknown ids (index -1), out-of-range indexes and the current tab are ignored.
        if (listTabModes == null || index < 0 || index >= listTabModes.size() || index == currentIndex) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentIndex >= 0) {
            MyFragment old = listTabModes.get(currentIndex).getFragment();
            if (old != null) {
                ft.hide(old);
                // Hidden pages stay added, so the hint is what tells a page whether it is on
                // screen.
                old.setUserVisibleHint(false);
            }
            tabTexts.get(currentIndex).setSelected(false);
        }
        currentIndex = index;
        MyFragment fragment = listTabModes.get(index).getFragment();
        if (fragment != null) {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        // The show is executed before setUserVisibleHint(true), so the page is already shown when
        // it gets the hint.
        fm.executePendingTransactions();
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
        tabTexts.get(index).setSelected(true);
        if (focusChangeListener != null) {
            focusChangeListener.OnFocusChange(listTabModes.get(index).getTabId(), index);
        }
    }

    private int indexOf(int tabId) {
        if (listTabModes != null) {
            for (int i = 0; i < listTabModes.size(); i++) {
                if (listTabModes.get(i).getTabId() == tabId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 切换到指定tab
     */
    public void setShowTab(int tabId) {
        selectTab(indexOf(tabId));
    }

    public int getCurrentTabId() {
        if (listTabModes == null || currentIndex < 0) {
            return -1;
        }
        return listTabModes.get(currentIndex).getTabId();
    }

    public int getTabLayoutHeight() {
        return tabLayout == null ? 0 : tabLayout.getHeight();
    }

    public void hideBottomTabLayout(boolean isRunAnim) {
        if (tabLayout == null || tabLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isRunAnim) {
            // Slides down by the bar's current height, which is 0 if it was never laid out.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, tabLayout.getHeight());
            anim.setDuration(ANIM_DURATION);
            tabLayout.startAnimation(anim);
        }
        tabLayout.setVisibility(View.GONE);
    }

    public void showBottomTabLayout(boolean isRunAnim) {
        if (tabLayout == null || tabLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        if (isRunAnim) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, tabLayout.getHeight(), 0);
            anim.setDuration(ANIM_DURATION);
            tabLayout.startAnimation(anim);
        }
    }

    /**
     * 显示tab上的新消息数，0及以下隐藏，超过99显示99+
     */
    public void showMessageNum(int tabId, int num, int textSize) {
        TextView numView = getNumView(tabId);
        if (numView == null) {
            return;
        }
        if (num > 0) {
            // 150 shows "99+". Size goes back to WRAP_CONTENT because showNewMsg may have shrunk
            // the view to a dot.
            numView.setText(num > 99 ? "99+" : String.valueOf(num));
            numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            setNumViewSize(numView, ViewGroup.LayoutParams.WRAP_CONTENT);
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏tab上的新消息红点
     */
    public void showNewMsg(int tabId, boolean show) {
        TextView numView = getNumView(tabId);
        if (numView == null) {
            return;
        }
        if (show) {
            // An empty 8dp square turns the count view into a dot.
            numView.setText("");
            setNumViewSize(numView, BaseTools.dp2px(8));
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    private void setNumViewSize(TextView numView, int size) {
        // Works on the params set in createTabView.
        ViewGroup.LayoutParams lp = numView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        numView.setLayoutParams(lp);
    }

    private TextView getNumView(int tabId) {
        // Unknown tab ids return null, and the show calls then do nothing.
        int index = indexOf(tabId);
        if (index < 0) {
            return null;
        }
        return numViews.get(index);
    }

    public void setTabOnDoubleClickListener(ITabOnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * 切换tab的回调
     */
    public interface IFocusChangeListener {
        void OnFocusChange(int currentTabId, int tabIndex);
    }

    /**
     * 双击当前tab的回调
     */
    public interface ITabOnDoubleClickListener {
        void onDoubleClick(int tabId);
    }
}
