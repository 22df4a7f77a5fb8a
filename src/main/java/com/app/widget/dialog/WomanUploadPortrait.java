/*
 * Reuses the whole upload flow of its superclass and only replaces the message with a second
 * setContents call, which runs after the superclass constructor.
 */
package com.app.widget.dialog;

/**
 * 女士未上传头像的提示，上传流程同 ManUploadPortrait
 */
public class WomanUploadPortrait extends ManUploadPortrait {

    public static WomanUploadPortrait newInstance() {
        return new WomanUploadPortrait();
    }

    public WomanUploadPortrait() {
        setContents(5, "上传头像", "上传真实头像，会收到更多男士的来信哦！", "", "立即上传", "暂不上传");
    }
}
