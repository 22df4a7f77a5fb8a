/*
 * Groups an image URL string, a Dynamic list, an AdapterModeMember list and a boolean flag into
 * one Serializable object, each field set through its own accessor.
 */
package com.app.model.response;

import com.app.model.AdapterModeMember;
import com.app.model.Dynamic;

import java.io.Serializable;
import java.util.ArrayList;

public class GetYuanfenResponse implements Serializable {

    /**
     * The fixed value lets Java serialization read back stored instances while it stays 1L; the
     * lists' element types must be Serializable too.
     */
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private ArrayList<Dynamic> listDynamic;
    private ArrayList<AdapterModeMember> listGroup;
    /**
     * Not transient, so the flag is written and restored with the rest; bean mappers see it as
     * property localData via isLocalData() and setLocalData.
     */
    private boolean isLocalData; // 本地缓存的数据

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
        return isLocalData;
    }

    public void setLocalData(boolean localData) {
        isLocalData = localData;
    }
}
