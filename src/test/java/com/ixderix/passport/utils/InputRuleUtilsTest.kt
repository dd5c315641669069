/*
 * Calls InputRuleUtils' validators and the full-width conversion extensions directly and compares
 * the returned error lists. The list's order and subclasses (First, Last, Town, Address) tell
 * which field failed. Several cases feed a conversion's output into a validator, in the same order
 * as the form: convert first, then validate.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.extensions.toFullWidthAlphanumeric
import com.ixderix.passport.extensions.toFullWidthDigitsAndKana
import com.ixderix.passport.utils.InputRuleUtils.isSevenCharacters
import com.ixderix.passport.utils.InputRuleUtils.isSixCharacters
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The input rules of sign-up, login, password reset and the customer-info form. */
class InputRuleUtilsTest {
    @Test
    fun emailCharactersAndPeriodPlacement() {
        // An ASCII space and an ideographic space (U+3000) both count as blank.
        assertEquals(listOf(EmailError.Blank), InputRuleUtils.validateEmail(" \u3000"))
        // spaces are dropped before checking
        assertEquals(emptyList<EmailError>(), InputRuleUtils.validateEmail(" ta ro@example.jp", isMember = false))
        // The offending characters are reported in invalidString.
        assertEquals(listOf(EmailError.UnavailableCharacter(invalidString = "あ")), InputRuleUtils.validateEmail("taあro@example.jp"))
        // A period right before the at sign is a placement error.
        assertEquals(listOf(EmailError.WrongAtSignAndDotPlace()), InputRuleUtils.validateEmail("taro.@example.jp"))
        // With doubleByteAvailable the full-width characters are reported as full-width, and only
        // that error is listed, though the period also sits before the at sign.
        assertEquals(
            listOf(EmailError.UnavailableFullWidthCharacter(invalidString = "たろ")),
            InputRuleUtils.validateEmail("たろ.@example.jp", doubleByteAvailable = true)
        )
    }

    @Test
    fun contactAddressNeedsAtMarkAndPeriodAfterIt() {
        // Non-member contact addresses need an at sign, then a period somewhere after it.
        assertEquals(listOf(EmailError.NonAtMark()), InputRuleUtils.validateEmail("taro", isMember = false))
        assertEquals(listOf(EmailError.NonPeriodAfterAtMark()), InputRuleUtils.validateEmail("taro@example", isMember = false))
    }

    @Test
    fun nameMustBeShiftJisJapanese() {
        assertEquals(emptyList<NameError>(), InputRuleUtils.validateName("山田", "太郎"))
        // A blank field gives one Blank error and no character errors.
        assertEquals(listOf(NameError.Blank), InputRuleUtils.validateName("", "太郎"))
        // half-width kana encodes in Shift_JIS but is not an allowed character
        assertEquals(listOf(NameError.UnavailableCharacter.First(invalidString = "ｱ")), InputRuleUtils.validateName("山田", "ｱ"))
        // A character outside the Basic Multilingual Plane, written as a surrogate pair, fails
        // both the Shift_JIS check and the character check. The first argument is the family name,
        // so these errors are reported as Last.
        assertEquals(
            listOf(NameError.UnparseableShiftJIS.Last, NameError.UnavailableCharacter.Last(invalidString = "\uD842\uDFB7")),
            InputRuleUtils.validateName("\uD842\uDFB7田", "太郎")
        )
        // In half-alphanumeric mode "Smith" passes but "J." does not, and the error names the
        // first-name field.
        assertEquals(listOf(NameError.NotHalfAlphanumeric.First()), InputRuleUtils.validateName("Smith", "J.", halfAlphanumeric = true))
    }

    @Test
    fun nameReadingIsFullWidthKatakanaAfterConversion() {
        // A null reading counts as blank.
        assertEquals(listOf(NameReadingError.Blank), InputRuleUtils.validateNameReading(null, "タロウ"))
        // Hiragana is not accepted for the family-name reading.
        assertEquals(
            listOf(NameReadingError.UnavailableCharacter.Last(invalidString = "やまだ")),
            InputRuleUtils.validateNameReading("やまだ", "タロウ")
        )
        // the form converts half-width kana (with voiced marks) before validating
        val converted = "ﾀﾞｲﾏﾙ".toFullWidthAlphanumeric()
        // Voiced marks merge with their kana, so five half-width characters become four full-width
        // ones.
        assertEquals("ダイマル", converted)
        assertEquals(emptyList<NameReadingError>(), InputRuleUtils.validateNameReading(converted, "ﾊﾟｽ".toFullWidthAlphanumeric()))
    }

    @Test
    fun addressAcceptsOnlyFullWidthTextAfterConversion() {
        // A blank town and a half-width address are reported together, with the address's
        // offending characters collected in invalidString.
        assertEquals(
            listOf(AddressError.Blank.Town, AddressError.UnavailableCharacter.Address(invalidString = "1-")),
            InputRuleUtils.validateAddressParts("千代田区", "", "1-1")
        )
        // the form stores address parts converted to full width
        assertEquals("１－１", "1-1".toFullWidthDigitsAndKana())
        assertEquals(emptyList<AddressError>(), InputRuleUtils.validateAddressParts("千代田区", "丸の内", "1-1".toFullWidthDigitsAndKana()))
    }

    @Test
    fun phoneAndPostalCodeLengths() {
        assertEquals(listOf(PhoneNumberError.Blank), InputRuleUtils.validatePhoneNumbers("", null))
        // An empty landline is allowed when a mobile number is given, but the mobile needs 11
        // digits: 10 fail.
        assertEquals(listOf(PhoneNumberError.MobilePhoneNumberInvalidLength()), InputRuleUtils.validatePhoneNumbers("", "0901234567"))
        assertEquals(emptyList<PhoneNumberError>(), InputRuleUtils.validatePhoneNumbers("", "09012345678"))
        assertEquals(listOf(PostalCodeError.Blank), InputRuleUtils.validatePostalCode(""))
        // Postal codes must have exactly seven characters.
        assertEquals(listOf(PostalCodeError.PostalCodeInvalidLength()), InputRuleUtils.validatePostalCode("123456"))
        assertEquals(emptyList<PostalCodeError>(), InputRuleUtils.validatePostalCode("1234567"))
        assertTrue("1234567".isSevenCharacters())
    }

    @Test
    fun passwordAndOneTimeCodeLengths() {
        // Passwords of 8 to 256 characters pass; eight spaces fail despite the length.
        assertFalse("a".repeat(7).isValidPasswordLength())
        assertTrue("a".repeat(8).isValidPasswordLength())
        assertTrue("a".repeat(256).isValidPasswordLength())
        assertFalse("a".repeat(257).isValidPasswordLength())
        assertFalse(" ".repeat(8).isValidPasswordLength())
        // One-time codes must have exactly six characters.
        assertTrue("123456".isSixCharacters())
        assertFalse("12345".isSixCharacters())
    }
}
