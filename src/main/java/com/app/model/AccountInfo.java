/*
 * Plain mutable holder for one remembered login, with id, account, password and time all as
 * strings; each field starts null until its setter runs.
 */
package com.app.model;

/**
 * 登录过的账号（本地保存，登录页下拉选择）
 */
public class AccountInfo {

    private String memberId; // 用户id
    private String account; // 账号
    private String password; // 密码
    private String time; // 保存时间

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public void setTime(String time) {
        this.time = time;
    }
}
