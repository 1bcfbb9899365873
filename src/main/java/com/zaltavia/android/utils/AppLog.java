/*
 * Static logging helper that filters messages by a shared, mutable level and forwards them to
 * android.util.Log in pieces of at most 4000 characters. Each public method goes through its
 * *WithTag variant, which compares getLevel() against its own constant and then calls logChunked,
 * which calls printLog once per piece. The level is a single static int read by every call, so
 * setLevel changes output for all callers at once.
 */
package com.zaltavia.android.utils;

import android.text.TextUtils;
import android.util.Log;

public class AppLog {
    /**
     * A call logs only when the current level is at least that call's constant; with level 3,
     * debug, info and warn print while error (4) and verbose (5) are dropped, and only level 5
     * lets every method through.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_VERBOSE = 5;

    // 定义打印TAG
    private static final String TAG = "ISoKangLog";
    // Android日志最大长度
    private static final int MAX_CHUNK_LENGTH = 4000;
    // 打印日志开关
    private static final boolean ENABLED = false;
    /**
     * Starts at 0, which equals LEVEL_NONE and is below every check, so nothing prints until
     * setLevel raises it.
     */
    private static int level;

    public static void debug(String message) {
        // Only the untagged debug path rejects empty text here; the other paths rely on the same
        // check in logChunked.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        debugWithTag(TAG, message);
    }

    public static void debugWithTag(String tag, String message) {
        if (getLevel() >= LEVEL_DEBUG) {
            logChunked(tag, message, Log.DEBUG);
        }
    }

    public static void error(String message) {
        errorWithTag(TAG, message);
    }

    public static void errorWithTag(String tag, String message) {
        if (getLevel() >= LEVEL_ERROR) {
            logChunked(tag, message, Log.ERROR);
        }
    }

    public static int getLevel() {
        return level;
    }

    public static void info(String message) {
        infoWithTag(TAG, message);
    }

    public static void infoWithTag(String tag, String message) {
        if (getLevel() >= LEVEL_INFO) {
            logChunked(tag, message, Log.INFO);
        }
    }

    /**
     * 拆分日志消息, 防止Android日志定长限制
     */
    private static void logChunked(String tag, String message, int priority) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.length() <= MAX_CHUNK_LENGTH) {
            printLog(tag, message, priority);
        } else {
            int length = message.length();
            int i = 0;
            // Example: a 9000-character message prints as pieces [0,4000), [4000,8000) and
            // [8000,9000); min keeps the last substring inside the string.
            while (i < length) {
                int count = Math.min(length - i, MAX_CHUNK_LENGTH);
                printLog(tag, message.substring(i, i + count), priority);
                i += MAX_CHUNK_LENGTH;
            }
        }
    }

    private static void printLog(String tag, String message, int priority) {
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            // Any priority not listed, such as Log.ASSERT, prints at debug priority.
            default:
                Log.d(tag, message);
        }
    }

    /**
     * No range check: values below 1 silence all output and values of 5 or more enable all of it.
     */
    public static void setLevel(int level) {
        AppLog.level = level;
    }

    public static void verbose(String message) {
        verboseWithTag(TAG, message);
    }

    public static void verboseWithTag(String tag, String message) {
        if (getLevel() >= LEVEL_VERBOSE) {
            logChunked(tag, message, Log.VERBOSE);
        }
    }

    public static void warn(String message) {
        warnWithTag(TAG, message);
    }

    public static void warnWithTag(String tag, String message) {
        if (getLevel() >= LEVEL_WARN) {
            logChunked(tag, message, Log.WARN);
        }
    }
}
