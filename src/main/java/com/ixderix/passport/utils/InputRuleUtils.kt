/*
 * Validates user-entered addresses, email addresses, names, name readings, phone numbers and
 * postal codes, and adds small length checks and code mappings. Each validate method collects
 * every problem it finds into a new list rather than stopping at the first, so an empty list means
 * the input passed; only validateEmail returns early, on blank input. The isValid helpers reduce
 * those lists to a Boolean. Character rules rely on String extensions whose non-null results are
 * reported as the offending text.
 */
package com.ixderix.passport.utils

import com.ixderix.passport.extensions.canEncodeShiftJis
import com.ixderix.passport.extensions.extractJapaneseChars
import com.ixderix.passport.extensions.extractKatakana
import com.ixderix.passport.extensions.filterByPattern
import com.ixderix.passport.extensions.isAlphanumeric
import com.ixderix.passport.extensions.keepMultiByteChars
import com.ixderix.passport.extensions.keepSpecialChars
import com.ixderix.passport.extensions.removeWhitespace

object InputRuleUtils {
    /**
     * Null or blank input adds Blank.Full; a null address also skips the character check, but a
     * blank non-null one still runs through it.
     */
    fun validateFullAddress(address: String?): List<AddressError> {
        val errorList = mutableListOf<AddressError>()
        if (address.isNullOrBlank()) {
            errorList.add(AddressError.Blank.Full)
        }
        // The pattern matches a whole string containing at least one character outside the
        // bracketed allow-list; a non-null result of filterByPattern is reported as the invalid
        // text.
        address?.filterByPattern(".*[^\u3041-\u3093\u30a1-\u30f6\u30fc\u4e00-\u9fa0\u3005\uff10-\uff19\uff41-\uff5a\uff21-\uff3a\u30fc\uff01\uff0d\u2212\u30fc\u2500\uff01\uff1f\uff03\uff04\uff05\uff06\uff20\uff08\uff09\u300c\u300d\u3001\u3002\u301c\uff5e\u30fd\u30fe\u30f5\u30f6\uff1d\uff1e\uff1c\uff1b\uff5c\u300e\u300f\uff0a\uff40\uff0b\uff1a\u3000\u3003\u3006\u3007\u3008\u3009\u300a\u300b\u3010\u3011\u3012\u3013\u3014\u3015\u309b\u309c\u30fb\uff02\uff07\uff0c\uff0e\uff0f\uff3b\uff3c\uff3d\uff3e\uff3f\uff5b\uff5d\uffe3]+.*")?.let {
            errorList.add(AddressError.UnavailableCharacter.Full(invalidString = it))
        }
        return errorList
    }

