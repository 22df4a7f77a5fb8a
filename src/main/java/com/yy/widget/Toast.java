/*
 * Wraps one platform Toast so the caller can keep the instance, change its text and show it again
 * instead of making a new toast each time.
 */
package com.yy.widget;

import android.content.Context;

/**
 * 应用内的Toast：同一个实例可以换文字再显示
 */
public class Toast {

    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, String text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }
}
