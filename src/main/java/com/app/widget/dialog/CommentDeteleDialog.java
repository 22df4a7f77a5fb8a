/*
 * A type 5 confirmation dialog with a caller-given title and message. It registers itself as its
 * own DialogListener and turns an OK click into DeleteItemInterface.sure(). Cancel does nothing.
 */
package com.app.widget.dialog;

/**
 * 删除确认框：点确定回调 DeleteItemInterface.sure()
 */
public class CommentDeteleDialog extends CommonDiaLog implements CommonDiaLog.DialogListener {

    private DeleteItemInterface deleteItemInterface;

    public static CommentDeteleDialog newInstance(String title, String message) {
        CommentDeteleDialog dialog = new CommentDeteleDialog();
        dialog.setContents(5, title, message);
        return dialog;
    }

    public CommentDeteleDialog() {
        // The framework recreates fragments through this no-argument constructor, so the
        // self-listener is set again on recreation.
        setDialogListener(this);
    }

    public void setDeleteItemInterface(DeleteItemInterface deleteItemInterface) {
        this.deleteItemInterface = deleteItemInterface;
    }

    @Override
    public void onClickOk() {
        if (deleteItemInterface != null) {
            deleteItemInterface.sure();
        }
    }

    @Override
    public void onClickCancal() {
    }

    public interface DeleteItemInterface {
        void sure();
    }
}
