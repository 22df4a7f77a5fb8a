/*
 * Stores a phone and a code from the constructor; the class declares no accessors.
 */
package com.app.model.request;

public class VerifyPhoneRequest {

    private String phone;
    private String code;

    public VerifyPhoneRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
