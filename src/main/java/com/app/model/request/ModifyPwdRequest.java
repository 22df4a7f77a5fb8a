/*
 * Holds the old and new password strings, stored unchanged. Both are Strings, so the compiler does
 * not enforce the constructor order of old first, then new.
 */
package com.app.model.request;

public class ModifyPwdRequest {

    private String oldPassword;
    private String newPassword;

    public ModifyPwdRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
