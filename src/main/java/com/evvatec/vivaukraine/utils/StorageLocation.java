package com.evvatec.vivaukraine.utils;

import android.os.Environment;

import java.io.File;

/**
 * A storage volume that folios are kept on.
 */
public class StorageLocation {
    private final File _root;
    private final boolean _removable;

    public StorageLocation(File root, boolean removable) {
        _root = root;
        _removable = removable;
    }

    public File getRoot() {
        return _root;
    }

    /**
     * @return whether the volume is mounted and its folder can be written
     */
    public boolean canWrite() {
        if (_removable && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(_root))) {
            return false;
        }
        return (_root.isDirectory() || _root.mkdirs()) && _root.canWrite();
    }
}
