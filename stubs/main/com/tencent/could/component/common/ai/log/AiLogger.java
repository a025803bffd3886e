package com.tencent.could.component.common.ai.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the outside logging library's logger: writes each message at or above the
 * configured level to logcat and appends it to "logName.log" under the configured folder. Files
 * there older than the configured out time are deleted when the logger is made.
 */
public class AiLogger {

    private final AiLogConfig config;
    private final File logFile;

    public AiLogger(Context context, AiLogConfig config) {
        this.config = config;
        File dir = new File(config.dirLog);
        dir.mkdirs();
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                if (System.currentTimeMillis() - file.lastModified() > config.fileOutTime) {
                    file.delete();
                }
            }
        }
        this.logFile = new File(dir, config.logName + ".log");
    }

    synchronized void log(int level, String tag, String msg) {
        if (!config.open || level < config.minLevel) {
            return;
        }
        if (config.logCat) {
            Log.println(level, config.defaultTag + tag, msg);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + config.defaultTag + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("AiLogger", "write log failed: " + e.getMessage());
        }
    }
}
