/*
 * Read-only title, body text and button label for a configured dialog; all three start null and
 * have no setters.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 弹框配置
 */
public class DialogCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String text;
    private String btnText;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getBtnText() {
        return btnText;
    }
}
