/*
 * Pairs a row type with a User for one personal-space list entry; unlike most sibling models, it
 * is not Serializable.
 */
package com.app.model;

/**
 * 个人空间列表的一项
 */
public class PersonageSpaceModel {

    private int type;
    private User user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
