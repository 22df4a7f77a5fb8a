/*
 * Wraps one reused MediaPlayer. start stops and resets the player, sets the source and prepares
 * asynchronously; onPrepared then starts playback. The player's callbacks all land on this object
 * and go on to the optional listener. pause, reStart and stop act on the same player, and after
 * release the next start builds a new one.
 */
package com.yy.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.yy.BaseApplication;
import com.yy.listener.PlayEventListener;

/**
 * 播放音频: plays one clip at a time from a URL, a file path or file:///android_asset/, and
 * passes the player's events to the listener.
 */
public class PlaySound implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Null before the first start and after release; otherwise kept across clips.
     */
    private MediaPlayer mediaPlayer;

    private PlayEventListener eventListener;

    public void setEventListener(PlayEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Stops what is playing and starts path once it is prepared. If path cannot be opened the
     * listener's rebackDefaultStatus is called.
     */
    public void start(String path) {
        // stop ends with reset, returning the player to idle, the only state in which
        // setDataSource is allowed.
        stop();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Set on every start because the player may have just been created.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            if (path.startsWith(ASSET_PREFIX)) {
                // openFd needs the asset stored uncompressed; otherwise it throws, and that is
                // handled by the catch below.
                AssetFileDescriptor fd = BaseApplication.getInstance().getAssets()
                        .openFd(path.substring(ASSET_PREFIX.length()));
                // An asset lies inside the package file, so the player needs its offset and
                // length, not just the descriptor.
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mediaPlayer.setDataSource(path);
            }
            // Returns at once; nothing plays until onPrepared runs.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(e);
            if (mediaPlayer != null) {
                // Puts a half-configured player back to idle so the next start can set a source
                // again.
                mediaPlayer.reset();
            }
            if (eventListener != null) {
                eventListener.rebackDefaultStatus();
            }
        }
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws in some player states, such as after an error; those count as not
            // playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Continues a paused clip. */
    public void reStart() {
        // Also reached on a player that was stopped or never prepared; start then throws
        // IllegalStateException, which is only logged.
        if (mediaPlayer != null && !isPlaying()) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                LogUtils.e(e);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                LogUtils.e(e);
            }
            // Reset runs even when stopping failed, leaving the player idle either way.
            mediaPlayer.reset();
        }
    }

    /** Frees the player; a later start makes a new one. */
    public void release() {
        if (mediaPlayer != null) {
            // A released player cannot be used again, so the field is cleared for start to make a
            // new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (eventListener != null) {
            eventListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no listener this returns false, and MediaPlayer then goes on to call onCompletion.
        return eventListener != null && eventListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // False tells the player the info event was not handled.
        return eventListener != null && eventListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (eventListener != null) {
            eventListener.onBufferingUpdate(mp, percent);
        }
    }
}
