/*
 * Carries a name and an id number as two strings, in that constructor order, with getters and
 * setters; neither value is validated, trimmed or masked here.
 */
package com.app.model.request;

public class VerifyIdentityRequest {

    private String name;
    private String idNumber;

    public VerifyIdentityRequest(String name, String idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
