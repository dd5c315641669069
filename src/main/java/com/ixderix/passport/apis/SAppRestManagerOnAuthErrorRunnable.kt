/*
 * Prints the exception, if there is one, and then posts a 401 RestErrorEvent on the app event bus.
 * With a null exception or a null message, the ErrorData text becomes "null".
 */
package com.ixderix.passport.apis

import com.ixderix.passport.apis.remote.RestErrorEvent
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.models.ErrorData

internal class SAppRestManagerOnAuthErrorRunnable(private val e: Exception?) : Runnable {
    override fun run() {
        e?.printStackTrace()
        AppEventBus.post(
            RestErrorEvent(
                ErrorData(
                    "401",
                    e?.message.toString()
                ), 401, null, null
            )
        )
    }
}
