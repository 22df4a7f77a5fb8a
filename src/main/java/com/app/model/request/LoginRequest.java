/*
 * Holds an account, a password and an int loginType, all stored exactly as passed.
 */
package com.app.model.request;

public class LoginRequest {

    private String account;
    /**
     * The password is kept as a plain String field, and any holder of this object can read it
     * through getPassword.
     */
    private String password;
    private int loginType;

    public LoginRequest(String account, String password, int loginType) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
