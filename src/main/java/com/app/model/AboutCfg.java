/*
 * Serializable holder for about-page settings: security centre, help answer, welcome image,
 * expiration time, stop time and service phone. Only getWelcomeImg does more than return its
 * field: it turns a relative image path into a full one using the application's interface host.
 */
package com.app.model;

import com.app.YYApplication;
import com.yy.util.string.StringUtils;

import java.io.Serializable;

public class AboutCfg implements Serializable {

    private static final long serialVersionUID = -607730656040381013L;

    private String securityCenter;

    private String helpAnswer;

    private String welcomeImg;

    private String expirationTime;

    private int stopTime;

    private String servicePhone;

    public String getSecurityCenter() {
        return securityCenter;
    }

    public void setSecurityCenter(String securityCenter) {
        this.securityCenter = securityCenter;
    }

    public String getHelpAnswer() {
        return helpAnswer;
    }

    public void setHelpAnswer(String helpAnswer) {
        this.helpAnswer = helpAnswer;
    }

    /**
     * Rewrites the field in place, so the host is added once. Later calls see a value starting
     * with "http" and return it unchanged. Null or empty values are returned as they are.
     */
    public String getWelcomeImg() {
        if (!StringUtils.isEmpty(welcomeImg)) {
            if (!welcomeImg.trim().toLowerCase().startsWith("http")) {
                // Example: with host H and welcomeImg "img/w.png", the result is "H/img/w.png".
                // There is no fallback here, so any exception thrown while getting the host
                // reaches the caller.
                welcomeImg = YYApplication.getInstance().getInterfaceUrlHost()
                        + "/" + welcomeImg;
            }
        }
        return welcomeImg;
    }

    public void setWelcomeImg(String welcomeImg) {
        this.welcomeImg = welcomeImg;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

}
