/*
 * Runs debug credit card actions (registration with a web page step, account lookup, deletion and
 * customer-id notification) by calling CreditCardRepository from viewModelScope. Every outcome is
 * turned into a text message in uiState. Each action follows the same path: showLoading sets the
 * flag, a repository call runs, and its callback ends in showMessage, which also clears the flag.
 * Registration is gated: startRegistration screens the card customer id, asks for the card type,
 * then registers fixed debug card data and publishes any web page Intent through the intent flow
 * for the screen to launch. The card number and customerId fields are read from the state at call
 * time, so they must be set first.
 */
package com.ixderix.passport.screen.main.debug

import android.annotation.SuppressLint
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.CyvotecAccountQueryResult
import com.ixderix.passport.models.CyvotecRegisterAccountData
import com.ixderix.passport.models.CyvotecRegisterAccountResult
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Constants
import com.ixderix.passport.utils.CreditCardType
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditDelegate
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar

/**
 * Holds two observable states: the UI state (loading flag, message and entered fields) and a
 * pending Intent. The private helpers below take the view model as a model parameter, and every
 * shown call passes this instance.
 */
class CreditCardDebugViewModel(
    private val appPref: AppPref,
    private val creditCardRepository: CreditCardRepository,
    private val appStatusRepository: AppStatusRepository
) : ViewModel() {
    /**
     * Written only through update, so writes from IO and main coroutines each apply to the latest
     * value; uiState exposes it read-only.
     */
    private val mutableUiState = MutableStateFlow(CreditCardDebugUiState())
    val uiState: StateFlow<CreditCardDebugUiState> = mutableUiState

    /**
     * Holds an Intent handed over by the SDK's web page callback until the screen consumes it;
     * null means nothing to launch.
     */
    private val mutableIntent = MutableStateFlow<Intent?>(null)
    val intent: StateFlow<Intent?> = mutableIntent

    /**
     * Sets the message and clears the loading flag in one update, so callers need not call
     * hideLoading first.
     */
    fun showMessage(message: String) {
        mutableUiState.update {
            it.copy(
                isLoading = false,
                message = message
            )
        }
    }

    fun showLoading() {
        mutableUiState.update {
            it.copy(isLoading = true)
        }
    }

    fun hideLoading() {
        mutableUiState.update {
            it.copy(isLoading = false)
        }
    }

    /**
     * Expects an already obtained card customer id and a stored customer id; the !! calls throw if
     * the preference holds null. A supported id continues asynchronously through
     * checkCreditCardType to launch3DSecure. An unsupported id stops at once and shows the id
     * itself as the message.
     */
    fun startRegistration(creditCardCustomerId: String) {
        val id = appPref.customerId().get()

        // True only when no code from Constants.codesWithSix occurs in the id.
        val isSupportedCard = !isNotSupportedCard(creditCardCustomerId)
        Timber.d("CreditCardInputViewModel.startRegistration.getCreditCardCustomerId.onSuccess - creditCardCustomerId:$creditCardCustomerId, supportCard:$isSupportedCard")

        if (isSupportedCard) {
            checkCreditCardType(
                customerId = id!!,
                creditCardCustomerId = creditCardCustomerId,
                onSuccess = {
                    onCardTypeChecked(
                        creditCardCustomerId,
                        this,
                        id!!,
                        it
                    )
                },
                onFailed = { error, str ->
                    onCardTypeCheckFailed(
                        this,
                        error,
                        str
                    )
                }
            )
        } else {
            hideLoading()
            showMessage(creditCardCustomerId)
        }
    }

    /**
     * Keeps at most the first 16 characters: a 19-character input is cut to 16, and a shorter one
     * is stored unchanged. Registration, getCreditCardCustomerId and handleAccountQuery all read
     * this value later.
     */
    fun setCardNumber(number: String) {
        mutableUiState.update {
            it.copy(
                creditCardNumber = number.take(16)
            )
        }
    }

    /**
     * Writes the trimmed input into the state's customerId field, which registerToAppPlatform
     * later sends; it is not the preference customer id.
     */
    fun setSecurityCode(number: String) {
        mutableUiState.update {
            it.copy(
                customerId = number.take(16)
            )
        }
    }

    /**
     * Removes an account by its account method string; the result is reported only through
     * showDeleteCompleted or showDeleteError.
     */
    fun deleteCyvotecPitCard(accountMethod: String) {
        showLoading()

        viewModelScope.launch {
            creditCardRepository.deleteAccount(
                accountMethod,
                onSuccess = { showDeleteCompleted(this@CreditCardDebugViewModel) },
                onFailed = { showDeleteError(this@CreditCardDebugViewModel, it) },
            )
        }
    }

    /**
     * Uses unlinkCreditCard with the stored customer id; a failure shows the response code in
     * parentheses, then its message.
     */
    fun deleteImmediateIssueCard(accountMethod: String) {
        showLoading()

        viewModelScope.launch {
            creditCardRepository.unlinkCreditCard(
                appPref.customerId().get(),
                accountMethod,
                onSuccess = object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(statusCode: Int, response: Unit) {
                        showMessage("削除完了")
                    }
                },
                onFailed = { _, response ->
                    showMessage("(${response.code}), ${response.message}")
                }
            )
        }
    }

    /**
     * Authenticates first, then looks up the account matching the entered card number. Only a
     * Found result reaches onSuccess, without a message, so the loading flag stays set in that
     * case.
     */
    fun getAccountMethod(onSuccess: (String) -> Unit) {
        showLoading()

        viewModelScope.launch {
            val id = appPref.customerId().get()

            creditCardRepository.getAuthentication(
                id!!,
                onSuccess = {
                    handleAccountQuery(this@CreditCardDebugViewModel, onSuccess)
                },
                onFailed = { errorType, message, code ->
                    showQueryError(this@CreditCardDebugViewModel, errorType, message, code)
                },
            )
        }
    }

    /**
     * Same authentication step as getAccountMethod, but on success it lists every account method
     * instead of matching one card.
     */
    fun getAccountQueryList() {
        showLoading()

        viewModelScope.launch {
            val id = appPref.customerId().get()

            creditCardRepository.getAuthentication(
                id!!,
                onSuccess = {
                    queryAccounts(this@CreditCardDebugViewModel)
                },
                onFailed = { errorType, message, code ->
                    showAccountQueryError(this@CreditCardDebugViewModel, errorType, message, code)
                },
            )
        }
    }

    /**
     * The screen should call this after launching the Intent. StateFlow keeps its latest value for
     * new collectors, so without the reset a recreated screen would receive the same Intent again.
     */
    fun clearIntent() {
        mutableIntent.update { null }
    }

    /**
     * Sends the stored customer id and the entered card number. The returned id goes straight to
     * onSuccess without a message, so the loading flag stays set until the caller's next step
     * clears it.
     */
    fun getCreditCardCustomerId(onSuccess: (String) -> Unit) {
        showLoading()

        viewModelScope.launch {
            creditCardRepository.getCreditCardCustomerId(
                appPref.customerId().get(),
                uiState.value.creditCardNumber,
                onSuccess = { invokeOnSuccess(onSuccess, it) },
                onFailed = { errorType, message, code ->
                    showCustomerIdError(this@CreditCardDebugViewModel, errorType, message, code)
                }
            )
        }
    }

    /**
     * Runs on Dispatchers.IO, including showLoading, since the state changes through
     * MutableStateFlow.update. After authentication, registerToAppPlatform launches a further IO
     * coroutine.
     */
    fun notifyApplicationPlatform() {
        viewModelScope.launch(Dispatchers.IO) {
            showLoading()
            val id = appPref.customerId().get()

            creditCardRepository.getAuthentication(
                id!!,
                onSuccess = { registerToAppPlatform(this@CreditCardDebugViewModel, id) },
                onFailed = { errorType, message, code ->
                    showRegistrationError(this@CreditCardDebugViewModel, errorType, message, code)
                },
            )
        }
    }

    /**
     * Reads the entered card number from the state at this moment and passes it with the returned
     * type to launch3DSecure.
     */
    private fun onCardTypeChecked(
        creditCardCustomerId: String,
        model: CreditCardDebugViewModel,
        customerId: String,
        it: CreditCardType
    ) {
        Timber.d("CreditCardInputViewModel.startRegistration.checkCreditCardType.onSuccess - creditCardCustomerId:$creditCardCustomerId, cardType:$it")

        model.launch3DSecure(
            customerId,
            model.mutableUiState.value.creditCardNumber,
            creditCardCustomerId,
            it,
        )
    }

    /**
     * Shows only the error type name; the code from the failed call goes to the log.
     */
    private fun onCardTypeCheckFailed(
        model: CreditCardDebugViewModel,
        errorType: RegisterCreditCardErrorType,
        code: String?
    ) {
        Timber.d("CreditCardInputViewModel.startRegistration.checkCreditCardType.onFailed - code:$code")
        model.showMessage(errorType.toString())
    }

    /**
     * Builds debug registration data and calls registerAccount on Dispatchers.IO. The expiry is
     * MMYY: "12" plus the last two digits of next year, so a year ending in 29 gives "1230", and
     * one ending in 99 gives "1200" because takeLast keeps two digits. The card customer id
     * doubles as the account label. appStatus must hold an AppStatusResponse, or the cast throws.
     */
    @SuppressLint("StaticFieldLeak")
    private fun launch3DSecure(
        customerId: String,
        creditCardNumber: String,
        creditCardCustomerId: String,
        cardType: CreditCardType
    ) {
        // Debug registration: expires in December of next year, fixed security code
        val cyvotecAccountData = CyvotecRegisterAccountData(
            customerId,
            cardNumber = creditCardNumber,
            creditCardCustomerId = creditCardCustomerId,
            expiredDate = "12${(Calendar.getInstance().get(Calendar.YEAR) + 1).toString().takeLast(2)}",
            cvv = "123",
            cardType = cardType,
            accountLabel = creditCardCustomerId,
        )

        viewModelScope.launch(Dispatchers.IO) {
            val result = creditCardRepository.registerAccount(
                cyvotecAccountData,
                credit = object : CSPAccountCreditDelegate {
                    // Loading is hidden and the Intent is published for the screen; the
                    // registration outcome arrives afterwards in result.
                    override fun showWebPage(intent: Intent) {
                        hideLoading()
                        mutableIntent.update { intent }
                    }

                    // Nothing is done on dismissal; the outcome is handled only by the when below.
                    override fun dismissWebPage(intent: Intent?) {}
                },
                instantIssuedCard = appStatusRepository.appStatus.value as AppStatusResponse
            )

            // Both branches end in showMessage, which clears the loading flag; the success message
            // includes the card customer id.
            when (result) {
                is CyvotecRegisterAccountResult.Success -> {
                    showMessage("登録完了 お客様ID：$creditCardCustomerId")
                }

                is CyvotecRegisterAccountResult.Failed -> {
                    hideLoading()
                    showMessage("(${result.errorCode}), ${result.errorMessage}")
                }
            }
        }
    }

    /**
     * Maps requestCreditCardType outcomes to the two callbacks. A known cardType reaches
     * onSuccess, and an unknown one (fromValue returns null) gives InvalidCardType with no code. A
     * REST failure gives OtherRestApiError through reportFailure.
     */
    private fun checkCreditCardType(
        customerId: String,
        creditCardCustomerId: String,
        onSuccess: (CreditCardType) -> Unit,
        onFailed: (RegisterCreditCardErrorType, String?) -> Unit
    ) {
        viewModelScope.launch {
            creditCardRepository.requestCreditCardType(customerId, creditCardCustomerId, onSuccess = object :
                OnApiCallBack.OnSuccess<CreditCardTypeResponse> {
                override suspend fun onSucceed(
                    statusCode: Int,
                    response: CreditCardTypeResponse
                ) {
                    val type = CreditCardType.fromValue(response.cardType)
                    if (type != null) {
                        onSuccess(type)
                    } else {
                        onFailed(RegisterCreditCardErrorType.InvalidCardType, null)
                    }
                }
            }, onFailed = { statusCode, data ->
                reportFailure(onFailed, statusCode, data)
            })
        }
    }

    /**
     * Passes on only ErrorData's code; every REST failure maps to OtherRestApiError.
     */
    private fun reportFailure(onFailed: (RegisterCreditCardErrorType, String?) -> Unit, statusCode: Int, data: ErrorData) {
        onFailed(RegisterCreditCardErrorType.OtherRestApiError, data.code)
    }

    /**
     * Substring match, not equality: with a code "AB" in the list, both "AB" and "xxABxx" are
     * rejected, while an empty list accepts every id.
     */
    private fun isNotSupportedCard(creditCardCustomerId: String) =
        Constants.codesWithSix.firstOrNull {
            creditCardCustomerId.contains(it)
        } != null

    /**
     * Sends the preference customer id together with the customerId field set by setSecurityCode;
     * success and failure both end in a message.
     */
    private fun registerToAppPlatform(model: CreditCardDebugViewModel, customerId: String) {
        model.viewModelScope.launch(Dispatchers.IO) {
            model.creditCardRepository.notifyCreditCardCustomerId(
                customerId,
                model.mutableUiState.value.customerId,
                onSuccess = object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(statusCode: Int, response: Unit) {
                        model.showMessage("アプリ基盤への登録が完了しました")
                    }
                },
                onFailed = { statusCode, data ->
                    onRegistrationFailed(model, statusCode, data)
                }
            )
        }
    }

    /**
     * Shows the status code, a space, then the ErrorData message.
     */
    private fun onRegistrationFailed(model: CreditCardDebugViewModel, statusCode: Int, data: ErrorData) {
        model.showMessage("$statusCode ${data.message}")
    }

    /**
     * Joins message, error type and code with spaces; a null message or code prints as "null"
     * through string templates.
     */
    private fun showRegistrationError(model: CreditCardDebugViewModel, errorType: RegisterCreditCardErrorType, message: String?, code: String?) {
        model.showMessage("$message $errorType $code")
    }

    private fun showDeleteCompleted(model: CreditCardDebugViewModel) {
        model.showMessage("削除完了")
    }

    private fun showDeleteError(model: CreditCardDebugViewModel, it: String) {
        model.showMessage(it)
    }

    /**
     * Leaves out the error type, unlike the other error helpers.
     */
    private fun showCustomerIdError(model: CreditCardDebugViewModel, errorType: RegisterCreditCardErrorType, message: String?, code: String?) {
        model.showMessage("$message $code")
    }

    private fun invokeOnSuccess(onSuccess: (String) -> Unit, it: String) {
        onSuccess(it)
    }

    /**
     * Same format as showRegistrationError.
     */
    private fun showAccountQueryError(model: CreditCardDebugViewModel, errorType: RegisterCreditCardErrorType, message: String?, code: String?) {
        model.showMessage("$message $errorType $code")
    }

    /**
     * Same format as showRegistrationError.
     */
    private fun showQueryError(model: CreditCardDebugViewModel, errorType: RegisterCreditCardErrorType, message: String?, code: String?) {
        model.showMessage("$message $errorType $code")
    }

    /**
     * Runs inside the authentication success callback and queries by the entered card number and
     * current app status. Found calls onSuccess, Failed shows code and type on one line and the
     * message on the next, and NotFound shows a fixed message.
     */
    private fun handleAccountQuery(model: CreditCardDebugViewModel, onSuccess: (String) -> Unit) {
        val accountMethod = model.creditCardRepository.queryAccountList(
            model.mutableUiState.value.creditCardNumber,
            model.appStatusRepository.appStatus.value as AppStatusResponse
        )

        when (accountMethod) {
            is CyvotecAccountQueryResult.Found -> {
                onSuccess(accountMethod.accountMethod)
            }
            is CyvotecAccountQueryResult.Failed -> {
                model.showMessage("${accountMethod.errorCode}: ${accountMethod.errorType}\n${accountMethod.errorMessage}")
            }
            is CyvotecAccountQueryResult.NotFound -> {
                model.showMessage("該当のデータがありませんでした")
            }
        }
    }

    /**
     * Error path of fetchAccountMethodList: Failed and NotFound get their own messages, and any
     * other result is shown through its toString.
     */
    private fun showAccountQueryResult(model: CreditCardDebugViewModel, result: CyvotecAccountQueryResult) {
        when(result) {
            is CyvotecAccountQueryResult.Failed -> {
                model.showMessage("${result.errorCode} ${result.errorType} ${result.errorMessage}")
            }
            is CyvotecAccountQueryResult.NotFound -> {
                model.showMessage("照会対象の情報が存在しません")
            }
            else -> {
                model.showMessage(result.toString())
            }
        }
    }

    /**
     * Shows one line per account, joined with newlines; an empty list gives an empty message.
     */
    private fun showAccountList(model: CreditCardDebugViewModel, list: List<CSPAccountMethodInfo>) {
        model.showMessage(list.joinToString(separator = "\n") { formatAccountMethodInfo(it) })
    }

    /**
     * Null fields print as empty, so an entry with only accountMethod "X" reads "accountMethodInfo
     * { accountMethod: X, accountType: , accountNum: , accountLabel:  }".
     */
    private fun formatAccountMethodInfo(it: CSPAccountMethodInfo): CharSequence {
        return buildString {
            append("accountMethodInfo { ")
            append("accountMethod: ")
            append(it.accountMethod ?: "")
            append(", ")
            append("accountType: ")
            append(it.accountType ?: "")
            append(", ")
            append("accountNum: ")
            append(it.accountNum ?: "")
            append(", ")
            append("accountLabel: ")
            append(it.accountLabel ?: "")
            append(" }")
        }
    }

    /**
     * Runs inside the authentication success callback of getAccountQueryList; both the list and
     * the failure end in a message that clears the loading flag.
     */
    private fun queryAccounts(model: CreditCardDebugViewModel) {
        model.creditCardRepository.fetchAccountMethodList(
            onSuccess = {
                showAccountList(model, it)
            },
            onFailed = {
                showAccountQueryResult(model, it)
            }
        )
    }
}
