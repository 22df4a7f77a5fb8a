package com.app.model.response;

import com.app.model.AboutCfg;

public class GetConfigInfoResponse {

    private AboutCfg aboutCfg;
    private Object disturbCfg;
    private Object matchmakerCfg;
    private Object memberCenterCfg;
    private Object otherCfg;
    private Object payMaleCfg;
    private Object payUrlCfg;
    private Object popupCfg;
    private Object pushCfg;
    private Object qaCfg;
    private RecordVideoCfg recordVideoCfg;
    private Object replyCfg;
    private Object sayHelloCfg;
    private Object shortMsgCfg;
    private Object taskCfg;
    private Object ugcCfg;

    public AboutCfg getAboutCfg() {
        return aboutCfg;
    }

    public void setAboutCfg(AboutCfg aboutCfg) {
        this.aboutCfg = aboutCfg;
    }

    public Object getDisturbCfg() {
        return disturbCfg;
    }

    public void setDisturbCfg(Object disturbCfg) {
        this.disturbCfg = disturbCfg;
    }

    public Object getMatchmakerCfg() {
        return matchmakerCfg;
    }

    public void setMatchmakerCfg(Object matchmakerCfg) {
        this.matchmakerCfg = matchmakerCfg;
    }

    public Object getMemberCenterCfg() {
        return memberCenterCfg;
    }

    public void setMemberCenterCfg(Object memberCenterCfg) {
        this.memberCenterCfg = memberCenterCfg;
    }

    public Object getOtherCfg() {
        return otherCfg;
    }

    public void setOtherCfg(Object otherCfg) {
        this.otherCfg = otherCfg;
    }

    public Object getPayMaleCfg() {
        return payMaleCfg;
    }

    public void setPayMaleCfg(Object payMaleCfg) {
        this.payMaleCfg = payMaleCfg;
    }

    public Object getPayUrlCfg() {
        return payUrlCfg;
    }

    public void setPayUrlCfg(Object payUrlCfg) {
        this.payUrlCfg = payUrlCfg;
    }

    public Object getPopupCfg() {
        return popupCfg;
    }

    public void setPopupCfg(Object popupCfg) {
        this.popupCfg = popupCfg;
    }

    public Object getPushCfg() {
        return pushCfg;
    }

    public void setPushCfg(Object pushCfg) {
        this.pushCfg = pushCfg;
    }

    public Object getQaCfg() {
        return qaCfg;
    }

    public void setQaCfg(Object qaCfg) {
        this.qaCfg = qaCfg;
    }

    public RecordVideoCfg getRecordVideoCfg() {
        return recordVideoCfg;
    }

    public void setRecordVideoCfg(RecordVideoCfg recordVideoCfg) {
        this.recordVideoCfg = recordVideoCfg;
    }

    public Object getReplyCfg() {
        return replyCfg;
    }

    public void setReplyCfg(Object replyCfg) {
        this.replyCfg = replyCfg;
    }

    public Object getSayHelloCfg() {
        return sayHelloCfg;
    }

    public void setSayHelloCfg(Object sayHelloCfg) {
        this.sayHelloCfg = sayHelloCfg;
    }

    public Object getShortMsgCfg() {
        return shortMsgCfg;
    }

    public void setShortMsgCfg(Object shortMsgCfg) {
        this.shortMsgCfg = shortMsgCfg;
    }

    public Object getTaskCfg() {
        return taskCfg;
    }

    public void setTaskCfg(Object taskCfg) {
        this.taskCfg = taskCfg;
    }

    public Object getUgcCfg() {
        return ugcCfg;
    }

    public void setUgcCfg(Object ugcCfg) {
        this.ugcCfg = ugcCfg;
    }
}