    /**
     * Each part is checked on its own, so the list holds all Blank errors first, in city, town,
     * address order, then the character errors in that same order.
     */
    fun validateAddressParts(city: String?, town: String?, address: String?): List<AddressError> {
        val errorList = mutableListOf<AddressError>()
        if (city.isNullOrBlank()) {
            errorList.add(AddressError.Blank.City)
        }
        if (town.isNullOrBlank()) {
            errorList.add(AddressError.Blank.Town)
        }
        if (address.isNullOrBlank()) {
            errorList.add(AddressError.Blank.Address)
        }
        // This is the same allow-list pattern as validateFullAddress, repeated per part, so a
        // change to the permitted characters must be made in all four copies.
        val cityInvalidStr = city?.filterByPattern(
            ".*[^\u3041-\u3093\u30a1-\u30f6\u30fc\u4e00-\u9fa0\u3005\uff10-\uff19\uff41-\uff5a" +
                    "\uff21-\uff3a\u30fc\uff01\uff0d\u2212\u30fc\u2500\uff01\uff1f\uff03\uff04\uff05\uff06\uff20\uff08\uff09\u300c\u300d\u3001\u3002" +
                    "\u301c\uff5e\u30fd\u30fe\u30f5\u30f6\uff1d\uff1e\uff1c\uff1b\uff5c\u300e\u300f\uff0a\uff40\uff0b\uff1a\u3000\u3003\u3006\u3007" +
                    "\u3008\u3009\u300a\u300b\u3010\u3011\u3012\u3013\u3014\u3015\u309b\u309c\u30fb\uff02\uff07\uff0c\uff0e\uff0f\uff3b\uff3c\uff3d\uff3e\uff3f\uff5b\uff5d\uffe3]+.*"
        )
        val townInvalidStr = town?.filterByPattern(
            ".*[^\u3041-\u3093\u30a1-\u30f6\u30fc\u4e00-\u9fa0\u3005\uff10-\uff19\uff41-\uff5a" +
                    "\uff21-\uff3a\u30fc\uff01\uff0d\u2212\u30fc\u2500\uff01\uff1f\uff03\uff04\uff05\uff06\uff20\uff08\uff09\u300c\u300d\u3001\u3002" +
                    "\u301c\uff5e\u30fd\u30fe\u30f5\u30f6\uff1d\uff1e\uff1c\uff1b\uff5c\u300e\u300f\uff0a\uff40\uff0b\uff1a\u3000\u3003\u3006\u3007" +
                    "\u3008\u3009\u300a\u300b\u3010\u3011\u3012\u3013\u3014\u3015\u309b\u309c\u30fb\uff02\uff07\uff0c\uff0e\uff0f\uff3b\uff3c\uff3d\uff3e\uff3f\uff5b\uff5d\uffe3]+.*"
        )
        val addressInvalidStr = address?.filterByPattern(
            ".*[^\u3041-\u3093\u30a1-\u30f6\u30fc\u4e00-\u9fa0\u3005\uff10-\uff19\uff41-\uff5a" +
                    "\uff21-\uff3a\u30fc\uff01\uff0d\u2212\u30fc\u2500\uff01\uff1f\uff03\uff04\uff05\uff06\uff20\uff08\uff09\u300c\u300d\u3001\u3002" +
                    "\u301c\uff5e\u30fd\u30fe\u30f5\u30f6\uff1d\uff1e\uff1c\uff1b\uff5c\u300e\u300f\uff0a\uff40\uff0b\uff1a\u3000\u3003\u3006\u3007" +
                    "\u3008\u3009\u300a\u300b\u3010\u3011\u3012\u3013\u3014\u3015\u309b\u309c\u30fb\uff02\uff07\uff0c\uff0e\uff0f\uff3b\uff3c\uff3d\uff3e\uff3f\uff5b\uff5d\uffe3]+.*"
        )
        cityInvalidStr?.let { errorList.add(AddressError.UnavailableCharacter.City(invalidString = it)) }
        townInvalidStr?.let { errorList.add(AddressError.UnavailableCharacter.Town(invalidString = it)) }
        addressInvalidStr?.let { errorList.add(AddressError.UnavailableCharacter.Address(invalidString = it)) }
        return errorList
    }

    /**
     * isMember turns off both '@' rules, and doubleByteAvailable swaps the ASCII and dot-placement
     * rules for a multi-byte check.
     */
    fun validateEmail(
        email: String,
        isMember: Boolean = true,
        doubleByteAvailable: Boolean = false
    ): List<EmailError> {
        val errorList = mutableListOf<EmailError>()
        val trimmedEmail = email.removeWhitespace()
        // メールアドレス必須確認
        if (trimmedEmail.isBlank()) {
            errorList.add(EmailError.Blank)
            // Returning here keeps the later first() and last() calls from ever seeing an empty
            // string.
            return errorList
        }
        if (doubleByteAvailable) {
            // In this branch the dot-placement rule is never applied.
            trimmedEmail.keepMultiByteChars().let {
                if (it.isNotBlank()) errorList.add(EmailError.UnavailableFullWidthCharacter(invalidString = it))
            }
        } else {
            trimmedEmail.keepSpecialChars().let { keepSpecialChars ->
                // 使用可能文字のみで構成
                // @-ASCII文字とピリオドのみ許容
                // 先頭と後尾にピリオドは使用不可
                // ピリオドが連続している
                // @前にピリオド
                if (Regex(""".*[^a-zA-Z\d!#$%&'*+\-/=?^_{|}~@.`]+.*""").matches(trimmedEmail)) {
                    // The reported text comes from keepSpecialChars, not from the regex match.
                    errorList.add(EmailError.UnavailableCharacter(invalidString = keepSpecialChars))
                }
                if (
                    trimmedEmail.first() == '.' ||
                    trimmedEmail.last() == '.' ||
                    trimmedEmail.indexOf("..") != -1 ||
                    trimmedEmail.indexOf(".@") != -1
                )
                    errorList.add(EmailError.WrongAtSignAndDotPlace())
            }
        }
        // メールアドレス＠が含まれているか
        with(trimmedEmail.indexOf('@') != -1) {
            // Inside with, this is whether the address contains an '@'.
            if (!this && !isMember) errorList.add(EmailError.NonAtMark())
            // '@'が含まれている場合（'@'の後に'.'が必要）
            if (this && !isMember) {
                // '@'以降に'.'が含まれていない場合
                with(trimmedEmail.substringAfterLast('@').indexOf('.') == -1) {
                    if (this) errorList.add(EmailError.NonPeriodAfterAtMark())
                }
            }
        }
        return errorList
    }

