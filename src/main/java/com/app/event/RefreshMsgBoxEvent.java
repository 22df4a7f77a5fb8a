/*
 * Carries an isSetRead flag asking for the unread message-box state to be refreshed; the flag is
 * false by default. When LogUtils.DEBUG is on, each constructor logs which file, method and line
 * created the event, under the tag "isAutoRefresh".
 */
package com.app.event;

import com.yy.util.LogUtils;

/**
 *  刷新消息盒子未读信息
 *
 */
public class RefreshMsgBoxEvent {
	private boolean isSetRead = false;

	public RefreshMsgBoxEvent(){
        if(LogUtils.DEBUG){
            // Element 0 of a fresh Throwable's stack trace is this constructor and element 1 is
            // its caller, so the logged flag names the code that posted the event.
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->" + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "RefreshMsgBoxEvent isSetRead = false");
            LogUtils.d("isAutoRefresh", output);
        }
    }

	/**
	 * Sets the flag first so that the debug output below reports the value actually stored.
	 */
	public RefreshMsgBoxEvent(boolean isSetRead) {
		this.isSetRead = isSetRead;

        if (LogUtils.DEBUG){
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->" + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "RefreshMsgBoxEvent isSetRead false " + isSetRead);
            LogUtils.d("isAutoRefresh", output);
        }
	}

	public boolean isSetRead() {
		return isSetRead;
	}

	public void setSetRead(boolean isSetRead) {
		this.isSetRead = isSetRead;
	}



}
