/*
 * Checks the card-number formatter and DateUtils' conversion of picker dates, their reformatting
 * and the formatting of periods, each against a fixed expected string.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.extensions.formatCardNumber
import org.junit.Assert.assertEquals
import org.junit.Test

/** Card numbers on the member card and dates sent or shown: birthdays, validity periods. */
class DisplayFormatTest {
    @Test
    fun cardNumberIsGroupedByFourOrMaskedWhenNotSixteenDigits() {
        // Dashes are dropped and the 16 digits regrouped by four; 15 digits give four masked
        // groups.
        assertEquals("1234 5678 9012 3456", "1234-5678-9012-3456".formatCardNumber())
        assertEquals("−−−− −−−− −−−− −−−−", "123456789012345".formatCardNumber())
    }

    @Test
    fun pickerDatesAreSentAsPaddedIsoDatesAndShownInTheGivenFormat() {
        // the picker's month is zero-based
        assertEquals("2024-01-05", DateUtils.toDateString(2024, 0, 5))
        assertEquals("1990-12-31", DateUtils.toDateString(1990, 11, 31))
        assertEquals("2024/01/05", DateUtils.reformatDate("2024-01-05", "yyyy/MM/dd"))
        // A date not in yyyy-MM-dd form comes back as an empty string rather than an exception.
        assertEquals("", DateUtils.reformatDate("05/01/2024", "yyyy/MM/dd"))
        assertEquals("2024/01/05 - 2024/02/05", DateUtils.formatPeriod("yyyy/MM/dd", "%s - %s", "2024-01-05", "2024-02-05"))
        // A missing end date gives an empty period string.
        assertEquals("", DateUtils.formatPeriod("yyyy/MM/dd", "%s - %s", "2024-01-05", null))
    }
}
