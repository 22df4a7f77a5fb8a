/*
 * Shows a list of texts as a horizontally scrolling row in which one item is selected, enlarged,
 * coloured and scrolled to the centre. setValues builds the row and keeps the previous selection
 * when it still fits. A tap on another item selects it and notifies OnItemSelected, while a tap on
 * the selected item notifies OnItemClicked instead. setSelectedItem applies the styling and the
 * scroll and never calls either listener.
 */
package com.app.widget.pickerView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向选择器(注册页选年龄)：点一项选中它并回调OnItemSelected，点已选中的项回调OnItemClicked
 */
public class HorizontalPicker extends HorizontalScrollView {

    private static final int COLOR_DEFAULT = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#F06976");

    private final LinearLayout itemsLayout;
    /**
     * Never null, because setValues turns null into an empty array, so the length checks stay
     * valid.
     */
    private CharSequence[] values = new CharSequence[0];
    /**
     * Index into values; it starts at 0 and survives setValues while it is still in range.
     */
    private int selectedItem;
    private OnItemSelected onItemSelected;
    private OnItemClicked onItemClicked;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(itemsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setValues(CharSequence[] values) {
        this.values = values == null ? new CharSequence[0] : values;
        itemsLayout.removeAllViews();
        // 12dp of horizontal padding per item, e.g. 36px at density 3; there is no vertical
        // padding because items fill the row's height.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.values.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(this.values[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected item only reports a click; a tap on another item first
                    // moves the selection, then reports the new index.
                    if (index == selectedItem) {
                        if (onItemClicked != null) {
                            onItemClicked.onItemClicked(index);
                        }
                    } else {
                        setSelectedItem(index);
                        if (onItemSelected != null) {
                            onItemSelected.onItemSelected(index);
                        }
                    }
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the old selection across a new list if it still exists, otherwise falls back to
        // the first item: selection 7 with 5 new values gives 0, and with no values
        // setSelectedItem returns at its range check.
        if (selectedItem >= this.values.length) {
            selectedItem = 0;
        }
        setSelectedItem(selectedItem);
    }

    /**
     * 选中第index项并滚到它(不回调)
     */
    public void setSelectedItem(int index) {
        // Out-of-range indexes, including any index on an empty list, are ignored and leave the
        // selection unchanged.
        if (index < 0 || index >= values.length) {
            return;
        }
        selectedItem = index;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView item = (TextView) itemsLayout.getChildAt(i);
            boolean selected = i == index;
            item.setSelected(selected);
            item.setTextColor(selected ? COLOR_SELECTED : COLOR_DEFAULT);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 20 : 15);
        }
        final View selectedView = itemsLayout.getChildAt(index);
        // Posted so the scroll runs after layout, when the item's position and the view's width
        // are known; freshly built items have not been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Lines the item's centre up with the view's centre: an item at left 300 and 100
                // wide in a 400-wide view gives 300 - (400 - 100) / 2 = 150.
                smoothScrollTo(selectedView.getLeft() - (getWidth() - selectedView.getWidth()) / 2, 0);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void setOnItemClickedListener(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    public interface OnItemClicked {
        void onItemClicked(int index);
    }
}
