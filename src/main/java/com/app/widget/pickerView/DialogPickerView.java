/*
 * Extends the framework number picker with a listener typed to this class, a one-step move that
 * wraps or stops at the ends, text styling for the selected and other rows, and a switch for
 * keyboard entry. Value changes from user scrolling reach the stored listener through the wrapper
 * set up in setOnValueChangedListener. changeValueByOne sets the value and then calls the same
 * stored listener itself.
 */
package com.app.widget.pickerView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 对话框里的滚轮选择器(年龄、身高、地区等)，在NumberPicker上加了按一格切换、设置文字样式、禁止输入
 */
public class DialogPickerView extends NumberPicker {

    /**
     * Uses this class's own listener type; both the wrapper and changeValueByOne read it.
     */
    private OnValueChangeListener onValueChangeListener;

    public DialogPickerView(Context context) {
        super(context);
    }

    public DialogPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
        // The wrapper reads the field at call time and passes this view, not the plain
        // NumberPicker, to the listener; null removes the framework listener.
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onValueChangeListener != null) {
                    onValueChangeListener.onValueChange(DialogPickerView.this, oldVal, newVal);
                }
            }
        });
    }

    /**
     * 向后(increment为true)或向前移动一格，到头时按是否循环处理，并回调值的变化
     */
    public void changeValueByOne(boolean increment) {
        int oldVal = getValue();
        int newVal = increment ? oldVal + 1 : oldVal - 1;
        // Past either end, the value wraps only when the wheel wraps and otherwise stays put: with
        // min 18, max 60 and value 60, an increment gives 18 with wrapping and 60 without.
        if (newVal > getMaxValue()) {
            newVal = getWrapSelectorWheel() ? getMinValue() : getMaxValue();
        } else if (newVal < getMinValue()) {
            newVal = getWrapSelectorWheel() ? getMaxValue() : getMinValue();
        }
        // Staying at an end, or a range with one value, changes nothing and fires no callback.
        if (newVal == oldVal) {
            return;
        }
        setValue(newVal);
        // The stored listener is called here directly with the old and new value.
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldVal, newVal);
        }
    }

    /**
     * 未选中项文字的大小(像素)和颜色(系统10以上支持，同时作为选中项的默认样式)
     */
    public void setDefaultTextInfo(float textSize, int textColor) {
        // NumberPicker's setTextSize and setTextColor exist only from API 29, so on older systems
        // this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(textSize);
            setTextColor(textColor);
        }
    }

    /**
     * 选中项文字的大小(像素)和颜色
     */
    public void setSelectorTextInfo(float textSize, int textColor) {
        // The selected value is shown by the picker's own EditText child, so styling that child
        // styles the selected row.
        EditText input = findInput(this);
        if (input != null) {
            // COMPLEX_UNIT_PX keeps textSize in pixels, matching setDefaultTextInfo.
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            input.setTextColor(textColor);
        }
    }

    /**
     * 是否允许弹出输入法直接输入
     */
    public void setEditTextInput(boolean enable) {
        // Blocking descendant focus keeps the inner EditText from taking focus, so the keyboard
        // cannot open; FOCUS_AFTER_DESCENDANTS allows it again.
        setDescendantFocusability(enable ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private static EditText findInput(ViewGroup group) {
        // Looks at direct children only and returns the first EditText; with none it returns null
        // and setSelectorTextInfo does nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    public interface OnValueChangeListener {
        void onValueChange(DialogPickerView picker, int oldVal, int newVal);
    }
}
