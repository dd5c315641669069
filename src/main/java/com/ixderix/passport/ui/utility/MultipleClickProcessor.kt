package com.ixderix.passport.ui.utility

import android.os.SystemClock

/** Lets a click through only when the previous accepted click is older than the interval. */
interface MultipleClickProcessor {
    fun processClick(intervalMillis: Long, action: () -> Unit)

    companion object
}

internal class MultipleClickProcessorImpl : MultipleClickProcessor {
    private var lastClickTime = 0L

    override fun processClick(intervalMillis: Long, action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return
        lastClickTime = now
        action()
    }
}
