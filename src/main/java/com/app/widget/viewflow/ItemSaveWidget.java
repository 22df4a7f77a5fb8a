/*
 * Holds three hidden save-button rows. setState shows one of them and enables or disables its save
 * button, and onSave attaches a click listener to the button of a chosen row. Each row's
 * ItemSaveHolder is stored as its view tag and reached by child index, so the index must lie in
 * 0..2; otherwise getChildAt returns null and the call throws.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.yy.util.LogUtils;

public class ItemSaveWidget extends LinearLayout {

    public static final int ITEM_COUNT = 3;
    private Context context;

    public ItemSaveWidget(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public ItemSaveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    private void initialize() {
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ITEM_COUNT; i++) {
            final ItemSaveHolder holder = new ItemSaveHolder(context);
            View view = holder.getView();
            // All rows start hidden until setState picks one.
            view.setVisibility(View.GONE);
            this.addView(view, i);
        }
    }

    public void onSave(int index, OnClickListener listener) {
        ItemSaveHolder holder = (ItemSaveHolder) getChildAt(index).getTag();
        holder.onSave(listener);
    }

    public void setState(boolean state, int index) {
        if (LogUtils.DEBUG) {
            LogUtils.w("test", "index=" + index);
        }
        // Hiding every row first means only the requested one is visible after the call.
        for (int i = 0; i < ITEM_COUNT; i++) {
            ItemSaveHolder holder = (ItemSaveHolder) getChildAt(i).getTag();
            holder.getView().setVisibility(View.GONE);
        }
        ItemSaveHolder holder = (ItemSaveHolder) getChildAt(index).getTag();
        holder.getView().setVisibility(View.VISIBLE);
        holder.setState(state);
    }

    /**
     * Its private setState and onSave are reachable from the enclosing widget, which calls them
     * only through its index-based methods.
     */
    public class ItemSaveHolder {

        View view;
        View save;

        public ItemSaveHolder(Context context) {
            view = View.inflate(context, R.layout.save_item_layout, null);
            save = view.findViewById(R.id.save);
            view.setTag(this);
        }

        private void setState(boolean state) {
            // The background is reapplied on every call, and the flag then decides whether the
            // button is enabled.
            save.setBackgroundResource(R.drawable.praise_submit_select);
            if (state) {
                save.setEnabled(true);
            } else {
                save.setEnabled(false);
            }
        }

        private void onSave(OnClickListener listener) {
            save.setOnClickListener(listener);
        }

        public View getView() {
            return view;
        }
    }

}
