/*
 * Lazily builds one shared Guava EventBus named DataNotifyEventBus; getInstance is synchronized,
 * so concurrent first calls create just one bus.
 */
package cn.quarovik.javelin.data.datasource;

import com.google.common.eventbus.EventBus;

public class DataNotifyEventBus extends EventBus {
    private static EventBus instance = null;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus("DataNotifyEventBus");
        }
        return instance;
    }
}
