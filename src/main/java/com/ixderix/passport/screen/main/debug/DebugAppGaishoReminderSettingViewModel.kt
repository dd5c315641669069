/*
 * Backs a debug screen that edits a stored reminder month and a flag kept by DebugUtil. On
 * creation it reads the stored epoch day from AppPref into savedDay, where -1 means unset. Text
 * input reaches updateYear and updateMonth, which keep the parsed numbers or -1 in state.
 * applyDisplayedMonth turns them into the first day of that month and saves it. Flag changes are
 * written to DebugUtil first, and state is then refreshed from it.
 */
package com.ixderix.passport.screen.main.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.extensions.digitsOnly
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.debug.DebugUtil
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DebugAppGaishoReminderSettingViewModel(
    private val appPref: AppPref,
    private val debugUtil: DebugUtil,
) : ViewModel() {
    /**
     * The flag starts from DebugUtil's current value, while year and month take the UiState
     * defaults of today.
     */
    private val mutableState =
        MutableStateFlow(
            DebugAppGaishoReminderSettingUiState(
                isAppGaishoReminderSetLast = debugUtil.isAppGaishoReminderSetLast()
            )
        )
    val state: StateFlow<DebugAppGaishoReminderSettingUiState> = mutableState

    /**
     * No replay or buffer is set, so emit waits for active collectors, and an event sent while
     * nothing collects is dropped.
     */
    private val mutableSideEffect = MutableSharedFlow<DebugAppGaishoReminderSettingSideEffect>()
    val sideEffect: SharedFlow<DebugAppGaishoReminderSettingSideEffect> = mutableSideEffect

    init {
        val epochDay = appPref.appGaishoReminderDisplayedMonth().get()
        // -1 is the unset sentinel that resetReminder writes; any other value is an epoch day,
        // e.g. 0 shows as 1970/1/1.
        if (epochDay != -1L) {
            val localDate = LocalDate.ofEpochDay(epochDay!!)
            mutableState.update { currentState ->
                currentState.copy(
                    savedDay = "${localDate.year}/${localDate.monthValue}/${localDate.dayOfMonth}"
                )
            }
        } else {
            mutableState.update { currentState ->
                currentState.copy(savedDay = "未設定")
            }
        }
    }

    /**
     * リマインダーをリセットする
     */
    fun resetReminder() {
        // Writes the same -1 sentinel that init treats as unset, so a newly created screen shows
        // the placeholder.
        appPref.appGaishoReminderDisplayedMonth().put(-1L)
        debugUtil.setAppGaishoReminderSetLast(false)
        // State is re-read from DebugUtil rather than set to false, so it mirrors whatever
        // DebugUtil now reports.
        mutableState.update { currentState ->
            currentState.copy(
                isAppGaishoReminderSetLast = debugUtil.isAppGaishoReminderSetLast()
            )
        }
    }

    /**
     * リマインダーの表示月を適用する
     */
    fun applyDisplayedMonth(onSuccess: (LocalDate) -> Unit, onFailed: () -> Unit) {
        // -1 comes from updateMonth or updateYear when the field held no digits or too many for an Int.
        if (mutableState.value.month != -1 && mutableState.value.year != -1) {
            // The day is fixed to 1, so month 3 builds "...-3-1". If parsing yields null, onFailed
            // runs.
            DateUtils.parseLocalDate("${mutableState.value.year}-${mutableState.value.month}-1")
                ?.let { localDate ->
                    appPref.appGaishoReminderDisplayedMonth().put(localDate.toEpochDay())
                    // The store has already been written by the time the caller is notified.
                    onSuccess(localDate)
                }
                ?: onFailed()
        } else {
            onFailed()
        }
    }

    /**
     * isAppGaishoReminderSetLast フラグを切り替え、サイドエフェクトを発行する
     */
    fun toggleIsAppGaishoReminderSetLast() {
        // Reads the current flag and writes its negation, e.g. true becomes false.
        debugUtil.setAppGaishoReminderSetLast(!debugUtil.isAppGaishoReminderSetLast())
        mutableState.update { currentState ->
            currentState.copy(
                isAppGaishoReminderSetLast = debugUtil.isAppGaishoReminderSetLast()
            )
        }
        // Launched so a suspending emit never blocks the caller; the payload is read from
        // DebugUtil again after the write.
        viewModelScope.launch {
            mutableSideEffect.emit(
                DebugAppGaishoReminderSettingSideEffect.GaishoReminderLastToggled(
                    debugUtil.isAppGaishoReminderSetLast()
                )
            )
        }
    }

    /**
     * 表示月を更新する
     * @param month 表示月
     */
    fun updateMonth(month: String) {
        // An input with more digits than an Int holds is stored as -1.
        mutableState.update { currentState ->
            currentState.copy(month = month.digitsOnly().ifEmpty { "-1" }.toIntOrNull() ?: -1)
        }
    }

    /**
     * 表示年を更新する
     * @param year 表示年
     */
    fun updateYear(year: String) {
        // Same rule as updateMonth: an empty digitsOnly result becomes "-1", so state holds -1 and
        // applyDisplayedMonth calls onFailed.
        mutableState.update { currentState ->
            currentState.copy(year = year.digitsOnly().ifEmpty { "-1" }.toIntOrNull() ?: -1)
        }
    }
}
