package com.app.model.response;

public class GetMsgRecUserResponse {

    private Object listUser;

    public Object getListUser() {
        return listUser;
    }

    public void setListUser(Object listUser) {
        this.listUser = listUser;
    }
}
