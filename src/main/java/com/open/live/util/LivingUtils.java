/*
 * Logging for the live session. printLog writes straight to logcat. printToSDCard only appends a
 * timestamped line to a shared in-memory buffer, and nothing reaches disk until refreshBuff drains
 * that buffer and appends it to a file. Entries still buffered when the process ends are lost.
 */
package com.open.live.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 直播的日志：打印到logcat，或先攒在内存里，再由refreshBuff写入应用的文件目录
 */
public class LivingUtils {

    private static final String TAG = "Living";
    private static final StringBuilder sBuffer = new StringBuilder();

    public static void printLog(String msg) {
        // String.valueOf turns a null msg into the text "null", so Log.d always gets a message.
        Log.d(TAG, String.valueOf(msg));
    }

    /** 记下一条日志，等下次refreshBuff时写入文件 */
    public static void printToSDCard(String json) {
        synchronized (sBuffer) {
            // Each entry is the epoch time in milliseconds, a space, the text and a newline.
            sBuffer.append(System.currentTimeMillis()).append(' ').append(json).append('\n');
        }
    }

    /** 把攒下的日志追加到 living_log.txt */
    public static void refreshBuff(Context context) {
        String text;
        // Copying and clearing happen under the same lock, so an entry added concurrently lands in
        // either this flush or the next, never both.
        synchronized (sBuffer) {
            text = sBuffer.toString();
            sBuffer.setLength(0);
        }
        // The buffer is already cleared at this point, so a null context or a failed write
        // discards the pending entries.
        if (text.isEmpty() || context == null) {
            return;
        }
        // Prefers the app-specific external files directory and falls back to internal storage
        // when that returns null.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Opened in append mode (true), so each flush adds to the earlier content instead of
        // replacing it.
        try (FileWriter writer = new FileWriter(new File(dir, "living_log.txt"), true)) {
            writer.write(text);
        } catch (IOException e) {
            Log.e(TAG, "write living log", e);
        }
    }
}
