/*
 * Holds a phone string and a random string, stored unchanged. Both are Strings, so callers must
 * keep the constructor order, phone then random.
 */
package com.app.model.request;

public class GetRegVerifyCodeRequest {

    private String phone;
    private String random;

    public GetRegVerifyCodeRequest(String phone, String random) {
        this.phone = phone;
        this.random = random;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
