package com.ixderix.passport.utils

import androidx.test.core.app.ApplicationProvider
import com.ixderix.passport.models.LockStatus
import com.ixderix.passport.utils.LockPref.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** Input lockouts (SMS sending, card input, payment PIN): LockPref and the rules in LockPrefExtension. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LockPrefTest {
    private val lockPref = LockPref(ApplicationProvider.getApplicationContext())
    private val t0 = 1_700_000_000_000L

    private fun at(minutes: Double) = Calendar.getInstance().apply { timeInMillis = t0 + (minutes * 60_000).toLong() }

    private fun fail(tag: Tag, minutes: Double) = lockPref.recordFailure(tag, at(minutes))

    @Test
    fun pinLocksOnFifthFailureAndStaysLockedUntilCleared() {
        val statuses = (1..5).map { fail(Tag.CHECK_PIN_CODE, it * 10.0) }
        assertEquals(listOf(LockStatus.NONE, LockStatus.NONE, LockStatus.NONE, LockStatus.WILL_BE_LOCK, LockStatus.LOCKED), statuses)
        assertTrue(lockPref.isLocked(Tag.CHECK_PIN_CODE, at(60.0 * 24 * 365)))
        lockPref.clearLockState(Tag.CHECK_PIN_CODE)
        assertFalse(lockPref.isLocked(Tag.CHECK_PIN_CODE, at(60.0)))
        assertEquals(LockStatus.NONE, fail(Tag.CHECK_PIN_CODE, 61.0))
    }

    @Test
    fun rapidCardInputFailuresLockForThirtyMinutes() {
        val statuses = listOf(0.0, 0.2, 0.4, 0.6).map { fail(Tag.CREDIT_CARD_INPUT, it) }
        assertEquals(listOf(LockStatus.NONE, LockStatus.NONE, LockStatus.WILL_BE_LOCK, LockStatus.LOCKED), statuses)
        assertTrue(lockPref.isLocked(Tag.CREDIT_CARD_INPUT, at(30.5)))
        // failures while locked neither count nor extend the lock
        assertEquals(LockStatus.LOCKED, fail(Tag.CREDIT_CARD_INPUT, 30.55))
        assertFalse(lockPref.isLocked(Tag.CREDIT_CARD_INPUT, at(30.6)))
        // the lock cleared the history: counting starts again
        assertEquals(LockStatus.NONE, fail(Tag.CREDIT_CARD_INPUT, 31.0))
        // tags are independent
        assertFalse(lockPref.isLocked(Tag.REFERENCE_CARD_INPUT, at(1.0)))
    }

    @Test
    fun smsLocksOnlyOnFourFailuresWithinFiveMinutes() {
        // spread out: no total-count limit for SMS
        val spread = (0..7).map { fail(Tag.SEND_SMS, it * 6.0) }
        assertTrue(spread.all { it == LockStatus.NONE })
        // then four within five minutes, after older failures that must have been dropped, not newer ones
        val burst = listOf(50.0, 51.0, 52.0, 53.0).map { fail(Tag.SEND_SMS, it) }
        assertEquals(listOf(LockStatus.NONE, LockStatus.NONE, LockStatus.WILL_BE_LOCK, LockStatus.LOCKED), burst)
        assertTrue(lockPref.isLocked(Tag.SEND_SMS, at(82.9)))
        assertFalse(lockPref.isLocked(Tag.SEND_SMS, at(83.0)))
    }
}
