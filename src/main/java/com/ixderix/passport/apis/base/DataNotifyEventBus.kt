/*
 * Holds one process-wide Guava EventBus named "DataNotifyEventBus", created lazily under a
 * class-level lock. The private constructor means getInstance returns a plain EventBus and no
 * DataNotifyEventBus is ever created.
 */
package com.ixderix.passport.apis.base

import com.google.common.eventbus.EventBus

class DataNotifyEventBus : EventBus {
    companion object {
        private var instance: EventBus? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): EventBus {
            if (DataNotifyEventBus.instance == null) {
                instance = EventBus("DataNotifyEventBus")
            }

            return instance!!
        }
    }

    private constructor() {
    }
}
