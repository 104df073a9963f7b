/*
 * Holds file helpers for recursive deletion, zip extraction and stream copying; HttpUtils also
 * uses copy to read response bodies.
 */
package com.evvatec.vivaukraine.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

public class FileUtils {

    @Inject
    public FileUtils() {}

    public File createFile(String path) {
        return new File(path);
    }

    public void delete(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so those are deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, because File.delete removes only an empty folder.
        file.delete();
    }

    /**
     * Unpacks a zip archive into the folder.
     */
    public void unzip(InputStream stream, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(stream)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created because an entry may arrive before, or without,
                    // its folder's own entry.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Copying stops at the end of the current entry, since ZipInputStream
                        // reports end of stream there.
                        copy(zip, out);
                    }
                }
            }
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        // Reads until no bytes come back; 20000 bytes, for example, are written as 8192, 8192 and
        // 3616.
        for (int n; (n = in.read(buffer)) > 0; total += n) {
            out.write(buffer, 0, n);
        }
        return total;
    }
}
