/*
 * Holds two int counters and three lists: names, question texts and question times.
 */
package com.app.model.response;

import java.util.ArrayList;

public class SearchYFResponse {

    private int activityTime;
    private int addCount;
    /**
     * Nothing here ties the lengths of the three lists together, so code that reads them by a
     * shared index must check each size first.
     */
    private ArrayList<String> listName;
    private ArrayList<String> listQuestionText;
    /**
     * Elements are boxed Integer, so a null entry throws NullPointerException when it is unboxed
     * into an int.
     */
    private ArrayList<Integer> listQuestionTime;

    public int getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(int activityTime) {
        this.activityTime = activityTime;
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public ArrayList<String> getListName() {
        return listName;
    }

    public void setListName(ArrayList<String> listName) {
        this.listName = listName;
    }

    public ArrayList<String> getListQuestionText() {
        return listQuestionText;
    }

    public void setListQuestionText(ArrayList<String> listQuestionText) {
        this.listQuestionText = listQuestionText;
    }

    public ArrayList<Integer> getListQuestionTime() {
        return listQuestionTime;
    }

    public void setListQuestionTime(ArrayList<Integer> listQuestionTime) {
        this.listQuestionTime = listQuestionTime;
    }
}
