package com.yy.util.net;

/**
 * Callbacks of one HTTP call, on the main thread: onResponeStart first, onLoading while a file
 * moves, then onSuccess with the parsed response or onFailure.
 */
public interface NewHttpResponeCallBack {

    /**
     * HttpTask skips this when the task was cancelled before the call started.
     */
    public void onResponeStart(String apiName);

    /**
     * count is the total length in bytes, current the bytes moved so far.
     */
    public void onLoading(String apiName, long count, long current);

    /**
     * From HttpTask this is the target File for a download, otherwise what parse(body) returned.
     */
    public void onSuccess(String apiName, Object object);

    /**
     * t is the exception of a network failure (errorNo -1), null when the server said no
     * (errorNo and strMsg from the server).
     */
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg);
}
