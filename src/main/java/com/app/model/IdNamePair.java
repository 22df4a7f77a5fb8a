/*
 * Mutable id and display name, both Strings, plus a selection flag for option lists.
 */
package com.app.model;

import java.io.Serializable;

/**
 * id与名称（下拉选项等）
 */
public class IdNamePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Defaults to false. A list using these pairs must set and clear the flag itself, since
     * nothing here enforces a single choice.
     */
    private boolean check; // 是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
