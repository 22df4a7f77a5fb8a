/*
 * Serializable tribe entry with an id, title, icon, counts and a display colour; only color can be
 * changed, and the icon getter rewrites its address.
 */
package com.app.model;

import com.app.util.Tools;

import java.io.Serializable;

/**
 * 部落
 */
public class Circle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String icon;
    /**
     * Has a setter, unlike the other fields, so the colour can be assigned after the rest of the
     * entry is filled.
     */
    private int color; // 显示用的背景色（本地随机分配）
    private int total; // 总人数
    private int girlNum; // 女生人数

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getIcon() {
        // Overwrites icon with the result, so later calls start from the rewritten value.
        icon = Tools.withUrlHost(icon);
        return icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTotal() {
        return total;
    }

    public int getGirlNum() {
        return girlNum;
    }
}