    /**
     * halfAlphanumeric picks one of two rule sets: isAlphanumeric per part, or Shift_JIS
     * encodability plus Japanese-character extraction.
     */
    fun validateName(lastName: String, firstName: String, halfAlphanumeric: Boolean = false): List<NameError> {
        val errorList = mutableListOf<NameError>()
        // 苗字か名前が未入力の場合
        if (lastName.isBlank() || firstName.isBlank()) {
            // One Blank error covers both parts, and a blank part still goes through the character
            // rules below.
            errorList.add(NameError.Blank)
        }
        if (halfAlphanumeric) {
            if (!lastName.isAlphanumeric()) errorList.add(NameError.NotHalfAlphanumeric.Last())
            if (!firstName.isAlphanumeric()) errorList.add(NameError.NotHalfAlphanumeric.First())
        } else {
            val lastNameIsShiftJis = lastName.canEncodeShiftJis()
            val firstNameIsShiftJis = firstName.canEncodeShiftJis()
            // 苗字が非shiftjis
            if (!lastNameIsShiftJis) errorList.add(NameError.UnparseableShiftJIS.Last)
            // 名前が非shiftjis
            if (!firstNameIsShiftJis) errorList.add(NameError.UnparseableShiftJIS.First)
            // 日本語抽出
            val japaneseLastName = lastName.extractJapaneseChars()
            // A non-null extraction result is reported as that part's unavailable text.
            val japaneseFirstName = firstName.extractJapaneseChars()
            // 苗字利用可能図形文字外
            japaneseLastName?.let { errorList.add(NameError.UnavailableCharacter.Last(invalidString = it)) }
            // 名前利用可能図形文字外
            japaneseFirstName?.let { errorList.add(NameError.UnavailableCharacter.First(invalidString = it)) }
        }
        return errorList
    }

    /** One name part checked by the rules of [validateName]. */
    fun isValidName(name: String?): Boolean = name != null && validateName(name, name).isEmpty()

    /** One name reading (katakana) part checked by the rules of [validateNameReading]. */
    fun isValidNameReading(name: String?): Boolean = validateNameReading(name, name).isEmpty()

    /**
     * Null parts add Blank and skip the katakana check; errors are added with the last name first,
     * whatever order the extractions ran in.
     */
    fun validateNameReading(lastName: String?, firstName: String?): List<NameReadingError> {
        val errorList = mutableListOf<NameReadingError>()
        // 苗字か名前が未入力の場合
        if (lastName.isNullOrBlank() || firstName.isNullOrBlank()) {
            errorList.add(NameReadingError.Blank)
        }
        val firstNameInvalidCharacters = firstName?.extractKatakana()
        val lastNameInvalidCharacters = lastName?.extractKatakana()
        lastNameInvalidCharacters?.let { errorList.add(NameReadingError.UnavailableCharacter.Last(invalidString = it)) }
        firstNameInvalidCharacters?.let { errorList.add(NameReadingError.UnavailableCharacter.First(invalidString = it)) }
        return errorList
    }

    /**
     * A length inside a range means too short: mobile lengths 1 to 10 and home lengths 1 to 9
     * fail, length 0 is left to Blank, and there is no upper bound.
     */
    private val mobilePhoneLengthRange = 1..10
    private val homePhoneLengthRange = 1..9

