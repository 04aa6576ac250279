/*
 * Appends one timestamped line per writeLog call to a log file inside a folder named Quadenex,
 * whose parent comes from getStorageDirectory: the static overrideDirectory if set, else the
 * external storage root if writable, else the public Documents directory. The constructor deletes
 * the file and then writes a start marker. The static initializer builds one instance, so the file
 * is reset when the class is first initialized. The enabled flag belongs to each instance, and a
 * failed file creation switches it off for that instance only.
 */
package com.quadenex.viewrightplayer2.util.logger;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes timestamped lines to a log file under "<storage directory>/Quadenex". The file is
 * appended to across calls and is wiped whenever a new instance is created.
 */
public class DebugLogger {

    /**
     * When non-null, every instance uses this path verbatim as the storage root. Assigning it
     * initializes the class first, so the static block's reset always runs against the default
     * directory.
     */
    public static String overrideDirectory;
    public boolean enabled = true;
    public String logFileName = "Debug.log";
    /**
     * Timestamps have millisecond precision and end with a numeric zone offset such as +0300.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

    static {
        // This instance is discarded; it is built only for the constructor's side effects of
        // clearing the file and writing the start marker.
        new DebugLogger();
    }

    public DebugLogger() {
        //The log file is deleted when the logger is created
        deleteLogFile();
        writeLog(DebugLogger.class.getName(), "---------------- Start logging ------------------");
    }

    public synchronized void deleteLogFile() {
        File root = new File(getStorageDirectory() + "/Quadenex");
        // A missing folder means there is no file to delete, so deletion never creates the folder.
        if (!root.exists()) {
            return;
        }
        File logFile = new File(root, logFileName);
        if (logFile.exists()) {
            logFile.delete();
        }
    }

    public synchronized void writeLog(String tag, String message) {
        if (!enabled) {
            return;
        }
        File root = new File(getStorageDirectory() + "/Quadenex");
        if (!root.exists()) {
            // mkdir creates only the last path level and its result is not checked; if it fails,
            // createNewFile below throws, which disables this logger.
            root.mkdir();
        }

        File logFile = new File(root, logFileName);
        boolean canWrite = false;
        if (logFile.exists()) {
            canWrite = true;
        } else {
            try {
                canWrite = logFile.createNewFile();
            } catch (IOException e) {
                Log.d("DebugLogger", "Error: " + e);
                // Once disabled, every later call on this instance returns at the top, and nothing
                // shown turns it back on.
                enabled = false;
            }
        }

        if (enabled && canWrite) {
            try {
                // Opening with append true and closing after each line flushes every entry to
                // disk; the line reads "timestamp: tag: message".
                BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
                writer.append(dateFormat.format(new Date())).append(": ").append(tag).append(": ").append(message);
                writer.newLine();
                writer.close();
            } catch (IOException e) {
                // Write failures are only reported to logcat and leave the logger enabled, so the
                // next call tries again.
                Log.d("DebugLogger", "Error: " + e);
            }
        }
    }

    public String getStorageDirectory() {
        String directory = DebugLogger.overrideDirectory;
        if (directory != null) {
            return directory;
        }

        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory.canWrite()) {
            return externalStorageDirectory.getAbsolutePath();
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }
}
