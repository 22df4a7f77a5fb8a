/*
 * Holds one int, useLevel, which reads 0 until setUseLevel assigns it.
 */
package com.app.model.response;

public class CheckMobileLevelResponse {

    private int useLevel;

    public int getUseLevel() {
        return useLevel;
    }

    public void setUseLevel(int useLevel) {
        this.useLevel = useLevel;
    }
}
