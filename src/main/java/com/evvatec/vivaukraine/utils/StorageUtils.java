/*
 * Maps the two volume ids to StorageLocation objects: the context's files folder, and its external
 * files folder. It also turns the system's media broadcasts into a single signal that listeners
 * can watch. The receiver is registered once, in the constructor, so the singleton scope keeps one
 * listener for the graph. getLocation builds a new location on each call instead of caching one,
 * so what it returns follows the volume's current state.
 */
package com.evvatec.vivaukraine.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage volumes: "internal", the application's files folder, and "external", its folder on
 * removable storage. Mounting and unmounting are signalled.
 */
@Singleton
public class StorageUtils {
    public static final String INTERNAL = "internal";
    public static final String EXTERNAL = "external";

    private final Context _context;
    /**
     * Created per instance; the receiver dispatches on this SignalImpl, and callers only ever get
     * it back as the plain Signal type.
     */
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI for the volume, so without this data scheme the
        // filter would match none of them.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Mount, unmount, removal and eject are all reported the same way, with no
                // payload; listeners must call getLocation again to learn what changed.
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * @return the volume, or null when there is no such volume
     */
    public StorageLocation getLocation(String volumeId) {
        if (INTERNAL.equals(volumeId)) {
            // Marked not removable, so its canWrite skips the mount-state check.
            return new StorageLocation(_context.getFilesDir(), false);
        }
        // Any id other than the two names gives null, and so does an external folder that
        // getExternalFilesDir cannot provide, for example when shared storage is not available.
        File external = EXTERNAL.equals(volumeId) ? _context.getExternalFilesDir(null) : null;
        // Marked removable, so StorageLocation.canWrite checks Environment's mount state for this
        // folder before it tries to write.
        return external == null ? null : new StorageLocation(external, true);
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
