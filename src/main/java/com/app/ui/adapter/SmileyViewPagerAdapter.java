/*
 * Pages a list of SmileyViewPagerData as fragments with indicator icons. Each page supplies its
 * own fragment. Before returning it, getItem copies that page's expressions into the fragment's
 * existing arguments under the key "data". setData keeps the list by reference.
 */
package com.app.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.model.Expression;
import com.app.model.SmileyViewPagerData;
import com.app.widget.indicator.IconPagerAdapter;

import java.util.ArrayList;

public class SmileyViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private ArrayList<SmileyViewPagerData> mData;

    public SmileyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        if (mData != null && mData.size() > 0) {
            SmileyViewPagerData smileyViewPagerData = mData.get(i);
            if (smileyViewPagerData != null) {
                ArrayList<Expression> expressions = smileyViewPagerData.getExpressions();
                fragment = smileyViewPagerData.getFragment();
                Bundle arguments = fragment.getArguments();
                // Only a fragment that already has an arguments Bundle receives the expressions.
                // One without arguments is returned as is.
                if (arguments != null) {
                    arguments.putSerializable("data", expressions);
                    fragment.setArguments(arguments);
                }
            }
        }
        return fragment;
    }

    @Override
    public int getIconResId(int index) {
        // A missing list or page gives icon 0.
        return (mData != null && mData.get(index) != null )? mData.get(index).getIndicatorIconResId() : 0;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }


    public void setData(ArrayList<SmileyViewPagerData> data) {
        this.mData = data;
    }
}
