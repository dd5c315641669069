/*
 * Sealed event type whose sole variant carries a Boolean enabled flag.
 */
package com.ixderix.passport.screen.main.debug

sealed interface DebugAppGaishoReminderSettingSideEffect {

    class GaishoReminderLastToggled(val enabled: Boolean) : DebugAppGaishoReminderSettingSideEffect
}
