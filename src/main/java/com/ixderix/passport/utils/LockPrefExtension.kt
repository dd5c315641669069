/*
 * Applies the LockPref rules: recordFailure adds a timestamp, checks the history against the tag's
 * total-count and time-window limits, and then either locks through setLocked or saves a trimmed
 * history. isLocked compares the stored lock time with the release delay, and clearLockState
 * resets both fields. Passing currentTime makes the checks deterministic.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.models.LockStatus
import java.util.Calendar
import timber.log.Timber

/**
 * Formats milliseconds as mm:ss for the log and clamps negative values to zero, so 95,000 ms
 * becomes "01:35".
 */
private fun Long.formatRemainingTime(): String {
    val totalSeconds = maxOf(this / 1000, 0)
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}

fun LockPref.isLocked(
    tag: LockPref.Tag,
    currentTime: Calendar = Calendar.getInstance(),
): Boolean {
    val lockedTime = getLockedTimes(tag).get()
    // A lock at 1,000,000 ms with a 30-minute release gives releaseTime 2,800,000. When the
    // release is -1 this sum has no meaning, so the next line treats -1 as permanent.
    val releaseTime = lockedTime + (tag.getReleaseTimeMin() * 60 * 1000)
    val isLocked = lockedTime >= 0 && (currentTime.timeInMillis < releaseTime || tag.getReleaseTimeMin() == -1)
    when {
        lockedTime == -1L -> Timber.d("LockPref.isLocked - tag:$tag, isLocked:$isLocked, currentTime:${currentTime.timeInMillis}")
        tag.getReleaseTimeMin() == -1 -> Timber.d("LockPref.isLocked - tag:$tag, isLocked:$isLocked, lockedTime:$lockedTime, releaseTime:-1, currentTime:${currentTime.timeInMillis}")
        else -> {
            val remainTime = releaseTime - currentTime.timeInMillis
            Timber.d("LockPref.isLocked - tag:$tag, isLocked:$isLocked, lockedTime:$lockedTime, releaseTime:$releaseTime, currentTime:${currentTime.timeInMillis} (remain ${remainTime.formatRemainingTime()})")
        }
    }
    return isLocked
}

/**
 * Clearing the history before stamping the lock time means counting starts again from zero once
 * the lock expires.
 */
fun LockPref.setLocked(
    tag: LockPref.Tag,
    currentTime: Calendar = Calendar.getInstance(),
) {
    Timber.d("LockPref.setLocked - tag:$tag, time:${currentTime.timeInMillis}")

    // 失敗回数をクリア
    getFailureTimes(tag).put(emptySet())

    // 日時を記録
    getLockedTimes(tag).put(currentTime.timeInMillis)
}

/**
 * This is the only call here that ends a lock whose releaseTimeMin is -1.
 */
fun LockPref.clearLockState(
    tag: LockPref.Tag,
) {
    Timber.d("LockPref.clear - tag:$tag")
    getFailureTimes(tag).put(emptySet())
    getLockedTimes(tag).put(-1)
}

fun LockPref.recordFailure(
    tag: LockPref.Tag,
    currentTime: Calendar = Calendar.getInstance()
): LockStatus {
    // A failure during an active lock is not recorded and does not extend the lock.
    if (isLocked(tag, currentTime)) {
        Timber.d("LockPref.setFailure - tag:$tag, already locked")
        return LockStatus.LOCKED
    }

    // 履歴を取得
    val history = getFailureTimes(tag).get().map { it.toLong() }.sorted().toMutableList()

    // 現在の時間を履歴に追加
    history.add(currentTime.timeInMillis)

    // 失敗回数(lockFailureCount)による判定
    var lockStatusByLockFailureCount = LockStatus.NONE
    // The return inside run leaves recordFailure itself. After a lock here, the period check and
    // the history save are skipped, and the history stays empty.
    run {
        Timber.d("LockPref.setFailure - tag:$tag, history.count:${history.count()}, check:${tag.getLockFailureCount()}")
        if (tag.getLockFailureCount() == -1) {
            // チェックしない
        } else if (history.count() >= tag.getLockFailureCount()) {
            // ロック
            setLocked(tag, currentTime)
            Timber.d("LockPref.setFailure - tag:$tag, lockStatus:${LockStatus.LOCKED}, type:lockFailureCount")
            return LockStatus.LOCKED
        } else if (history.count() == tag.getLockFailureCount() - 1) {
            // 次回以降にロック
            lockStatusByLockFailureCount = LockStatus.WILL_BE_LOCK
        }
    }

    // 連続失敗とみられるケースをチェックする場合の判定(periodTimeMin, periodFailureCount)
    var lockStatusByPeriod = LockStatus.NONE
    run {
        // For CREDIT_CARD_INPUT, failures at 0, 10, 20 and 30 seconds all fall within the last
        // minute, so periodCount is 4 and the fourth failure locks.
        val periodTime = currentTime.timeInMillis - (tag.getPeriodTimeMin() * 60 * 1000)
        val periodCount = history.count { it >= periodTime }
        Timber.d("LockPref.setFailure - tag:$tag, period.time:$periodTime, period.count:$periodCount, check:${tag.getPeriodFailureCount()}")

        if (tag.getPeriodFailureCount() == -1) {
            // チェックしない
        } else if (periodCount >= tag.getPeriodFailureCount()) {
            // ロック
            setLocked(tag, currentTime)
            Timber.d("LockPref.setFailure - tag:$tag, lockStatus:${LockStatus.LOCKED}, type:periodFailureCount")
            return LockStatus.LOCKED
        } else if (periodCount == tag.getPeriodFailureCount() - 1) {
            // 次回以降にロック
            lockStatusByPeriod = LockStatus.WILL_BE_LOCK
        }
    }

    // 新しい履歴を判定に必要な件数だけ残して保存
    val maxKeepCount = maxOf(tag.getLockFailureCount(), tag.getPeriodFailureCount(), 0)
    // The history is sorted, so takeLast keeps the newest entries: 5 for CREDIT_CARD_INPUT and
    // none for POINT_CARD_INPUT. Failures with the same millisecond merge in the set.
    val newFailureTimes = history.takeLast(maxKeepCount).map { it.toString() }.toSet()
    getFailureTimes(tag).put(newFailureTimes)

    // 最終的な状態を取得
    val lockStatus = if (lockStatusByLockFailureCount >= lockStatusByPeriod) lockStatusByLockFailureCount else lockStatusByPeriod
    Timber.d("LockPref.setFailure - tag:$tag, lockStatus:$lockStatus")
    return lockStatus
}
