/*
 * Checks compareVersions, which compares dotted version strings segment by segment as integers and
 * returns -1, 0 or 1.
 */
package com.ixderix.passport.extensions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The force-update rule of the start-up chain: "3.12.3".compareVersions(app_info.android_version) < 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CompareVersionsTest {
    @Test
    fun segmentsCompareAsNumbersAndMissingOnesCountAsZero() {
        // As text "1.2.10" would sort below "1.2.9". Numerically 10 > 9 gives 1.
        assertEquals(1, "1.2.10".compareVersions("1.2.9"))
        assertEquals(-1, "3.12.3".compareVersions("3.13.0"))
        // "1.2" is treated as "1.2.0", so the result is 0.
        assertEquals(0, "1.2".compareVersions("1.2.0"))
    }

    /**
     * The number parse of "x" is not caught and reaches the caller.
     */
    @Test(expected = NumberFormatException::class)
    fun aNonNumericSegmentThrows() {
        "1.x".compareVersions("1.0")
    }
}
