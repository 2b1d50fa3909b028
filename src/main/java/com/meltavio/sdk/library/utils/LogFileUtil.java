/*
 * Appends one timestamped line per message to sdk_log.txt in the application's files dir.
 * write2File is synchronized, so lines from concurrent callers don't interleave.
 */
package com.meltavio.sdk.library.utils;

import com.meltavio.sdk.library.app.GameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The SDK log file, sdk_log.txt in the app's files dir: one line a message. */
public class LogFileUtil {

    public static final String FILE_NAME = "sdk_log.txt";

    private static final LogFileUtil instance = new LogFileUtil();

    public static LogFileUtil getInstance() {
        return instance;
    }

    public synchronized void write2File(String msg, int type) {
        File file = new File(GameApplication.getContext().getFilesDir(), FILE_NAME);
        // Locale.US keeps the digits ASCII whatever the device locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            // Type 0 and message m give "<time> 0 m\n", the ending NullSdkTest looks for.
            writer.write(time + " " + type + " " + msg + "\n");
        } catch (IOException e) {
            // A failed write is only logged, so the caller carries on without an exception.
            LogUtil.i("LogFileUtil", "write2File: " + e.getMessage());
        }
    }
}
