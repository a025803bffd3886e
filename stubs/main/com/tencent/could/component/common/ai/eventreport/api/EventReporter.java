package com.tencent.could.component.common.ai.eventreport.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the outside event reporter. It sends nothing: each error report is kept as one
 * JSON line in files/event-report/error-info.log, with the fields the report would carry and the
 * url it is meant for.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();
    private EventReportConfig config;
    private File reportFile;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void initEventReporter(Context context, EventReportConfig config) {
        this.config = config;
        File dir = new File(context.getFilesDir(), "event-report");
        dir.mkdirs();
        this.reportFile = new File(dir, "error-info.log");
    }

    public synchronized void doReportErrorInfo(String errorType, String errorInfo, String extra) {
        if (config == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(reportFile, true)) {
            JSONObject report = new JSONObject()
                    .put("url", config.errorInfoUrl)
                    .put("business", config.business)
                    .put("origin", config.origin)
                    .put("sdkVersion", config.sdkVersion)
                    .put("type", errorType)
                    .put("info", errorInfo)
                    .put("extra", extra);
            writer.write(report + "\n");
        } catch (IOException | JSONException e) {
            android.util.Log.e("EventReporter", "keep report failed: " + e.getMessage());
        }
    }
}
