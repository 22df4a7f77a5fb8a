/*
 * Holds a list of label strings by reference, as given to the constructor; a null or empty list is
 * stored without checks.
 */
package com.app.model.request;

import java.util.ArrayList;

public class UploadLabelRequest {

    private ArrayList<String> listLabel;

    public UploadLabelRequest(ArrayList<String> listLabel) {
        this.listLabel = listLabel;
    }

    public ArrayList<String> getListLabel() {
        return listLabel;
    }

    public void setListLabel(ArrayList<String> listLabel) {
        this.listLabel = listLabel;
    }
}
