/*
 * Holds the state of a customer-info form with last and first name, birth date, a count and a
 * phone number, each in a MutableStateFlow exposed read-only. Every setter stores its value and
 * updates a matching error list or flag, and combine turns those into the confirm button's enabled
 * state. submit() reads the current values into a CustomerInfoRequest and publishes it as a
 * one-shot event through confirmEvents.
 */
package com.ixderix.passport.screen.userregistration.input

import android.app.Application

import androidx.compose.runtime.internal.StabilityInferred

import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.toHalfWidthAlphanumeric
import com.ixderix.passport.models.Event
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.NameError

import java.time.LocalDate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import com.ixderix.passport.utils.InputRuleUtils.isAtLeastThreeCharacters
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode

@StabilityInferred(parameters = 0)
class CustomerInfoInputForeignFragmentViewModel(
    application: Application,
    private val appPref: AppPref
) : BaseHandleFragmentViewModel(application) {

    private val lastName = MutableStateFlow("")
    val lastNameFlow: Flow<String> = lastName

    private val firstName = MutableStateFlow("")
    val firstNameFlow: Flow<String> = firstName

    /**
     * Starts as NameError.Blank rather than empty, so the confirm button stays disabled until a
     * name setter runs and validation passes.
     */
    private val errors = MutableStateFlow<List<NameError>>(listOf(NameError.Blank))
    val errorsFlow: Flow<List<NameError>> = errors

    private val birthDate = MutableStateFlow<LocalDate?>(null)
    val birthDateFlow: StateFlow<LocalDate?> = birthDate
    private val isBirthDateSelected = MutableStateFlow(false)

    private val count = MutableStateFlow(0)
    val countFlow: StateFlow<Int> = count
    private val isCountSelected = MutableStateFlow(false)

    private val phoneNumber = MutableStateFlow("")
    val phoneNumberFlow: Flow<String> = phoneNumber
    private val isPhoneNumberValid = MutableStateFlow(false)

    /**
     * Recomputed whenever any of the four inputs emits; all of them must hold at once, e.g. valid
     * names and a date but count 0 still gives false.
     */
    val isConfirmButtonEnabled = combine(
        errorsFlow,
        isBirthDateSelected,
        isCountSelected,
        isPhoneNumberValid
    ) { errors, isBirthDateSelected, isCountSelected, isPhoneNumberValid ->
        errors.isEmpty()
                && isBirthDateSelected
                && isCountSelected
                && isPhoneNumberValid
    }

    private val confirmEvent = MutableStateFlow<Event<CustomerInfoRequest>>(Event.None)
    /**
     * Event.None marks "nothing pending" and is filtered out. After a request is delivered, onEach
     * resets the state to None, so a later collector does not receive the old request again.
     */
    val confirmEvents = confirmEvent.filterNot { event -> event == Event.None }
        .onEach { confirmEvent.emit(Event.None) }

    fun setFirstName(firstName: String, isLoading: Boolean) {
        // While loading, the input is dropped and both the stored name and the errors keep their
        // previous values.
        if (isLoading) return
        this.firstName.value = firstName.toHalfWidthAlphanumeric()
        // Both names are validated together from their normalized stored values, so fixing one
        // name also refreshes errors that involve the other.
        errors.value = InputRuleUtils.validateName(lastName.value, this.firstName.value, true)
    }

    fun setLastName(lastName: String, isLoading: Boolean) {
        if (isLoading) return
        this.lastName.value = lastName.toHalfWidthAlphanumeric()
        errors.value = InputRuleUtils.validateName(this.lastName.value, firstName.value, true)
    }

    fun setBirthDate(year: Int, month: Int, day: Int) {
        // LocalDate.of throws on an impossible date such as month 2, day 30, leaving the date and
        // its flag unchanged.
        birthDate.value = LocalDate.of(year, month, day)
        isBirthDateSelected.value = birthDate.value != null
    }

    fun setCount(count: Int) {
        this.count.value = count
        // Only a positive count enables confirmation; 0 or a negative value sets the flag to
        // false.
        isCountSelected.value = this.count.value > 0
    }

    fun setPhoneNumber(homePhoneNumber: String) {
        phoneNumber.value = homePhoneNumber
        isPhoneNumberValid.value = phoneNumber.value.isAtLeastThreeCharacters()
    }

    fun submit() {
        val customerInfoRequest = CustomerInfoRequest(
            customerId = appPref.customerId().get(),
            lastName = lastName.value,
            firstName = firstName.value,
            birthday = birthDate.value.toString(),
            genderId = count.value.toExternalCode(),
            phoneNumber = phoneNumber.value,
            formType = 2
        )
        // Collectors of confirmEvents receive this request once, after which the state is reset to
        // Event.None.
        confirmEvent.value = Event.Some(customerInfoRequest)
    }

}
