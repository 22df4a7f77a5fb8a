/*
 * Carries a SeeMe list together with a lastTime string; lastTime is text set independently, so
 * nothing keeps it consistent with the list.
 */
package com.app.model.response;

import com.app.model.SeeMe;

import java.util.ArrayList;

public class LoopVisitorResponse {

    private String lastTime;
    private ArrayList<SeeMe> listSeeMe;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public ArrayList<SeeMe> getListSeeMe() {
        return listSeeMe;
    }

    public void setListSeeMe(ArrayList<SeeMe> listSeeMe) {
        this.listSeeMe = listSeeMe;
    }
}
