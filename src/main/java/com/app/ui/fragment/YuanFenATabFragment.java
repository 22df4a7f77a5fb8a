package com.app.ui.fragment;

/**
 * 缘分A版页签：页面和缘分范围(getYFArea)与新版缘分页相同
 */
public class YuanFenATabFragment extends YuanFenNewUiTabFragment {
}
