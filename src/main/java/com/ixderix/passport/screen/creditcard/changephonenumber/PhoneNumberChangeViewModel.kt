/*
 * Backs the phone number change screen. The fragment feeds the old number, the new number and the
 * change code through setters, and canSubmit is recomputed from all three. updatePhoneNumber sends
 * them to the phone number repository. Once the response is resolved, the new number is stored
 * encrypted in preferences and the screen moves to SMS confirmation. Because init reads that same
 * stored value, a later instance opens the continue dialog instead of starting over.
 */
package com.ixderix.passport.screen.creditcard.changephonenumber

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.FailureGroup
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.models.response.CommonRemainCountResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.PhoneNumberRepository
import com.ixderix.passport.screen.creditcard.sms.SmsContinueDialogFragment
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LockPref
import kotlinx.coroutines.launch
import com.ixderix.passport.utils.InputRuleUtils.containsAny

class PhoneNumberChangeViewModel(
    application: Application,
    private val appPref: AppPref,
    lockPref: LockPref,
    private val phoneNumberRepository: PhoneNumberRepository,
    private val creditCardRepository: CreditCardRepository,
    private val appRepository: ApplicationRepository,
) : BaseLockHandleFragmentViewModel(application, lockPref) {

    companion object {
        /**
         * Exact change-code length that canSubmit requires; a 7-character code keeps the button
         * disabled.
         */
        const val MAX_LENGTH = 8
    }

    /**
     * Held only as input state; the setters below are the only writers.
     */
    private val oldPhoneNumber = MutableLiveData<String>()
    private val newPhoneNumber = MutableLiveData<String>()
    private val changeCode = MutableLiveData<String>()

    /**
     * Stays null until one of the three sources first emits.
     */
    val canSubmit = MediatorLiveData<Boolean>()

    val completeEvent = SingleLiveEvent<Unit>()

    init {
        canSubmit.run {
            // One observer is shared by all three sources, so any single edit re-checks every
            // field. For example, old and new numbers of 11 characters each with an 8-character
            // code give true; any other length gives false.
            Observer<String> {
                value =
                    oldPhoneNumber.value?.length == 11 && newPhoneNumber.value?.length == 11 && changeCode.value?.length == MAX_LENGTH
            }.let {
                addSource(oldPhoneNumber, it)
                addSource(newPhoneNumber, it)
                addSource(changeCode, it)
            }
        }

        /*
        SMS続行
         */
        appPref.cryptContinueChangePhoneNumber().decryptString(application)?.let {
            if (it.isNotBlank()) {
                PhoneNumberChangeFragmentDirections.toSmsSendCertifyCodeContinueDialog(
                    SmsContinueDialogFragment.ContinueType.SMS_CERTIFY_CODE,
                    SmsRegistrationConfirmViewModel.ConfirmType.MOVE_PAYMENT_WITH_CHANGE_PHONE_NUMBER,
                    it
                ).also { navDirections ->
                    navigate(navDirections)
                }
            }
        }
    }

    override fun getFailureGroup(): FailureGroup = FailureGroup.GROUP_CHANGE_PHONE_NUMBER

    override fun onFailureDisplay(fragment: BaseLockHandleFragment, type: FailureMessage) {
        when {
            // Only a locked status triggers clearPair; other failure types are left to the base
            // class.
            type.lockStatus.locked -> clearPair()
            else -> Unit
        }
    }

    /**
     * 修正対象のカードとペアを解除
     */
    fun requestRemoveCreditCard() {
        // Must already be set; the non-null assertion below throws if it is missing.
        val customerId = appPref.customerId().get()

        showProgress()

        viewModelScope.launch {
            creditCardRepository.requestCustomerInfo(
                customerId = customerId!!,
                onSuccess = object : OnApiCallBack.OnSuccess<CommonResponse> {
                    override suspend fun onSucceed(code: Int, response: CommonResponse) {
                        hideProgress()

                        // Fires once so the fragment reacts to this success only a single time.
                        completeEvent.value = Unit
                    }
                },
                onFailed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(
                        code: Int,
                        data: ErrorData
                    ) {
                        // Failure only ends the progress indicator; completeEvent is not sent.
                        hideProgress()
                    }
                }
            )
        }
    }

    fun setChangeCode(changeCode: String) {
        this.changeCode.value = changeCode
    }

    fun setNewPhoneNumber(phoneNumber: String) {
        newPhoneNumber.value = phoneNumber
    }

    fun setOldPhoneNumber(phoneNumber: String) {
        oldPhoneNumber.value = phoneNumber
    }

    /**
     * 確認コード送信済で、電話番号変更の申請を行う
     */
    fun updatePhoneNumber() {
        val customerId = appPref.customerId().get()
        // If any of the three values was never set, the method returns before showing progress, so
        // nothing changes on screen.
        val oldNumber =
            oldPhoneNumber.value ?: return
        val newNumber =
            newPhoneNumber.value ?: return
        val changeCode =
            changeCode.value ?: return

        showProgress()

        viewModelScope.launch {
            phoneNumberRepository.updatePhoneNumber(
                customerId = customerId!!,
                oldNumber = oldNumber,
                newNumber = newNumber,
                changeCode = changeCode,
                success = object : OnApiCallBack.OnSuccess<CommonRemainCountResponse> {
                    override suspend fun onSucceed(
                        code: Int,
                        response: CommonRemainCountResponse
                    ) {
                        // Read only on success and asserted non-null; the lambda below runs under
                        // resolveCommonRemainCountResponse.
                        val deviceId = appPref.tempDeviceId().get()!!

                        resolveCommonRemainCountResponse(response, deviceId) {
                            /*
                            SMS続行
                             */
                            newNumber.let {
                                // Stored before navigating, so the init check can resume the SMS
                                // flow if this view model is recreated.
                                appPref.cryptContinueChangePhoneNumber()
                                    .encryptAndStore(getApplication(), it)
                            }

                            hideProgress()

                            //ここまできたらエラーではない
                            navigateToSmsConfirm()
                        }
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, data: ErrorData) {
                        // The entered values are kept, so the user can retry without retyping
                        // them.
                        hideProgress()
                    }
                }
            )
        }
    }

    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        val list = appRepository.getPhoneNumberValidList()

        // Returns whatever containsAny reports for the number against the repository's list.
        return phoneNumber.containsAny(list)
    }

    private fun navigateToSmsConfirm() {
        PhoneNumberChangeFragmentDirections.toSmsRegistrationConfirm(
            confirmType = SmsRegistrationConfirmViewModel.ConfirmType.MOVE_PAYMENT_WITH_CHANGE_PHONE_NUMBER,
            phoneNumber = newPhoneNumber.value
        ).also { navDirections ->
            navigate(navDirections)
        }
    }

}
