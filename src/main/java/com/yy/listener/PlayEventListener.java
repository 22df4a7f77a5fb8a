package com.yy.listener;

import android.media.MediaPlayer;

/**
 * Player events of PlaySound.
 */
public interface PlayEventListener {

    public void onCompletion(MediaPlayer mp);

    /**
     * Return values mean what they do for MediaPlayer's own listeners: true if handled.
     */
    public boolean onInfo(MediaPlayer mp, int what, int extra);

    /**
     * percent runs from 0 to 100, the share of the stream buffered.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent);

    /**
     * true means the error was handled. MediaPlayer calls onCompletion after an error only when
     * this returns false.
     */
    public boolean onError(MediaPlayer mp, int what, int extra);

    /**
     * 恢复默认播放状态: the clip could not be started, so the caller puts its play controls back.
     */
    public void rebackDefaultStatus();

    /**
     * Does nothing on any event; users override only what they need.
     */
    public static class SimplePlayEvent implements PlayEventListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void rebackDefaultStatus() {
        }
    }
}
