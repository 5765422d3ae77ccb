/*
 * Creates one MusicPlayer and one PlayerNotification in onCreate and gives bound clients the
 * service object itself through LocalBinder, so they read its public fields. The player's receiver
 * flag is set in onCreate and cleared in onDestroy.
 */
package com.valvirix.selcuklu.ringtone.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.playback.MusicPlayer;
import app.playback.PlayerNotification;

/** Holds the player and its notification while the app plays; MainActivity binds to it. */
public class MusicService extends Service {
    public MusicPlayer musicPlayer;
    public PlayerNotification playerNotification;
    public boolean isForeground;

    private final IBinder binder = new LocalBinder();

    public final class LocalBinder extends Binder {
        public MusicService getService() {
            // Returns the live instance, so this binder works only for clients in the same
            // process.
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        musicPlayer = new MusicPlayer(this);
        playerNotification = new PlayerNotification(this);
        musicPlayer.setReceiverRegistered(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        musicPlayer.setReceiverRegistered(false);
        super.onDestroy();
    }
}
