/*
 * Turns three fragment callbacks (resume, the user-visible hint and hidden changes) into one
 * visibility event. Each entry point checks the other two conditions, so whichever of them arrives
 * last calls dispatchVisible. Pause, a false hint or hiding marks the page as not shown, so the
 * next showing reports again.
 */
package com.yy.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the app's pages. onVisible runs each time the page becomes visible to the user
 * (resumed, not hidden, and the user-visible hint set), with isInit true the first time only.
 */
public class MyFragment extends Fragment {

    /**
     * Set false on the first dispatch and never set back, so isInit is true for exactly one
     * onVisible call per instance.
     */
    private boolean mFirstVisible = true;

    /**
     * True while the current showing has already been reported; onPause, a false hint and
     * onHiddenChanged(true) clear it.
     */
    private boolean mShown;

    /**
     * 页面对用户可见
     */
    protected void onVisible(boolean isInit) {
    }

    /**
     * Whether the tab host keeps this page's saved state while it is switched away.
     */
    public boolean isSaveState() {
        return true;
    }

    /**
     * Whether the page is counted by the analytics, as BaseActivity.isTrace is for screens.
     */
    protected boolean isTrace() {
        return true;
    }

    /**
     * Back pressed while this page is shown; the activity passes it on.
     */
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShown = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            mShown = false;
        } else if (isResumed() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mShown = false;
        } else if (isResumed() && getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        // Drops a second report of the same showing, as when the hint and resume both arrive while
        // the page is shown.
        if (!mShown) {
            mShown = true;
            boolean isInit = mFirstVisible;
            mFirstVisible = false;
            onVisible(isInit);
        }
    }
}
