package cn.quarovik.javelin.util;

import com.google.common.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The javelin layer's app-wide event bus. It also counts the exclusive REST calls in flight and
 * posts a {@link BusyEvent} when the first starts and when the last ends.
 */
public final class AppEventBus extends EventBus {

    private static final AppEventBus DEFAULT = new AppEventBus();
    private static final AtomicInteger exclusiveCount = new AtomicInteger(0);

    private AppEventBus() {
        super("AppEventBus");
    }

    public static AppEventBus getDefault() {
        return DEFAULT;
    }

    public static void startExclusive() {
        if (exclusiveCount.getAndIncrement() == 0) {
            DEFAULT.post(new BusyEvent(true));
        }
    }

    public static void endExclusive() {
        if (exclusiveCount.decrementAndGet() == 0) {
            DEFAULT.post(new BusyEvent(false));
        }
    }

    /** Whether exclusive calls are running. */
    public static final class BusyEvent {
        public final boolean busy;

        BusyEvent(boolean busy) {
            this.busy = busy;
        }
    }
}
