/*
 * Serializable partner criteria: age and height ranges, minimum education and income codes, and an
 * Area.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 择偶条件
 */
public class MatcherInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each range is a min and max pair set separately; nothing here checks that min is not above
     * max.
     */
    private int minAge;
    private int maxAge;
    private int minHeight;
    private int maxHeight;
    /**
     * minimumDiploma and income have getters only, so they are read-only after loading.
     */
    private int minimumDiploma; // 最低学历
    private int income; // 收入
    /**
     * setArea stores the Area reference as given, so later changes to that Area show through here.
     */
    private Area area;

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMinimumDiploma() {
        return minimumDiploma;
    }

    public int getIncome() {
        return income;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
