/*
 * Maps lists of validation errors onto form fields through extension functions on a marker
 * interface. Each function first clears the error state of every field it receives, then applies
 * messages only for the error subtypes it recognises and skips the rest, so an empty list simply
 * resets the fields. The per-field variants set CommonTextField.error, and when two errors target
 * the same field the later one in the list wins. The summary variants mark fields through
 * applyFieldColors and gather the messages, one per line, into a single TextView whose visibility
 * depends on the kinds of error present.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import com.ixderix.passport.views.CommonTextField
import com.ixderix.passport.views.applyFieldColors

/**
 * Empty marker: a class that implements it can call the extension functions below.
 */
interface InputErrorHandler

fun InputErrorHandler.showPhoneNumberErrors(
    context: Context,
    phoneNumberErrors: List<PhoneNumberError>,
    commonTextFieldHomePhoneNumber: CommonTextField,
    textFieldMobile: CommonTextField?
) {
    // Cleared first so that a field fixed since the last validation no longer shows a stale
    // message.
    commonTextFieldHomePhoneNumber.error = ""
    textFieldMobile?.error = ""

    // Only the two length errors are shown. Because each match overwrites the field, the last
    // matching error decides the message.
    phoneNumberErrors.forEach { error ->
        when (error) {
            is PhoneNumberError.HomePhoneNumberInvalidLength -> {
                commonTextFieldHomePhoneNumber.error = context.getString(error.resId)
            }

            is PhoneNumberError.MobilePhoneNumberInvalidLength -> {
                // With a null mobile field this error is dropped silently.
                textFieldMobile?.error = context.getString(error.resId)

            }

            else -> Unit
        }
    }
}

fun InputErrorHandler.showPostalCodeErrors(
    context: Context,
    commonTextFieldPostalCode: CommonTextField,
    postalCodeErrors: List<PostalCodeError>
) {
    commonTextFieldPostalCode.error = ""

    postalCodeErrors.forEach { error ->
        when (error) {
            is PostalCodeError.Message -> {
                commonTextFieldPostalCode.error = context.getString(error.resId)
            }

            else -> Unit
        }
    }
}

/**
 * Each of the three fields is cleared and then set from its own UnavailableCharacter subtype, with
 * the offending text inserted into the message's format argument.
 */
fun InputErrorHandler.showAddressErrors(
    context: Context,
    addressErrors: List<AddressError>,
    commonTextFieldCity: CommonTextField,
    commonTextFieldTown: CommonTextField,
    commonTextFieldAddress: CommonTextField
) {
    commonTextFieldCity.error = ""
    commonTextFieldTown.error = ""
    commonTextFieldAddress.error = ""

    addressErrors.forEach { error ->
        when (error) {
            is AddressError.UnavailableCharacter.City -> {
                commonTextFieldCity.error = context.getString(error.resId, error.invalidString)
            }

            is AddressError.UnavailableCharacter.Town -> {
                commonTextFieldTown.error = context.getString(error.resId, error.invalidString)
            }

            is AddressError.UnavailableCharacter.Address -> {
                commonTextFieldAddress.error = context.getString(error.resId, error.invalidString)
            }

            else -> Unit
        }
    }
}

/**
 * Only handles MessageWithInvalidString. It also clears the address field, so calling it after
 * showAddressErrors removes an address error that call had set.
 */
fun InputErrorHandler.showAddressInvalidStringError(
    context: Context,
    commonTextFieldAddress: CommonTextField,
    addressErrors: List<AddressError>,
) {
    commonTextFieldAddress.error = ""

    for (addressError in addressErrors) {
        when (addressError) {
            is AddressError.MessageWithInvalidString -> {
                commonTextFieldAddress.error = context.getString(addressError.resId, addressError.invalidString)
            }

            else -> Unit
        }
    }
}

