/*
 * Each start command rebuilds an ongoing notification from the layout and builder that
 * OverlayFactory supplies, fills in the title extra, and posts it under one fixed id, so a later
 * start replaces the earlier one. Destroying the service cancels that id, and the service allows
 * no binding.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;

import javax.inject.Inject;

/**
 * Keeps the application running while an audio overlay plays, with a notification that names
 * what plays.
 */
public class BackgroundAudioService extends Service {
    public static final String EXTRA_TITLE = "title";
    private static final int NOTIFICATION_ID = 1;

    @Inject
    OverlayFactory _overlayFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields are injected here, before any start command reads _overlayFactory.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteViews views = _overlayFactory.getViewForAudioNotification();
        views.setTextViewText(R.id.audio_title, intent.getStringExtra(EXTRA_TITLE));
        getNotificationManager().notify(NOTIFICATION_ID, _overlayFactory.getBuilderForAudioNotification(this)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContent(views)
                .setOngoing(true)
                .getNotification());
        // START_NOT_STICKY: if the system kills the process, the service is not recreated with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling here ties the notification's lifetime to the service's.
        getNotificationManager().cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
