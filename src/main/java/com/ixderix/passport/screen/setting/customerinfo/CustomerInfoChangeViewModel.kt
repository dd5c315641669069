/*
 * Holds the editable state of the customer-info change form and sends it back through
 * CustomerInfoRepository. Each setter stores one field, normalizing a few of them, then re-runs
 * the matching InputRuleUtils validator and writes the result into an error list. These error
 * lists, plus the gender flag, are combined into the flow that enables the update button.
 * loadCustomerInfo fills every field from a CustomerInfoResponse through the same setters, so the
 * error state matches the loaded data. onUpdateButtonClicked then reads the current values back
 * into a CustomerInfoRequest.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.toFullWidthAlphanumeric
import com.ixderix.passport.extensions.toFullWidthDigitsAndKana
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.utils.AddressError
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.NameError
import com.ixderix.passport.utils.NameReadingError
import com.ixderix.passport.utils.PhoneNumberError
import com.ixderix.passport.utils.PostalCodeError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.time.LocalDate
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode

/**
 * 会員情報変更のViewModel (Flow + LiveData)
 */
class CustomerInfoChangeViewModel(
    application: Application,
    private val customerRepository: CustomerInfoRepository,
    private val appPref: AppPref
) : BaseHandleFragmentViewModel(application) {

    // error
    private val errorEvent = SingleLiveEvent<ErrorData>()
    /**
     * Receives the response of a successful update, posted from the OnSuccess callback in
     * onUpdateButtonClicked.
     */
    val customerInfoResponseEvent = SingleLiveEvent<CustomerInfoResponse>()

    private val _lastName = MutableStateFlow("")
    val lastNameFlow: Flow<String> = _lastName

    private val _firstName = MutableStateFlow("")
    val firstNameFlow: Flow<String> = _firstName

    private val _lastNameReading = MutableLiveData("")
    val lastNameReading: LiveData<String> = _lastNameReading

    private val _firstNameReading = MutableLiveData("")
    val firstNameReading: LiveData<String> = _firstNameReading

    /**
     * Error lists start empty, so each group counts as valid until its setter has run at least
     * once.
     */
    private val _nameErrorsFlow: MutableStateFlow<List<NameError>> =
        MutableStateFlow(emptyList())
    val nameErrorsFlow: Flow<List<NameError>> = _nameErrorsFlow
    private val _nameReadingErrorsFlow: MutableStateFlow<List<NameReadingError>> =
        MutableStateFlow(emptyList())
    val nameReadingErrorsFlow: Flow<List<NameReadingError>> = _nameReadingErrorsFlow

    /**
     * combine emits once both sources have a value; both are StateFlows, so this starts at true
     * (both lists empty).
     */
    private val _isNameValid: Flow<Boolean> = combine(
        nameErrorsFlow,
        nameReadingErrorsFlow
    ) { nameErrors, readingErrors ->
        nameErrors.isEmpty() && readingErrors.isEmpty()
    }

    private val _birthday = MutableStateFlow<LocalDate?>(null)
    val birthday: StateFlow<LocalDate?> = _birthday

    private val _genderId = MutableStateFlow(0)
    val genderId: StateFlow<Int> = _genderId
    private val _genderSelected = MutableStateFlow(false)

    private val _mobilePhoneNumber = MutableStateFlow("")
    val mobilePhoneNumber: Flow<String> = _mobilePhoneNumber
    private val _homePhoneNumber = MutableStateFlow("")
    val homePhoneNumber: Flow<String> = _homePhoneNumber
    private val _phoneNumberErrors = MutableStateFlow<List<PhoneNumberError>>(emptyList())
    val phoneNumberErrors: Flow<List<PhoneNumberError>> = _phoneNumberErrors

    private val _postalCode = MutableStateFlow("")
    val postalCode: Flow<String> = _postalCode
    private val _postalCodeErrors = MutableStateFlow<List<PostalCodeError>>(emptyList())
    val postalCodeErrors: Flow<List<PostalCodeError>> = _postalCodeErrors

    private val _address = MutableLiveData("")
    val address: LiveData<String> = _address
    private val _addressErrors = MutableStateFlow<List<AddressError>>(emptyList())
    val addressErrors: Flow<List<AddressError>> = _addressErrors

    private val _subscribeDm = MutableStateFlow(true)

    private val _isFullAddressValid: Flow<Boolean> = combine(
        postalCodeErrors,
        addressErrors
    ) { postalCodeErrors, addressErrors ->
        postalCodeErrors.isEmpty() && addressErrors.isEmpty()
    }

    /**
     * Initially false, because _genderSelected starts false even though every error list starts
     * empty. It turns true only when all four inputs agree at once.
     */
    private val isUpdateButtonEnabled: Flow<Boolean> = combine(
        _isNameValid,
        _genderSelected,
        phoneNumberErrors,
        _isFullAddressValid,
    ) { nameValid, genderSelected, phoneNumberErrors, isFullAddressValid ->
        nameValid && genderSelected && phoneNumberErrors.isEmpty() && isFullAddressValid
    }

    /**
     * Exposes the private combined flow. The view has no way to change it other than through the
     * setters.
     */
    fun isUpdateButtonEnabled(): Flow<Boolean> = isUpdateButtonEnabled

    fun setLastName(lastName: String, silent: Boolean) {
        // A silent call is a no-op: neither the value nor its error list is updated.
        if (silent) return
        _lastName.value = lastName
        // Validates last and first name together, so editing one re-checks the pair against the
        // other's current value.
        _nameErrorsFlow.value = InputRuleUtils.validateName(_lastName.value, _firstName.value)
    }

    fun setFirstName(firstName: String, silent: Boolean) {
        if (silent) return
        _firstName.value = firstName
        _nameErrorsFlow.value = InputRuleUtils.validateName(_lastName.value, _firstName.value)
    }

    fun setLastNameReading(lastNameReading: String, silent: Boolean) {
        if (silent) return
        // The stored reading is the toFullWidthAlphanumeric result, not the raw input, and that
        // converted value is what gets validated and later sent.
        _lastNameReading.value = lastNameReading.toFullWidthAlphanumeric()
        // Both readings are validated as a pair, taken from LiveData values that are read
        // synchronously here.
        _nameReadingErrorsFlow.value =
            InputRuleUtils.validateNameReading(_lastNameReading.value, _firstNameReading.value)
    }

    fun setFirstNameReading(firstNameReading: String, silent: Boolean) {
        if (silent) return
        _firstNameReading.value = firstNameReading.toFullWidthAlphanumeric()
        _nameReadingErrorsFlow.value =
            InputRuleUtils.validateNameReading(_lastNameReading.value, _firstNameReading.value)
    }

    fun setGenderId(id: Int) {
        _genderId.value = id
        // Derives the selection flag from the id. For example, 0 (the initial value) or any
        // negative id leaves gender unselected and the update button disabled.
        _genderSelected.value = _genderId.value > 0
    }

    fun setMobilePhoneNumber(mobilePhoneNumber: String, silent: Boolean) {
        if (silent) return
        _mobilePhoneNumber.value = mobilePhoneNumber
        // Home and mobile numbers are validated together, so one list reports errors for the pair
        // whichever field changed.
        _phoneNumberErrors.value =
            InputRuleUtils.validatePhoneNumbers(_homePhoneNumber.value, _mobilePhoneNumber.value)
    }

    fun setHomePhoneNumber(homePhoneNumber: String, silent: Boolean) {
        if (silent) return
        _homePhoneNumber.value = homePhoneNumber
        _phoneNumberErrors.value =
            InputRuleUtils.validatePhoneNumbers(_homePhoneNumber.value, _mobilePhoneNumber.value)
    }

    fun setPostalCode(postalCode: String, silent: Boolean) {
        if (silent) return
        _postalCode.value = postalCode
        // The postal code is stored exactly as given. Hyphen removal happens only in
        // loadCustomerInfo.
        _postalCodeErrors.value = InputRuleUtils.validatePostalCode(_postalCode.value)
    }

    fun setAddress(address: String, silent: Boolean) {
        if (silent) return
        // The address is stored after toFullWidthDigitsAndKana, and the converted text is what
        // validateFullAddress sees.
        _address.value = address.toFullWidthDigitsAndKana()
        _addressErrors.value = InputRuleUtils.validateFullAddress(_address.value)
    }

    fun setSubscribeDm(value: Boolean) {
        _subscribeDm.value = value
    }

    /**
     * Goes through the public setters with silent = false so every validator runs. After loading,
     * the error lists and button state reflect the server data without any user edit.
     */
    fun loadCustomerInfo(customerInfoResponse: CustomerInfoResponse) {
        // 設定
        customerInfoResponse.lastName.let { text ->
            setLastName(text.orEmpty(), false)
        }
        // A null name field becomes "" through orEmpty() before reaching the setter, so the
        // validator receives an empty string rather than null.
        customerInfoResponse.firstName.let { text ->
            setFirstName(text.orEmpty(), false)
        }
        customerInfoResponse.lastNameKana.let { text ->
            setLastNameReading(text.orEmpty(), false)
        }
        customerInfoResponse.firstNameKana.let { text ->
            setFirstNameReading(text.orEmpty(), false)
        }

        // The response's gender code is converted with toInternalCode before setGenderId decides
        // whether a gender counts as selected.
        customerInfoResponse.genderId.let { text ->
            setGenderId(text.toInternalCode())
        }

        // LocalDate.parse expects ISO-8601 text such as "1990-04-01"; text in any other form
        // throws DateTimeParseException. A null birthday clears the field.
        customerInfoResponse.birthday.let { text ->
            _birthday.value = text?.let { LocalDate.parse(it) }
        }

        customerInfoResponse.mobilePhoneNumber.let{ text ->
            setMobilePhoneNumber(text.orEmpty(),false)
        }
        customerInfoResponse.phoneNumber.let{ text ->
            setHomePhoneNumber(text.orEmpty(),false)
        }

        // Hyphens are stripped before storing, e.g. "123-4567" becomes "1234567"; a null zip
        // becomes "".
        customerInfoResponse.zip.let {  text ->
            setPostalCode(text?.replace("-", "").orEmpty(), false)
        }
        customerInfoResponse.address.let {  text ->
            setAddress(text.orEmpty(), false)
        }

        // The DM flag is read from the argument; it is true only when the response has
        // isSubscribeDm == 1.
        var flag = false
        // Any other value, including null or 0, keeps flag false.
        customerInfoResponse.let { data ->
            if (data.isSubscribeDm == 1) flag = true
        }
        setSubscribeDm(flag)
    }

    /**
     * The change is saved and confirmed: back to the customer info screen.
     */
    fun completeEdit() {
        // Delegates to clearPair from the base view model; nothing else is reset here.
        clearPair()
    }

    fun onUpdateButtonClicked() {
        // Runs in viewModelScope, so the request is abandoned if the view model is cleared before
        // it starts.
        viewModelScope.launch {
            // Progress is shown before the request is built. Both callbacks below hide it again,
            // so it is dismissed on success and on failure.
            showProgress()
            // The internal gender id is converted back with toExternalCode, the reverse direction
            // of the toInternalCode used when loading.
            val genderId = _genderId.value.toExternalCode()
            // Encodes the DM flag as 1/0, the same convention loadCustomerInfo reads from
            // isSubscribeDm.
            val isSubscribeDm = if (_subscribeDm.value) 1 else 0
            // The body is built from the current field values, with birthday sent as
            // LocalDate.toString() (ISO text, or null when unset) and zip without hyphens if it
            // came from loading.
            val body = CustomerInfoRequest(
                customerId = appPref.customerId().get(),
                lastName = _lastName.value,
                firstName = _firstName.value,
                lastNameKana = _lastNameReading.value,
                firstNameKana = _firstNameReading.value,
                birthday = _birthday.value?.toString(),
                genderId = genderId,
                zip = _postalCode.value,
                address = _address.value,
                mobilePhoneNumber = _mobilePhoneNumber.value,
                phoneNumber = _homePhoneNumber.value,
                isSubscribeDm = isSubscribeDm,
                formType = 1
            )
            // The request is sent regardless of isUpdateButtonEnabled. Disabling the button is the
            // view's job.
            customerRepository.registerCustomerInfo(
                body,
                OnApiCallBack.OnSuccess { _, response ->
                    hideProgress()
                    // postValue is used because the callback thread is not guaranteed to be the
                    // main thread.
                    customerInfoResponseEvent.postValue(response)
                },
                OnApiCallBack.OnFailed { statusCode, data ->
                    hideProgress()
                    // Failure data is posted to errorEvent, and the status code is not used.
                    errorEvent.postValue(data)
                }
            )
        }
    }
}
