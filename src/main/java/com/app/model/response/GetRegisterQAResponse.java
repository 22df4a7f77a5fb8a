package com.app.model.response;

public class GetRegisterQAResponse {

    private Object listQa;

    public Object getListQa() {
        return listQa;
    }

    public void setListQa(Object listQa) {
        this.listQa = listQa;
    }
}
