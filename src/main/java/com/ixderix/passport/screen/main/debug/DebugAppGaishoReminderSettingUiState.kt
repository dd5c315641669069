/*
 * Holds the debug reminder screen's saved-day text, year and month inputs and last-flag; year and
 * month default to today's.
 */
package com.ixderix.passport.screen.main.debug

import java.time.LocalDate

data class DebugAppGaishoReminderSettingUiState(
    val savedDay: String = "未設定",
    val year: Int = LocalDate.now().year,
    val month: Int = LocalDate.now().monthValue,
    val isAppGaishoReminderSetLast: Boolean
)
