/*
 * Keeps lock state per Tag in the private "LockPref" preferences: a lock time in milliseconds, -1
 * when unlocked, and a set of failure timestamps stored as strings. Each Tag holds the limits that
 * decide when recorded failures cause a lock, and -1 turns a limit off.
 */
package com.ixderix.passport.utils

import android.content.Context
import org.androidannotations.api.sharedpreferences.EditorHelper
import org.androidannotations.api.sharedpreferences.LongPrefField
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper
import org.androidannotations.api.sharedpreferences.StringSetPrefField

class LockPref(context: Context) : SharedPreferencesHelper(context.getSharedPreferences("LockPref", Context.MODE_PRIVATE)) {
    // ロック判定の種類と条件
    enum class Tag(
        private val lockFailureCount: Int,          // 規定回数以上の失敗でロックする失敗回数
        private val periodTimeMin: Int,             // 連続失敗とみられる時間幅(分)
        private val periodFailureCount: Int,        // 連続失敗とみられる回数
        private val releaseTimeMin: Int,            // ロックを解除する時間(分)、-1の場合はクリアするまで永続
    ) {
        /**
         * Four failures within five minutes lock SMS sending for 30 minutes; the total failure
         * count is not checked.
         */
        SEND_SMS(lockFailureCount = -1, periodTimeMin = 5, periodFailureCount = 4, releaseTimeMin = 30), // SMS送信
        CHANGE_PHONE_NUMBER(lockFailureCount = 5, periodTimeMin = -1, periodFailureCount = -1, releaseTimeMin = 30),
        CREDIT_CARD_INPUT(lockFailureCount = 5, periodTimeMin = 1, periodFailureCount = 4, releaseTimeMin = 30),
        /**
         * The fifth failure locks PIN checks with no timed release.
         */
        CHECK_PIN_CODE(lockFailureCount = 5, periodTimeMin = -1, periodFailureCount = -1, releaseTimeMin = -1),  // PINの照会
        /**
         * Both failure limits are -1, so recording failures never locks this tag.
         */
        POINT_CARD_INPUT(lockFailureCount = -1, periodTimeMin = -1, periodFailureCount = -1, releaseTimeMin = 30),
        REFERENCE_CARD_INPUT(lockFailureCount = 5, periodTimeMin = 1, periodFailureCount = 4, releaseTimeMin = 30);

        fun getLockFailureCount(): Int {
            return lockFailureCount
        }

        fun getPeriodTimeMin(): Int {
            return periodTimeMin
        }

        fun getPeriodFailureCount(): Int {
            return periodFailureCount
        }

        fun getReleaseTimeMin(): Int {
            return releaseTimeMin
        }
    }

    /**
     * The key includes the enum name, as in "lockedTimes_SEND_SMS", so each tag has its own entry.
     */
    fun getLockedTimes(tag: Tag): LongPrefField {
        return longField("lockedTimes_$tag", -1)
    }

    fun getFailureTimes(tag: Tag): StringSetPrefField {
        return stringSetField("failureTimes_$tag", emptySet())
    }

    class LockPrefEditor protected constructor() : EditorHelper<LockPrefEditor>(null)
}