fun InputErrorHandler.showNameErrors(
    context: Context,
    nameErrors: List<NameError>,
    commonTextFieldLastName: CommonTextField,
    commonTextFieldFirstName: CommonTextField
) {
    commonTextFieldLastName.error = ""
    commonTextFieldFirstName.error = ""

    nameErrors.forEach { error ->
        when (error) {
            is NameError.NotHalfAlphanumeric.Last -> {
                commonTextFieldLastName.error = context.getString(error.resId)
            }

            is NameError.NotHalfAlphanumeric.First -> {
                commonTextFieldFirstName.error = context.getString(error.resId)
            }

            else -> Unit
        }
    }
}

fun InputErrorHandler.showNameReadingErrorSummary(
    context: Context,
    textViewNameReadingError: TextView,
    nameReadingErrors: List<NameReadingError>,
    commonTextFieldLastNameReading: CommonTextField,
    commonTextFieldFirstNameReading: CommonTextField
) {
    // エラーをリセット
    commonTextFieldLastNameReading.applyFieldColors(false)
    commonTextFieldFirstNameReading.applyFieldColors(false)

    // Visibility depends only on UnavailableCharacter errors. A non-empty list with no such error
    // hides the view and leaves empty text, since mapNotNull then yields an empty list.
    val systemError = nameReadingErrors
        .filterIsInstance<NameReadingError.UnavailableCharacter>()
        .isNotEmpty()
    textViewNameReadingError.isVisible = systemError

    // No errors: the text is cleared with null
    val messages = nameReadingErrors.takeIf { it.isNotEmpty() }?.mapNotNull { error ->
        when (error) {
            is NameReadingError.UnavailableCharacter.Last -> {
                commonTextFieldLastNameReading.applyFieldColors(true)
            }

            is NameReadingError.UnavailableCharacter.First -> {
                commonTextFieldFirstNameReading.applyFieldColors(true)
            }

            else -> Unit
        }

        // The first when only colours the field, and this when yields the message. For example,
        // errors for both Last and First colour both fields and produce two lines.
        when (error) {
            is NameReadingError.UnavailableCharacter -> {
                context.getString(error.resId, error.invalidString)
            }

            else -> null
        }
    }?.joinToString("\n")

    textViewNameReadingError.text = messages
}

fun InputErrorHandler.showNameErrorSummary(
    context: Context,
    textViewNameError: TextView,
    nameErrors: List<NameError>,
    commonTextFieldLastName: CommonTextField,
    commonTextFieldFirstName: CommonTextField
) {
    // エラーをリセット
    commonTextFieldLastName.applyFieldColors(false)
    commonTextFieldFirstName.applyFieldColors(false)

    // The summary is visible only when the list contains a NameError.Message. The text, however,
    // is built from UnparseableShiftJIS and UnavailableCharacter errors.
    val notHalfAlphanumericError = nameErrors
        .filterIsInstance<NameError.Message>()
        .isNotEmpty()
    textViewNameError.isVisible = notHalfAlphanumericError

    // No errors: the text is cleared with null
    val messages = nameErrors.takeIf { it.isNotEmpty() }?.mapNotNull { error ->
        when (error) {
            is NameError.UnparseableShiftJIS.Last -> {
                commonTextFieldLastName.applyFieldColors(true)
            }

            is NameError.UnparseableShiftJIS.First -> {
                commonTextFieldFirstName.applyFieldColors(true)
            }

            is NameError.UnavailableCharacter.Last -> {
                commonTextFieldLastName.applyFieldColors(true)
            }

            is NameError.UnavailableCharacter.First -> {
                commonTextFieldFirstName.applyFieldColors(true)
            }

            else -> Unit  // 他のエラー種別はここで処理しない
        }

        // UnparseableShiftJIS messages take no argument, while UnavailableCharacter messages
        // insert invalidString. Any other subtype maps to null and is dropped by mapNotNull.
        when (error) {
            is NameError.UnparseableShiftJIS -> {
                context.getString(error.resId)
            }
            is NameError.UnavailableCharacter -> {
                context.getString(error.resId, error.invalidString)
            }

            else -> null
        }
    }?.joinToString("\n")

    // Assigned even while the view is hidden, so the text is ready if a later call makes it
    // visible.
    textViewNameError.text = messages
}
