/*
 * Holds three strings, content, description and number, each null until set; number is a String,
 * so leading zeros or non-digit characters are kept exactly as given.
 */
package com.app.model.response;

public class GetPwdResponse {

    private String content;
    private String description;
    private String number;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
