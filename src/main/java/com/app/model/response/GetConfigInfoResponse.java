/*
 * Gathers sixteen separate configuration objects, one field per Cfg type, into a single
 * Serializable value so the whole set can be passed around or stored as one object. Each field has
 * its own getter and setter with no cross-field checks, so any subset may be null and each Cfg
 * must be tested before use. Java serialization walks every non-null field, so each referenced Cfg
 * class must itself be Serializable or writing the object fails with NotSerializableException.
 */
package com.app.model.response;

import com.app.model.AboutCfg;
import com.app.model.DisturbCfg;
import com.app.model.MatchmakerCfg;
import com.app.model.MemberCenterCfg;
import com.app.model.OtherCfg;
import com.app.model.PayMaleCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PopupCfg;
import com.app.model.PushCfg;
import com.app.model.QACfg;
import com.app.model.ReplyCfg;
import com.app.model.SayHelloCfg;
import com.app.model.ShortMsgCfg;
import com.app.model.TaskCfg;
import com.app.model.UGCCfg;

import java.io.Serializable;

public class GetConfigInfoResponse implements Serializable {

    /**
     * Fixed at 1L, so Java serialization treats any stream carrying this value as compatible; if
     * fields are later added or removed, stored copies still load, with fields absent from the
     * stream left null.
     */
    private static final long serialVersionUID = 1L;

    private AboutCfg aboutCfg;
    private DisturbCfg disturbCfg;
    private MatchmakerCfg matchmakerCfg;
    private MemberCenterCfg memberCenterCfg;
    private OtherCfg otherCfg;
    private PayMaleCfg payMaleCfg;
    private PayUrlCfg payUrlCfg;
    private PopupCfg popupCfg;
    private PushCfg pushCfg;
    private QACfg qaCfg;
    /**
     * RecordVideoCfg has no import, so it resolves from this same package, com.app.model.response,
     * unlike the other Cfg types.
     */
    private RecordVideoCfg recordVideoCfg;
    private ReplyCfg replyCfg;
    private SayHelloCfg sayHelloCfg;
    private ShortMsgCfg shortMsgCfg;
    private TaskCfg taskCfg;
    private UGCCfg ugcCfg;

    public AboutCfg getAboutCfg() {
        return aboutCfg;
    }

    public void setAboutCfg(AboutCfg aboutCfg) {
        this.aboutCfg = aboutCfg;
    }

    public DisturbCfg getDisturbCfg() {
        return disturbCfg;
    }

    public void setDisturbCfg(DisturbCfg disturbCfg) {
        this.disturbCfg = disturbCfg;
    }

    public MatchmakerCfg getMatchmakerCfg() {
        return matchmakerCfg;
    }

    public void setMatchmakerCfg(MatchmakerCfg matchmakerCfg) {
        this.matchmakerCfg = matchmakerCfg;
    }

    public MemberCenterCfg getMemberCenterCfg() {
        return memberCenterCfg;
    }

    public void setMemberCenterCfg(MemberCenterCfg memberCenterCfg) {
        this.memberCenterCfg = memberCenterCfg;
    }

    public OtherCfg getOtherCfg() {
        return otherCfg;
    }

    public void setOtherCfg(OtherCfg otherCfg) {
        this.otherCfg = otherCfg;
    }

    public PayMaleCfg getPayMaleCfg() {
        return payMaleCfg;
    }

    public void setPayMaleCfg(PayMaleCfg payMaleCfg) {
        this.payMaleCfg = payMaleCfg;
    }

    public PayUrlCfg getPayUrlCfg() {
        return payUrlCfg;
    }

    public void setPayUrlCfg(PayUrlCfg payUrlCfg) {
        this.payUrlCfg = payUrlCfg;
    }

    public PopupCfg getPopupCfg() {
        return popupCfg;
    }

    public void setPopupCfg(PopupCfg popupCfg) {
        this.popupCfg = popupCfg;
    }

    public PushCfg getPushCfg() {
        return pushCfg;
    }

    public void setPushCfg(PushCfg pushCfg) {
        this.pushCfg = pushCfg;
    }

    /**
     * The accessor pair uses the name QaCfg while the type is QACfg, so bean-based mappers expose
     * this field under the property name qaCfg.
     */
    public QACfg getQaCfg() {
        return qaCfg;
    }

    public void setQaCfg(QACfg qaCfg) {
        this.qaCfg = qaCfg;
    }

    public RecordVideoCfg getRecordVideoCfg() {
        return recordVideoCfg;
    }

    public void setRecordVideoCfg(RecordVideoCfg recordVideoCfg) {
        this.recordVideoCfg = recordVideoCfg;
    }

    public ReplyCfg getReplyCfg() {
        return replyCfg;
    }

    public void setReplyCfg(ReplyCfg replyCfg) {
        this.replyCfg = replyCfg;
    }

    public SayHelloCfg getSayHelloCfg() {
        return sayHelloCfg;
    }

    public void setSayHelloCfg(SayHelloCfg sayHelloCfg) {
        this.sayHelloCfg = sayHelloCfg;
    }

    public ShortMsgCfg getShortMsgCfg() {
        return shortMsgCfg;
    }

    public void setShortMsgCfg(ShortMsgCfg shortMsgCfg) {
        this.shortMsgCfg = shortMsgCfg;
    }

    public TaskCfg getTaskCfg() {
        return taskCfg;
    }

    public void setTaskCfg(TaskCfg taskCfg) {
        this.taskCfg = taskCfg;
    }

    public UGCCfg getUgcCfg() {
        return ugcCfg;
    }

    public void setUgcCfg(UGCCfg ugcCfg) {
        this.ugcCfg = ugcCfg;
    }
}
