/*
 * Holds the editable name, gender, birthday and home phone of a customer and sends them as an
 * update. The screen first fills the state with loadCustomerInfo, then passes user edits to the
 * setters. Each setter writes a private MutableStateFlow, exposed only as a read-only Flow or
 * StateFlow, and refreshes the validity state behind isUpdateButtonEnabled. onUpdateButtonClicked
 * reads the current values into a CustomerInfoRequest and reports the repository result through
 * responseEvent or errorEvent, with progress shown while the call runs.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.toHalfWidthAlphanumeric
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.NameError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.time.LocalDate
import com.ixderix.passport.utils.InputRuleUtils.isAtLeastThreeCharacters
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode

class CustomerInfoInputChangeForeignFragmentViewModel(
    application: Application,
    private val customerRepository: CustomerInfoRepository,
    private val appPref: AppPref
) :
    BaseHandleFragmentViewModel(application) {

    /**
     * Receives the repository's failure payload. It is posted from the failed callback.
     */
    private val errorEvent = SingleLiveEvent<ErrorData>()

    val responseEvent = SingleLiveEvent<CustomerInfoResponse>()

    /**
     * Each field keeps a mutable backing state and exposes it under a read-only type, so only
     * these methods can change it. Birthday and gender are exposed as StateFlow so their current
     * value can be read directly.
     */
    private val lastNameState = MutableStateFlow<String>("")
    private val lastNameFlow: Flow<String>
        get() = lastNameState
    val lastName: Flow<String>
        get() = lastNameFlow

    private val firstNameState = MutableStateFlow<String>("")
    private val firstNameFlow: Flow<String>
        get() = firstNameState
    val firstName: Flow<String>
        get() = firstNameFlow

    /**
     * This holds the result of the last InputRuleUtils.validateName run over both names. An empty
     * list counts as valid.
     */
    private val errorsState = MutableStateFlow<List<NameError>>(emptyList())
    private val errorsFlow: Flow<List<NameError>>
        get() = errorsState
    val errors: Flow<List<NameError>>
        get() = errorsFlow

    private val birthdayState = MutableStateFlow<LocalDate?>(null)
    private val birthdayFlow: StateFlow<LocalDate?>
        get() = birthdayState
    val birthday: StateFlow<LocalDate?>
        get() = birthdayFlow

    private val genderIdState = MutableStateFlow<Int>(0)
    private val genderIdFlow: StateFlow<Int>
        get() = genderIdState
    val genderId: StateFlow<Int>
        get() = genderIdFlow

    /**
     * This is derived by setGenderId and is not set directly.
     */
    private val genderSelectedState = MutableStateFlow<Boolean>(false)

    private val homePhoneState = MutableStateFlow<String>("")
    private val homePhoneFlow: Flow<String>
        get() = homePhoneState
    val homePhone: Flow<String>
        get() = homePhoneFlow

    private val homePhoneValidState = MutableStateFlow<Boolean>(false)

    /**
     * The button is enabled only when all three flags agree. For example, valid names and phone
     * with genderId 0 still give false.
     */
    val isUpdateButtonEnabled: Flow<Boolean> =
        combine(
            errorsFlow,
            genderSelectedState,
            homePhoneValidState,
        ) { errors, gender, tel ->
            errors.isEmpty() && gender && tel
        }

    /**
     * Last name is set before first name. The second validation then sees both new values, so
     * errors reflect the loaded pair.
     */
    fun loadCustomerInfo(customerInfoResponse: CustomerInfoResponse) {
        setLastName(customerInfoResponse.lastName ?: "", false)
        setFirstName(customerInfoResponse.firstName ?: "", false)
        setGenderId(
            customerInfoResponse.genderId.toInternalCode()
        )
        // The LocalDate.parse call expects ISO yyyy-MM-dd and throws on any other text. A null
        // birthday leaves the state null.
        birthdayState.value = customerInfoResponse.birthday?.let { LocalDate.parse(it) }
        setHomePhone(customerInfoResponse.phoneNumber ?: "")
    }

    fun setFirstName(firstName: String, skipUpdate: Boolean) {
        // When skipUpdate is true, the call changes neither the name nor the validation errors.
        if (skipUpdate) {
            return
        }
        // Names are normalised with toHalfWidthAlphanumeric before storing, and validation then
        // runs on the stored values. The phone number is stored unchanged.
        firstNameState.value = firstName.toHalfWidthAlphanumeric()
        errorsState.value =
            InputRuleUtils.validateName(
                lastNameState.value,
                firstNameState.value,
                true
            )
    }

    fun setGenderId(genderId: Int) {
        genderIdState.value = genderId
        // Any id above 0 counts as selected. For example, 0 gives false and 2 gives true.
        genderSelectedState.value = genderIdState.value > 0
    }

    fun setLastName(lastName: String, skipUpdate: Boolean) {
        if (skipUpdate) {
            return
        }
        lastNameState.value = lastName.toHalfWidthAlphanumeric()
        errorsState.value =
            InputRuleUtils.validateName(
                lastNameState.value,
                firstNameState.value,
                true
            )
    }

    fun setHomePhone(homePhoneNumber: String) {
        homePhoneState.value = homePhoneNumber
        homePhoneValidState.value =
            homePhoneState.value.isAtLeastThreeCharacters()
    }

    /**
     * The change is saved and confirmed: back to the customer info screen.
     */
    fun completeEdit() {
        clearPair()
    }

    fun onUpdateButtonClicked() {
        viewModelScope.launch {
            showProgress()
            // Birthday is serialised with LocalDate.toString, which gives the same ISO form that
            // loadCustomerInfo parses. Gender is mapped back with toExternalCode, the counterpart
            // of the toInternalCode used on load.
            val request = CustomerInfoRequest(
                customerId = appPref.customerId().get() as String,
                lastName = lastNameState.value,
                firstName = firstNameState.value,
                birthday = birthdayState.value?.toString(),
                genderId = genderIdState.value.toExternalCode(),
                phoneNumber = homePhoneState.value,
                formType = 2,
            )
            // hideProgress runs in both callbacks, so the indicator from showProgress is cleared
            // on success and on failure. postValue lets either callback run on any thread.
            customerRepository.registerCustomerInfo(
                request,
                success = { _, response ->
                    hideProgress()
                    responseEvent.postValue(response)
                },
                failed = { _, errors ->
                    hideProgress()
                    errorEvent.postValue(errors)
                }
            )
        }
    }
}
