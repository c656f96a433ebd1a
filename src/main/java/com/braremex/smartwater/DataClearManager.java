package com.braremex.smartwater;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The size of the app's stored data and its clearing, for the settings screen.
 */
public class DataClearManager {

    /**
     * The size of everything under dir, as "12.50KB", "3.20MB" and the like.
     */
    public static String getCacheSize(File dir) {
        double size = getFolderSize(dataDir(dir));
        if (size < 1024) {
            return String.format(Locale.US, "%.0fB", size);
        }
        size /= 1024;
        if (size < 1024) {
            return String.format(Locale.US, "%.2fKB", size);
        }
        size /= 1024;
        if (size < 1024) {
            return String.format(Locale.US, "%.2fMB", size);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024);
    }

    /**
     * Deletes everything under the directory at path; the directory itself stays.
     */
    public static void cleanCustomCache(String path) {
        File[] files = dataDir(new File(path)).listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * "/data/data/<package>", the path the screens name, is the app's data folder; where the system keeps
     * that folder elsewhere, it is taken from there.
     */
    private static File dataDir(File dir) {
        Context app = AppAplication.getInstance();
        if (app != null && dir.getPath().equals("/data/data/" + app.getPackageName())) {
            return new File(app.getApplicationInfo().dataDir);
        }
        return dir;
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
