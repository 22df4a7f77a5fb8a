/*
 * Pairs a nearby user with that user's image list; both fields are read-only, with no setters.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 周边的人
 */
public class Around implements Serializable {

    private static final long serialVersionUID = 1L;

    private User user;
    private ArrayList<Image> listImage;

    public User getUser() {
        return user;
    }

    public ArrayList<Image> getListImage() {
        return listImage;
    }
}
