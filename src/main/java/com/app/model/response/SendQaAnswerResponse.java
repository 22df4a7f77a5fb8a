/*
 * Carries a success flag, a prompt message and a HaveAnswer, and is Serializable so the whole
 * reply can be written out as one object.
 */
package com.app.model.response;

import com.app.model.HaveAnswer;

import java.io.Serializable;

public class SendQaAnswerResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Serializing with a non-null haveAnswer works only if HaveAnswer is serializable too;
     * otherwise NotSerializableException is thrown.
     */
    private HaveAnswer haveAnswer;
    private int isSucceed; // 是否成功 1:成功
    private String msg; // 提示信息

    public HaveAnswer getHaveAnswer() {
        return haveAnswer;
    }

    public void setHaveAnswer(HaveAnswer haveAnswer) {
        this.haveAnswer = haveAnswer;
    }

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
