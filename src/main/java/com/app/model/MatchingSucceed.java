package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配对成功
 */
public class MatchingSucceed implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int position;
    private UserPraise userPraise;
    private ArrayList<String> list;

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUserPraise(UserPraise userPraise) {
        this.userPraise = userPraise;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
