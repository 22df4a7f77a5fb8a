package com.yy.listener;

/**
 * Posted on the EventBus when the app comes to the foreground (first started activity) or goes to
 * the background (last started activity stopped).
 */
public class AppRunningStateEvent {
    private boolean runningForeground;

    /**
     * false means the app went to the background.
     */
    public AppRunningStateEvent(boolean runningForeground) {
        this.runningForeground = runningForeground;
    }

    public boolean isRunningForeground() {
        return runningForeground;
    }
}
