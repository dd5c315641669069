/*
 * Writes debug lines under one tag. log(Object) finds its caller's method name by walking the
 * current stack trace past its own frames.
 */
package cn.quarovik.javelin.util;

import android.util.Log;

/**
 * Logging for the javelin layer.
 */
public final class LogUtils {

    private static final String TAG = "javelin";

    private LogUtils() {
    }

    /**
     * Logs the caller's class and the method it was called from, e.g. "MyFragment.onResume".
     */
    public static void log(Object caller) {
        String method = "";
        boolean seenSelf = false;
        // The frames before LogUtils belong to the thread's own getStackTrace. The first frame
        // after the LogUtils frames is the caller, and if none is found the name stays empty,
        // giving "MyFragment.".
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().equals(LogUtils.class.getName())) {
                seenSelf = true;
            } else if (seenSelf) {
                method = element.getMethodName();
                break;
            }
        }
        log(Log.DEBUG, caller.getClass().getSimpleName() + "." + method);
    }

    public static void log(String message) {
        log(Log.DEBUG, message);
    }

    public static void log(int priority, String message) {
        Log.println(priority, TAG, String.valueOf(message));
    }
}
