package com.ixderix.passport.utils.debug

/**
 * Settings of the debug menu, kept for the life of the process. With the gaisho reminder set to
 * "last", the home screen skips the reminder's date checks and shows the last one.
 */
class DebugUtil {
    @Volatile
    private var appGaishoReminderSetLast = false

    fun isAppGaishoReminderSetLast(): Boolean = appGaishoReminderSetLast

    fun setAppGaishoReminderSetLast(setLast: Boolean) {
        appGaishoReminderSetLast = setLast
    }

    /** True while a debug setting is on that overrides the normal checks. */
    fun isDebug(): Boolean = appGaishoReminderSetLast
}
