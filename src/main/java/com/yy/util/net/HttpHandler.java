package com.yy.util.net;

/**
 * Handle of a running HTTP transfer (a download): the holder can cancel it.
 */
public interface HttpHandler {

    /**
     * Stops the transfer; true if it was still running. mayInterruptIfRunning also interrupts a
     * transfer that is in progress.
     */
    public boolean cancel(boolean mayInterruptIfRunning);
}
