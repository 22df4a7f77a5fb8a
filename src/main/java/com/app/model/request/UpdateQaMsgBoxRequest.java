/*
 * Wraps a list of MsgBoxId entries, kept by reference as passed to the constructor, so the
 * caller's later edits to that list appear here.
 */
package com.app.model.request;

import com.app.model.MsgBoxId;

import java.util.List;

public class UpdateQaMsgBoxRequest {

    private List<MsgBoxId> listMsgBoxId;

    public UpdateQaMsgBoxRequest(List<MsgBoxId> listMsgBoxId) {
        this.listMsgBoxId = listMsgBoxId;
    }

    public List<MsgBoxId> getListMsgBoxId() {
        return listMsgBoxId;
    }

    public void setListMsgBoxId(List<MsgBoxId> listMsgBoxId) {
        this.listMsgBoxId = listMsgBoxId;
    }
}
