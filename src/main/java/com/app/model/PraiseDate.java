/*
 * Groups one day's praises: the day as a String, a total and a list of icon strings. The total is
 * stored on its own, so it need not equal the list size.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某天的赞
 */
public class PraiseDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private int total;
    private ArrayList<String> listIcon;

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<String> getListIcon() {
        return listIcon;
    }
}
