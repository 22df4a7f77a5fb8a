/*
 * A CheckBox that keeps user toggles apart from changes made in code. One OnCheckedChangeListener,
 * installed by every constructor, forwards check changes to OnSwitchChangeListener.
 * setSwitchStatus raises the isSetByCode flag around setChecked, so its own change is not
 * forwarded.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 开关：用户点击切换时回调OnSwitchChangeListener，setSwitchStatus只改状态不回调
 */
public class SwitchView extends CheckBox {

    private OnSwitchChangeListener onSwitchChangeListener;
    /**
     * True only while setSwitchStatus runs. setChecked fires the listener synchronously, so the
     * flag is still set when onCheckedChanged reads it.
     */
    private boolean isSetByCode;

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This takes the single listener slot of CompoundButton. Calling
        // setOnCheckedChangeListener from outside would replace it and stop all
        // OnSwitchChangeListener callbacks.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSetByCode && onSwitchChangeListener != null) {
                    onSwitchChangeListener.onSwitchChanged(isChecked);
                }
            }
        });
    }

    public boolean getSwitchStatus() {
        return isChecked();
    }

    public void setSwitchStatus(boolean open) {
        isSetByCode = true;
        setChecked(open);
        isSetByCode = false;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean open);
    }
}
