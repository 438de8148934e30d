/*
 * Plays one audio source at a time through a single shared MediaPlayer held by a lazily created
 * singleton. startPlay releases any earlier player, prepares the new one asynchronously, starts it
 * once prepared and then tells the caller. On completion the player is released before the
 * caller's completion listener runs. Pause, resume, seek and stop do nothing while no player
 * exists, and position and isPlaying return 0 and false.
 */
package com.talleno.detectiveapp.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音频播放工具类
 */
public class MultiMediaHelper {

    private static MultiMediaHelper INSTANCE;
    private MediaPlayer mMediaPlayer;

    public static MultiMediaHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MultiMediaHelper();
        }
        return INSTANCE;
    }

    private MultiMediaHelper() {

    }

    public void startPlay(String urlPath, MediaPlayer.OnPreparedListener preparedListener,
                          MediaPlayer.OnCompletionListener completionListener) {
        if (mMediaPlayer != null) {
            stopMediaPlayer();
        }
        mMediaPlayer = new MediaPlayer();
        // Playback starts before the caller's prepared listener runs, so the listener sees a
        // player that is already playing.
        mMediaPlayer.setOnPreparedListener(mp -> {
            mMediaPlayer.start();
            preparedListener.onPrepared(mp);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            stopMediaPlayer();
            completionListener.onCompletion(mp);
        });
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(urlPath);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // As after an error while preparing, the player is released and the caller told the
            // playback ended.
            stopMediaPlayer();
            completionListener.onCompletion(null);
        }
    }

    /**
     * Precondition: mMediaPlayer is non-null, which every caller checks first. Afterwards the
     * field is null, so the guarded methods below treat playback as over.
     */
    private void stopMediaPlayer() {
        if (mMediaPlayer.isPlaying() || mMediaPlayer.isLooping()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void pausePlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resumePlay() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
            stopMediaPlayer();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
