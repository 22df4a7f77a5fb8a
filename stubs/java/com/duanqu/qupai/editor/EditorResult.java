// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai.editor): reads the result the record
// page hands back: the path of the video it wrote and its duration in microseconds.
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {
    public static final String XTRA_PATH = "qupai.edit.result.path";
    public static final String XTRA_DURATION = "qupai.edit.result.duration";

    private final String path;
    private final long duration;

    public EditorResult(Intent data) {
        path = data.getStringExtra(XTRA_PATH);
        duration = data.getLongExtra(XTRA_DURATION, 0);
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
