/*
 * Keeps at most one MediaPlayer together with the object that started it, so a caller can ask
 * isPlaying with itself to learn whether its own audio is the one that plays. Each of the three
 * methods locks the instance.
 */
package com.evvatec.vivaukraine.content;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays the reader's audio, one piece at a time: a new one stops the one that plays.
 */
@Singleton
public class MediaPlaybackManager {
    private MediaPlayer _player;
    private Object _owner;

    @Inject
    public MediaPlaybackManager() {}

    public synchronized void play(Object owner, Context context, Uri uri) throws IOException {
        stop();
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(context, uri);
        // prepare runs synchronously and may throw IOException; by then the old player is already
        // released, so the fields stay null and nothing plays.
        player.prepare();
        player.start();
        _player = player;
        _owner = owner;
    }

    public synchronized void stop() {
        if (_player != null) {
            _player.release();
            _player = null;
            _owner = null;
        }
    }

    public synchronized boolean isPlaying(Object owner) {
        return _player != null && _owner == owner;
    }
}
