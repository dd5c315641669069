package cn.quarovik.javelin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Guards against repeated taps: an action runs only if no other guarded action ran in the last
 * 500 ms. The guard is shared by every caller, so a tap on one button also blocks the others.
 */
public final class Exclusive {

    public interface ExclusiveListener<T> {
        T onRun();
    }

    private static final long INTERVAL_MILLIS = 500L;
    private static final Exclusive INSTANCE = new Exclusive();

    private static boolean busy = false;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable resetRunnable = () -> busy = false;

    private Exclusive() {
    }

    public static Exclusive getInstance() {
        return INSTANCE;
    }

    /** Runs the action unless another guarded action ran within the interval. */
    public void execute(Runnable runnable) {
        tryRun(() -> {
            runnable.run();
            return Boolean.TRUE;
        });
    }

    /**
     * Runs the listener unless another guarded action ran within the interval; a rejected tap
     * returns null.
     */
    public static <T> T tryRun(ExclusiveListener<T> listener) {
        if (busy) {
            LogUtils.log("Exclusive: abort, the click came too fast.");
            return null;
        }
        busy = true;
        T result = listener.onRun();
        handler.postDelayed(resetRunnable, INTERVAL_MILLIS);
        return result;
    }
}
