package com.app.model;

import java.io.Serializable;

/**
 * 部落
 */
public class Circle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String icon;
    private String color;
    private int total; // 总人数
    private int girlNum; // 女生人数

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public int getTotal() {
        return total;
    }

    public int getGirlNum() {
        return girlNum;
    }
}