    fun validatePhoneNumbers(homePhoneNumber: String, mobile: String?): List<PhoneNumberError> {
        val errorList = mutableListOf<PhoneNumberError>()
        // Blank is added only when neither number is entered, so either one alone is enough.
        if (homePhoneNumber.isBlank() && mobile.isNullOrBlank()) errorList.add(PhoneNumberError.Blank)
        // A null mobile gives a null length, which the standard library's nullable contains treats
        // as outside the range.
        if (mobile?.length in mobilePhoneLengthRange) errorList.add(PhoneNumberError.MobilePhoneNumberInvalidLength())
        if (homePhoneNumber.length in homePhoneLengthRange) errorList.add(PhoneNumberError.HomePhoneNumberInvalidLength())
        return errorList
    }

    /**
     * Lengths 1 to 6 are too short; an empty code gets only Blank, and seven or more characters
     * pass.
     */
    private val postalCodeLengthRange = 1..6

    fun validatePostalCode(postalCode: String): List<PostalCodeError> {
        val errorList = mutableListOf<PostalCodeError>()
        if (postalCode.isBlank()) errorList.add(PostalCodeError.Blank)
        if (postalCode.length in postalCodeLengthRange) errorList.add(PostalCodeError.PostalCodeInvalidLength())
        return errorList
    }

    /** The older layer's input screens: a postal code that [validatePostalCode] accepts. */
    fun isValidPostalCode(postalCode: String): Boolean = validatePostalCode(postalCode).isEmpty()

    /** The older layer's input screens: nothing entered. */
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * Maps 1, 3 and 9 to 1, 2 and 3, and toExternalCode is its inverse for those; null and any
     * other value become 0, which maps back to 0.
     */
    fun Int?.toInternalCode(): Int {
        return when (this) {
            1 -> 1
            3 -> 2
            9 -> 3
            else -> 0
        }
    }

    fun Int?.toExternalCode(): Int {
        return when (this) {
            1 -> 1
            2 -> 3
            3 -> 9
            else -> 0
        }
    }

    /**
     * Null counts as length 0, so it returns false.
     */
    fun String?.isAtLeastThreeCharacters(): Boolean {
        val length = this?.length ?: 0
        return length >= 3
    }

    /**
     * Both ends are inclusive: 7 characters fail, 8 and 256 pass, 257 fails.
     */
    private val passwordLengthRange = 8..256

    fun CharSequence?.isValidPasswordLength(): Boolean {
        // Blank text fails even with an in-range length, such as eight spaces.
        return !(this.isNullOrBlank() || this.length !in passwordLengthRange)
    }

    /**
     * The older layer's rule for passwords and confirmation codes: not empty, single-byte
     * characters only, no spaces.
     */
    fun hasValidCharacters(text: String?): Boolean =
        !text.isNullOrEmpty() && text.keepMultiByteChars().isEmpty() && text.none { it.isWhitespace() }

    /**
     * Which phone numbers the older layer's forms hold: 3 both, 1 the fixed phone only, 2 the
     * mobile phone only, 0 neither.
     */
    fun phoneEntryMode(phoneNumber: String?, mobilePhoneNumber: String?): Int =
        (if (phoneNumber.isNullOrEmpty()) 0 else 1) + (if (mobilePhoneNumber.isNullOrEmpty()) 0 else 2)

    /**
     * An empty or null receiver gives false, a null list true and an empty list false; an empty
     * string in the list matches any non-empty receiver.
     */
    fun String?.containsAny(list: List<String>?): Boolean {
        if (this.isNullOrEmpty()) return false
        if (list == null) return true
        if (list.isEmpty()) return false
        list.forEach {
            if (this.contains(it)) return true
        }
        return false
    }

    /**
     * Unlike the six and seven character checks, blank text is not rejected, so sixteen spaces
     * pass.
     */
    fun String?.isSixteenCharacters(): Boolean{
        if (this == null) return false
        return this.length == 16
    }

    fun String?.isSevenCharacters(): Boolean{
        return !(this.isNullOrBlank() || this.length != 7)
    }

    /**
     * Equal to the lower bound of passwordLengthRange but a separate value, so changing one leaves
     * the other as it is.
     */
    const val minLength: Int = 8

    fun String?.isSixCharacters(): Boolean {
        return !(this.isNullOrBlank() || this.length != 6)
    }
}
