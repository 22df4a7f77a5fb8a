package com.app.model.response;

import com.app.model.AdapterModeMember;
import com.app.model.Dynamic;
import java.util.ArrayList;

public class GetYuanfenResponse {

    private String imgUrl;
    private ArrayList<Dynamic> listDynamic;
    private ArrayList<AdapterModeMember> listGroup;
    private boolean localData;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<Dynamic> getListDynamic() {
        return listDynamic;
    }

    public void setListDynamic(ArrayList<Dynamic> listDynamic) {
        this.listDynamic = listDynamic;
    }

    public ArrayList<AdapterModeMember> getListGroup() {
        return listGroup;
    }

    public void setListGroup(ArrayList<AdapterModeMember> listGroup) {
        this.listGroup = listGroup;
    }

    public boolean isLocalData() {
        return localData;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }
}
