/*
 * Mutable pair of int codes, a type and its chosen options, both defaulting to 0.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 我最在意的（类型及选项）
 */
public class CareAbout implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private int options;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }
}
