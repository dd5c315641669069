/*
 * Registers and manages payment cards by combining a card payment SDK with the app's REST backend.
 * REST calls go through AppRestManager, each wrapped in a DataCallWrapper that holds the
 * callbacks, a numeric id and an optional local-error flag. SDK calls take an API object from
 * CSPApiFactory, fill its dto, run execute() synchronously and read its resultDto. The constructor
 * initializes the SDK, and a token fetched over REST is registered with setCyvotecToken before the
 * lookup calls that rely on it. SDK developmentMessage codes are turned into
 * RegisterCreditCardErrorType values, and the raw code and message are kept beside them.
 */
package com.ixderix.passport.repositories

import android.app.Application

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.CyvotecAccountQueryResult
import com.ixderix.passport.models.CyvotecRegisterAccountData
import com.ixderix.passport.models.CyvotecRegisterAccountResult
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.request.CreditCardCustomerIdNotificationRequest
import com.ixderix.passport.models.request.CreditCardDeviceIdRequest
import com.ixderix.passport.models.request.CreditCardRequest
import com.ixderix.passport.models.request.CreditCardVpassMemberLinkRequest
import com.ixderix.passport.models.request.PaymentMethodRequest
import com.ixderix.passport.models.request.ReferenceCreditCardAddRequest
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CyvotecTokenResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.models.response.CreditCardVpassMemberLinkResponse

import java.util.regex.Pattern

import jp.cyvotec.sppay.sdk.api.account.CSPAccountDelete
import jp.cyvotec.sppay.sdk.api.account.CSPAccountQueryList
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditDelegate
import jp.cyvotec.sppay.sdk.api.account.credit.CSPAccountCreditRegister
import jp.cyvotec.sppay.sdk.api.customer.CSPCustomerAccessTokenRegister
import jp.cyvotec.sppay.sdk.api.initialize.CSPSdkInitialize
import jp.cyvotec.sppay.sdk.api.others.CSPOthersOptionalAccountInformationQuery
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountMethodInfo
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountQueryListResultDto
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountRegisterResultDto
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountResultDto
import jp.cyvotec.sppay.sdk.dto.account.credit.CSPAccountCreditDto
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterDto
import jp.cyvotec.sppay.sdk.dto.customer.CSPCustomerAccessTokenRegisterResultDto
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryDto
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryResultDto
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory

import timber.log.Timber

/**
 * Building an instance initializes the SDK as a side effect, so each new instance runs the
 * initialize call again. The class is open, and its REST methods are expression bodies that return
 * whatever the matching restManager call returns.
 */
open class CreditCardRepository(
    application: Application,
    private val restManager: AppRestManager
) {
    companion object {}

    /**
     * Runs before any other method of this instance can be called. The Boolean from execute() is
     * discarded, so nothing here reports a failed initialization.
     */
    init {
        // The dto is cast to the initialize dto type and filled in before execute(). The mode is
        // fixed to RELEASE, and the Application serves as the context.
        val api = CSPApiFactory.getApi(CSPSdkInitialize::class.java)
        val dto = api.dto as CSPSdkInitializeDto
        dto.mode = CSPSdkMode.RELEASE
        dto.applicationContext = application
        api.execute()
    }

    /**
     * Fetches a token over REST, then registers it with the SDK. A blank token is reported as
     * InvalidCyvotecToken and the SDK is not called. A REST failure becomes OtherRestApiError with
     * the server code and a null message.
     */
    suspend fun getAuthentication(
        customerId: String,
        onSuccess: () -> Unit,
        onFailed: (
            errorType: RegisterCreditCardErrorType,
            errorCode: String?,
            errorMessage: String?
        ) -> Unit
    ) {
        // The customerId is sent as the uuid of the token request, and handleErrorLocally is fixed
        // to false for this flow.
        requestCyvotecToken(
            customerId,
            false,
            object : OnSuccess<CyvotecTokenResponse> {
                // The HTTP code is ignored and only accessToken decides the branch. A null, empty
                // or whitespace-only token all go to the failure branch.
                override suspend fun onSucceed(code: Int, response: CyvotecTokenResponse) {
                    val token = response.accessToken
                    if (token.isNullOrBlank()) {
                        onFailed(
                            RegisterCreditCardErrorType.InvalidCyvotecToken,
                            null,
                            null
                        )
                    } else {
                        // setCyvotecToken runs synchronously inside this REST callback, so the
                        // caller's onSuccess or onFailed is invoked from within the callback.
                        setCyvotecToken(
                            token,
                            onSuccess,
                            onFailed
                        )
                    }
                }
            },
            OnFailed { _, error ->
                onFailed(
                    RegisterCreditCardErrorType.OtherRestApiError,
                    error.code,
                    null
                )
            }
        )
    }

    /**
     * Only checks that a non-blank token comes back and does not register it with the SDK, unlike
     * getAuthentication. REST errors are forwarded unchanged as ErrorData, and handleErrorLocally
     * is passed through to the wrapper.
     */
    suspend fun getCyvotecTokenForInstantIssue(
        customerId: String,
        handleErrorLocally: Boolean,
        onSuccess: () -> Unit,
        onFailed: (error: ErrorData) -> Unit
    ) {
        requestCyvotecToken(
            customerId,
            handleErrorLocally,
            object : OnSuccess<CyvotecTokenResponse> {
                override suspend fun onSucceed(code: Int, response: CyvotecTokenResponse) {
                    val token = response.accessToken
                    if (token.isNullOrBlank()) {
                        // A blank token is reported with code "400" and the message "token is
                        // null", including when the token is empty or only whitespace rather than
                        // null.
                        onFailed(ErrorData("400", "token is null"))
                    } else {
                        onSuccess()
                    }
                }
            },
            OnFailed { _, error ->
                onFailed(error)
            }
        )
    }

    /**
     * Chains three steps: the REST token fetch, SDK token registration, then queryMerchantUserId
     * for accountNum. onSuccess receives the id only when all three steps succeed. A failure at
     * any step reaches onFailed with the type that step chose; for example, an expired token at
     * registration gives ExpiredCyvotecToken with code "E100001".
     */
    suspend fun getCreditCardCustomerId(
        customerId: String,
        accountNum: String,
        onSuccess: (creditCardCustomerId: String) -> Unit,
        onFailed: (
            errorType: RegisterCreditCardErrorType,
            errorCode: String?,
            errorMessage: String?
        ) -> Unit
    ) {
        requestCyvotecToken(
            customerId,
            false,
            object : OnSuccess<CyvotecTokenResponse> {
                override suspend fun onSucceed(code: Int, response: CyvotecTokenResponse) {
                    val token = response.accessToken
                    if (token.isNullOrBlank()) {
                        onFailed(
                            RegisterCreditCardErrorType.InvalidCyvotecToken,
                            null,
                            null
                        )
                    } else {
                        // Logs only that a token arrived, not its value.
                        Timber.d("CreditCardInputViewModel.getCreditCardCustomerId - token received")
                        setCyvotecToken(
                            token,
                            {
                                // Once the token is registered, look up the customer id of the card
                                queryMerchantUserId(
                                    accountNum,
                                    { onSuccess(it) },
                                    { type, code, message -> onFailed(type, code, message) }
                                )
                            },
                            { type, code, message -> onFailed(type, code, message) }
                        )
                    }
                }
            },
            OnFailed { _, error ->
                onFailed(
                    RegisterCreditCardErrorType.OtherRestApiError,
                    error.code,
                    null
                )
            }
        )
    }

    /**
     * Posts customerId and cardNumber through postUpgradeCreditCard under wrapper id 103, always
     * with handleErrorLocally set to true. The typed CreditCardTypeResponse goes to onSuccess.
     */
    suspend fun getCreditCardType(
        customerId: String,
        cardNumber: String,
        onSuccess: OnSuccess<CreditCardTypeResponse>,
        onFailed: OnFailed,
    ) = restManager.postUpgradeCreditCard(
        data = CreditCardRequest(
            customerId,
            cardNumber,
        ),
        DataCallWrapper<CreditCardTypeResponse>(103)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
            .setHandleErrorLocally(true)
    )

    /**
     * Runs the SDK account list query synchronously and hands the whole list to onSuccess, without
     * the card matching that queryAccountList does. The NotFound and Failed results carry an empty
     * card number because no card number is involved.
     */
    fun fetchAccountMethodList(
        onSuccess: (accountMethodInfo: List<CSPAccountMethodInfo>) -> Unit,
        onFailed: (result: CyvotecAccountQueryResult) -> Unit,
    ) {
        val api = CSPApiFactory.getApi(CSPAccountQueryList::class.java)
        // execute() returns whether the call succeeded, and resultDto is read on both branches.
        // Each cast below reads the same resultDto again.
        val result = api.execute()

        if (result) {
            val accountMethodInfo =
                (api.resultDto as CSPAccountQueryListResultDto).accountMethodInfo

            onSuccess(accountMethodInfo)
        } else {
            // E500004 is checked first and becomes NotFound instead of an error, so callers treat
            // it as an empty account list.
            if ((api.resultDto as CSPAccountQueryListResultDto).developmentMessage == "E500004") {
                onFailed(
                    CyvotecAccountQueryResult.NotFound(
                        ""
                    )
                )
            } else {
                // E200004 maps to OfflineError and E100001 maps to ExpiredCyvotecToken. Every other
                // code maps to OtherCyvotecError, and the raw code is kept as errorCode.
                val errorType = when (
                    (api.resultDto as CSPAccountQueryListResultDto).developmentMessage
                ) {
                    "E200004" -> RegisterCreditCardErrorType.OfflineError
                    "E100001" -> RegisterCreditCardErrorType.ExpiredCyvotecToken
                    else -> RegisterCreditCardErrorType.OtherCyvotecError
                }
                // The raw developmentMessage and errorMessage travel with the mapped type, so
                // callers can show or log the SDK's own code.
                onFailed(
                    CyvotecAccountQueryResult.Failed(
                        "",
                        errorType = errorType,
                        errorCode = (api.resultDto as CSPAccountQueryListResultDto).developmentMessage,
                        errorMessage = (api.resultDto as CSPAccountQueryListResultDto).errorMessage
                    )
                )
            }
        }
    }

    // Compares the first six and the last four digits of the registered account number
    private fun matchesCardNumber(
        cardNumber: String,
        accountMethodInfo: CSPAccountMethodInfo
    ): Boolean {
        Timber.d("CreditCardRepository.getAccountQueryList - accountNumber:${accountMethodInfo.accountNum}, accountMethod:${accountMethodInfo.accountMethod}")
        // The number must have at least six characters, because substring(0, 6) throws on a
        // shorter string. For 6 to 9 characters the prefix and suffix overlap.
        val length = accountMethodInfo.accountNum.length
        // Example: accountNum "4111119999991111" gives prefix "411111" and suffix "1111", so the
        // input "4111112222221111" matches and "4111112222221112" does not.
        val prefix = accountMethodInfo.accountNum.substring(0, 6)
        val suffix = accountMethodInfo.accountNum.substring(length - 4, length)
        return cardNumber.startsWith(prefix) && cardNumber.endsWith(suffix)
    }

    /**
     * A synchronous variant of the account list query that returns a result instead of using
     * callbacks; registerAccount uses it to decide whether to register. It finds the account for
     * the input card and any account linked to the instant-issued card, and it reports which
     * instant-issued account, if any, should be deleted.
     */
    fun queryAccountList(
        inputCardNumber: String,
        response: AppStatusResponse?
    ): CyvotecAccountQueryResult {
        val api = CSPApiFactory.getApi(CSPAccountQueryList::class.java)
        val result = api.execute()

        if (!result) {
            // The status, message and extra info are logged only when the query fails.
            Timber.d("CreditCardRepository.getAccountQueryList - statusCode:${(api.resultDto as CSPAccountQueryListResultDto).statusCode}, errorMessage:${(api.resultDto as CSPAccountQueryListResultDto).errorMessage}, moreInfo:${(api.resultDto as CSPAccountQueryListResultDto).moreInfo}")
        }

        // The list is read before the result is checked, but it is used only on the success
        // branch.
        val list = (api.resultDto as CSPAccountQueryListResultDto).accountMethodInfo

        if (result) {
            Timber.d("CreditCardRepository.getAccountQueryList - list.size:${(api.resultDto as CSPAccountQueryListResultDto).accountMethodInfo.size}")

            // Account whose number matches the input card
            val card = list.find {
                // find returns the first match, so if several registered accounts share the same
                // first six and last four digits, the earliest one in the SDK's list is used.
                matchesCardNumber(inputCardNumber, it)
            }
            // Account labelled with the instant issued card's customer id
            val instant = list.find {
                // The null check keeps an unlabelled account from matching when response or its
                // creditCardCustomerId is null, since null == null would otherwise be true.
                it.accountLabel != null &&
                    it.accountLabel == response?.instantIssuedCard?.creditCardCustomerId
            }

            // Four outcomes: the card and instant entries are the same card; they are different
            // cards; only the card is found; or the card is not found. Only the second case and
            // the not-found case can return pending-deletion values.
            if (card != null) {
                Timber.d("CreditCardRepository.getAccountQueryList - card found")

                if (instant != null) {
                    // Running matchesCardNumber on the instant entry tells whether the
                    // instant-issued account is the same card as the input. If it is, the confirm
                    // flag is set and nothing is marked for deletion.
                    return if (matchesCardNumber(inputCardNumber, instant)) {
                        CyvotecAccountQueryResult.Found(
                            inputCardNumber,
                            accountMethod = card.accountMethod,
                            showInstantIssueCardConfirmDialog = true,
                            pendingDeletionInstantIssueAccountMethod = null,
                            pendingDeletionInstantIssueCustomerId = null
                        )
                    } else {
                        // Example: the input matches account A while the instant label matches
                        // account B. accountMethod then comes from A, and B's method and label are
                        // returned as the pending-deletion values.
                        CyvotecAccountQueryResult.Found(
                            inputCardNumber,
                            accountMethod = card.accountMethod,
                            showInstantIssueCardConfirmDialog = false,
                            pendingDeletionInstantIssueAccountMethod = instant.accountMethod,
                            pendingDeletionInstantIssueCustomerId = instant.accountLabel
                        )
                    }

                } else {
                    return CyvotecAccountQueryResult.Found(
                        inputCardNumber,
                        accountMethod = card.accountMethod,
                        showInstantIssueCardConfirmDialog = false,
                        pendingDeletionInstantIssueAccountMethod = null,
                        pendingDeletionInstantIssueCustomerId = null
                    )
                }

            } else {
                Timber.d("CreditCardRepository.getAccountQueryList - card not found")

                // When no instant entry was found, the safe calls make both pending-deletion
                // fields null.
                return CyvotecAccountQueryResult.NotFound(
                    inputCardNumber,
                    pendingDeletionInstantIssueAccountMethod = instant?.accountMethod,
                    pendingDeletionInstantIssueCustomerId = instant?.accountLabel
                )
            }

        } else {
            // Uses the same code mapping as fetchAccountMethodList, but both results keep
            // inputCardNumber instead of an empty string.
            if ((api.resultDto as CSPAccountQueryListResultDto).developmentMessage == "E500004") {
                Timber.d("CreditCardRepository.getAccountQueryList - account not found message:${(api.resultDto as CSPAccountQueryListResultDto).developmentMessage}")

                return CyvotecAccountQueryResult.NotFound(
                    inputCardNumber
                )
            } else {
                Timber.d("CreditCardRepository.getAccountQueryList - failed message:${(api.resultDto as CSPAccountQueryListResultDto).developmentMessage}")

                val errorType = when (
                    (api.resultDto as CSPAccountQueryListResultDto).developmentMessage
                ) {
                    "E200004" -> RegisterCreditCardErrorType.OfflineError
                    "E100001" -> RegisterCreditCardErrorType.ExpiredCyvotecToken
                    else -> RegisterCreditCardErrorType.OtherCyvotecError
                }
                // errorCode holds the raw SDK code, for example "E200004" next to OfflineError.
                return CyvotecAccountQueryResult.Failed(
                    inputCardNumber,
                    errorType = errorType,
                    errorCode = (api.resultDto as CSPAccountQueryListResultDto).developmentMessage,
                    errorMessage = (api.resultDto as CSPAccountQueryListResultDto).errorMessage
                )
            }
        }
    }

    /**
     * Accepts only exactly sixteen digits, because ^ and $ make find() cover the whole string.
     * "1234567890123456" passes, while fifteen digits, seventeen digits or a string with spaces or
     * dashes fails. By default, Java's \d matches only ASCII 0 to 9.
     */
    private fun isValidCreditCardCustomerId(
        customerId: String
    ): Boolean {
        return Pattern.compile(
            "^\\d{16}$"
        ).matcher(customerId).find()
    }

    /**
     * Sends customerId through restManager.deleteCreditCardAll under wrapper id 113, and the
     * CommonResponse goes to onSuccess.
     */
    suspend fun requestCustomerInfo(
        customerId: String,
        onSuccess: OnSuccess<CommonResponse>,
        onFailed: OnFailed
    ) = restManager.deleteCreditCardAll(
        customerId = customerId,
        DataCallWrapper<CommonResponse>(113)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * Sends customerId through restManager.agreePaymentTerms under wrapper id 108.
     */
    suspend fun requestCardStatus(
        customerId: String,
        onSuccess: OnSuccess<CommonResponse>,
        onFailed: OnFailed
    ) = restManager.agreePaymentTerms(
        customerId = customerId,
        DataCallWrapper<CommonResponse>(108)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * cardNumber may be null and is put into the request as it is. The default onFailed does
     * nothing, so a caller that omits it hears only about success, and handleErrorLocally defaults
     * to false.
     */
    suspend fun registerCreditCard(
        customerId: String,
        cardNumber: String?,
        handleErrorLocally: Boolean = false,
        onSuccess: OnSuccess<CommonResponse>,
        onFailed: OnFailed = OnFailed { _, _ ->
            Unit
        }
    ) = restManager.postCreditCard(
        data = CreditCardRequest(
            customerId,
            cardNumber,
        ),
        DataCallWrapper<CommonResponse>(107)
            .setOnSuccess(onSuccess)
            .setHandleErrorLocally(handleErrorLocally)
            .setOnFailed(onFailed)
    )

    /**
     * orderId is placed in the second slot of CreditCardRequest, the same slot that carries the
     * card number in registerCreditCard and getCreditCardType. The call uses wrapper id 105.
     */
    suspend fun requestCreditCardType(
        customerId: String,
        orderId: String,
        onSuccess: OnSuccess<CreditCardTypeResponse>,
        onFailed: OnFailed
    ) = restManager.postCreditCardType(
        data = CreditCardRequest(
            customerId,
            orderId,
        ),
        DataCallWrapper<CreditCardTypeResponse>(105)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * Posts customerId, orderId and gridSmbMbId under wrapper id 119, always with
     * handleErrorLocally set to true.
     */
    suspend fun addReferenceCreditCard(
        customerId: String,
        orderId: String,
        gridSmbMbId: String,
        onSuccess: OnSuccess<CommonResponse>,
        onFailed: OnFailed
    ) = restManager.postReferenceCreditCardAdd(
        data = ReferenceCreditCardAddRequest(
            customerId,
            orderId,
            gridSmbMbId
        ),
        DataCallWrapper<CommonResponse>(119)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
            .setHandleErrorLocally(true)
    )

    /**
     * Success carries Unit, so onSuccess receives no body, only the call's outcome.
     */
    suspend fun unlinkCreditCard(
        customerId: String,
        orderId: String,
        onSuccess: OnSuccess<Unit>,
        onFailed: OnFailed
    ) = restManager.deleteCreditCardLink(
        customerId = customerId,
        orderId = orderId,
        DataCallWrapper<Unit>(118)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * Posts customerId and memberId under wrapper id 117, and handleErrorLocally is left to the
     * caller.
     */
    suspend fun linkVpassMember(
        customerId: String,
        memberId: String,
        handleErrorLocally: Boolean,
        onSuccess: OnSuccess<CreditCardVpassMemberLinkResponse>,
        onFailed: OnFailed,
    ) = restManager.authVpassMemberLink(
        data = CreditCardVpassMemberLinkRequest(
            customerId,
            memberId,
        ),
        DataCallWrapper<CreditCardVpassMemberLinkResponse>(117)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
            .setHandleErrorLocally(handleErrorLocally)
    )

    /**
     * customerId is passed to the call separately, while the request body holds only
     * creditCardCustomerId. The call uses wrapper id 116.
     */
    suspend fun notifyCreditCardCustomerId(
        customerId: String,
        creditCardCustomerId: String,
        onSuccess: OnSuccess<Unit>,
        onFailed: OnFailed,
    ) = restManager.putCreditCardCustomerIdNotification(
        customerId = customerId,
        data = CreditCardCustomerIdNotificationRequest(creditCardCustomerId = creditCardCustomerId),
        DataCallWrapper<Unit>(116)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * The single REST entry point for tokens: getAuthentication, getCyvotecTokenForInstantIssue
     * and getCreditCardCustomerId all go through it. It sends customerId as the uuid under wrapper
     * id 100.
     */
    private suspend fun requestCyvotecToken(
        customerId: String,
        handleErrorLocally: Boolean,
        onSuccess: OnSuccess<CyvotecTokenResponse>,
        onFailed: OnFailed
    ) = restManager.getCyvotecToken(
        uuid = customerId,
        DataCallWrapper<CyvotecTokenResponse>(100)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
            .setHandleErrorLocally(handleErrorLocally)
    )

    /**
     * orderId goes into the creditCardCustomerId field, and a null deviceId is passed on as null,
     * while requestPaymentMethod turns null into an empty string. The call goes through
     * restManager.deleteCreditCard under wrapper id 104.
     */
    suspend fun registerDeviceId(
        customerId: String,
        orderId: String,
        deviceId: String?,
        onSuccess: OnSuccess<CommonResponse>,
        onFailed: OnFailed
    ) = restManager.deleteCreditCard(
        data = CreditCardDeviceIdRequest(
            customerId,
            creditCardCustomerId = orderId,
            deviceId = deviceId
        ),
        DataCallWrapper<CommonResponse>(104)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * Registers the token with the SDK synchronously. The account query, register and lookup calls
     * below rely on it. E100001 maps to ExpiredCyvotecToken so callers can fetch a new token. Every
     * other failure maps to OtherCyvotecError.
     */
    private fun setCyvotecToken(
        cyvotecToken: String,
        onSuccess: () -> Unit,
        onFailed: (type: RegisterCreditCardErrorType, code: String?, message: String?) -> Unit
    ) {
        // The token is written into the dto before execute(), and the SDK call reads it from
        // there.
        val api = CSPApiFactory.getApi(CSPCustomerAccessTokenRegister::class.java)
        val dto = api.dto as CSPCustomerAccessTokenRegisterDto
        dto.cAccessToken = cyvotecToken

        val result = api.execute()
        // The full status is logged only when registration fails.
        if (!result) {
            Timber.d("CreditCardRepository.setCyvotecToken - statusCode:${(api.resultDto as CSPCustomerAccessTokenRegisterResultDto).statusCode}, errorMessage:${(api.resultDto as CSPCustomerAccessTokenRegisterResultDto).errorMessage}, moreInfo:${(api.resultDto as CSPCustomerAccessTokenRegisterResultDto).moreInfo}")
        }
        if (result) {
            onSuccess()
        } else {
            // Only E100001 is singled out. An offline code such as E200004 therefore becomes
            // OtherCyvotecError here, while queryMerchantUserId and registerAccount map it to
            // OfflineError.
            if ((api.resultDto as CSPCustomerAccessTokenRegisterResultDto).developmentMessage == "E100001") {
                onFailed(
                    RegisterCreditCardErrorType.ExpiredCyvotecToken,
                    (api.resultDto as CSPCustomerAccessTokenRegisterResultDto).developmentMessage,
                    (api.resultDto as CSPCustomerAccessTokenRegisterResultDto).errorMessage
                )
            } else {
                onFailed(
                    RegisterCreditCardErrorType.OtherCyvotecError,
                    (api.resultDto as CSPCustomerAccessTokenRegisterResultDto).developmentMessage,
                    (api.resultDto as CSPCustomerAccessTokenRegisterResultDto).errorMessage
                )
            }
        }
    }

    /**
     * Runs synchronously and needs a token already registered through setCyvotecToken. Here E500004
     * maps to DisabledCard, while the account list query treats the same code as NotFound.
     */
    private fun queryMerchantUserId(
        accountNum: String,
        onSuccess: (merchantUserId: String) -> Unit,
        onFailed: (type: RegisterCreditCardErrorType, code: String?, message: String?) -> Unit
    ) {
        val api =
            CSPApiFactory.getApi(CSPOthersOptionalAccountInformationQuery::class.java)
        val dto = api.dto as CSPOthersOptionalAccountInformationQueryDto
        // Asks the SDK about the account given by accountNum. Its merchant user id is the value
        // that getCreditCardCustomerId hands to its caller.
        dto.accountNum = accountNum

        val result = api.execute()
        if (!result) {
            Timber.d("CreditCardRepository.getMerchantUserId - statusCode:${(api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).statusCode}, errorMessage:${(api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).errorMessage}, moreInfo:${(api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).moreInfo}")
        }
        if (result) {
            Timber.d("CreditCardRepository.getMerchantUserId - merchantId:${(api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).merchantId}, merchantUserId:${(api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).merchantUserId}, optionMerchantUserId:${(api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).othersOptionalAccountInformation.merchantUserId}")
            // The value comes from othersOptionalAccountInformation, not from the top-level
            // merchantUserId in the log line above.
            val merchantUserId =
                (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).othersOptionalAccountInformation.merchantUserId
            // Even when the SDK call succeeds, a value that is not exactly sixteen digits fails
            // with InvalidCreditCardCustomerId and a null code and message.
            if (isValidCreditCardCustomerId(merchantUserId)) {
                onSuccess(merchantUserId)
            } else {
                onFailed(
                    RegisterCreditCardErrorType.InvalidCreditCardCustomerId,
                    null,
                    null
                )
            }
        } else {
            // Checked in this order: E200004, E100001, E500004, then every other code falls back
            // to OtherCyvotecError. Each branch passes on the raw code and message.
            if ((api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage == "E200004") {
                onFailed(
                    RegisterCreditCardErrorType.OfflineError,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).errorMessage
                )
            } else if ((api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage == "E100001") {
                onFailed(
                    RegisterCreditCardErrorType.ExpiredCyvotecToken,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).errorMessage
                )
            } else if ((api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage == "E500004") {
                onFailed(
                    RegisterCreditCardErrorType.DisabledCard,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).errorMessage
                )
            } else {
                onFailed(
                    RegisterCreditCardErrorType.OtherCyvotecError,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).developmentMessage,
                    (api.resultDto as CSPOthersOptionalAccountInformationQueryResultDto).errorMessage
                )
            }
        }
    }

    /**
     * Sets cAccessToken to null on the dto that CSPApiFactory returns for the token-register API,
     * without calling execute().
     */
    fun clearCyvotecToken() {
        val cyvotecTokenRegister =
            CSPApiFactory.getApi(CSPCustomerAccessTokenRegister::class.java)
        (cyvotecTokenRegister.dto as CSPCustomerAccessTokenRegisterDto).cAccessToken = null
    }

    /**
     * Runs synchronously. It first queries the account list; a card that is already registered
     * returns Success without a new registration. For NotFound it registers the card through the
     * SDK, and a Failed query is passed on as a Failed result. In both success paths the
     * pending-deletion values from the query are passed through.
     */
    fun registerAccount(
        data: CyvotecRegisterAccountData,
        credit: CSPAccountCreditDelegate,
        instantIssuedCard: AppStatusResponse?
    ): CyvotecRegisterAccountResult {
        val query = queryAccountList(
            inputCardNumber = data.cardNumber,
            response = instantIssuedCard
        )

        // An account that is already registered is reported from the query result, so the register
        // API is not called a second time for the same card.
        if (query is CyvotecAccountQueryResult.Found) {
            return CyvotecRegisterAccountResult.Success(
                data,
                accountMethod = query.accountMethod,

                pendingDeletionInstantIssueAccountMethod =
                    query.pendingDeletionInstantIssueAccountMethod,
                pendingDeletionInstantIssueCustomerId =
                    query.pendingDeletionInstantIssueCustomerId,

                
                    query.showInstantIssueCardConfirmDialog
            )
        } else if (query is CyvotecAccountQueryResult.NotFound) {
            Timber.d("CreditCardRepository.registerAccount - not found")

            // The dto is filled field by field with authentication and 3-D Secure turned on and
            // the caller's delegate attached. accountLabel comes from data, and queryAccountList
            // later compares it with the instant-issued card's creditCardCustomerId.
            val api = CSPApiFactory.getApi(CSPAccountCreditRegister::class.java)
            (api.dto as CSPAccountCreditDto)
                .accountType = "01"
            (api.dto as CSPAccountCreditDto)
                .accountNum = data.cardNumber
            (api.dto as CSPAccountCreditDto)
                .isRequiredAuth = true
            (api.dto as CSPAccountCreditDto)
                .expiryDate = data.expiredDate
            (api.dto as CSPAccountCreditDto)
                .cvv = data.cvv
            (api.dto as CSPAccountCreditDto)
                .isThreeDSecure = true
            (api.dto as CSPAccountCreditDto)
                .delegate = credit
            (api.dto as CSPAccountCreditDto)
                .accountLabel = data.accountLabel

            // Runs the registration synchronously with the delegate set above. It returns true on
            // success, and the SDK's resultDto is read on both branches.
            val result = api.execute()
            if (result) {
                Timber.d("CreditCardRepository.registerAccount - success method:${(api.resultDto as CSPAccountRegisterResultDto?)?.accountMethod}")
                // The !! throws NullPointerException if resultDto or its accountMethod is null
                // after a successful execute().
                return CyvotecRegisterAccountResult.Success(
                    data,
                    accountMethod = (api.resultDto as CSPAccountRegisterResultDto?)?.accountMethod!!,
                    pendingDeletionInstantIssueAccountMethod = query.pendingDeletionInstantIssueAccountMethod,
                    pendingDeletionInstantIssueCustomerId = query.pendingDeletionInstantIssueCustomerId
                )
            } else {
                // Logs the status, message and extra info before the failure code is mapped.
                Timber.d("CreditCardRepository.registerAccount.failed - statusCode:${(api.resultDto as CSPAccountRegisterResultDto).statusCode}, errorMessage:${(api.resultDto as CSPAccountRegisterResultDto).errorMessage}, moreInfo:${(api.resultDto as CSPAccountRegisterResultDto).moreInfo}")

                // E500004 maps to DisabledCard, E200004 to OfflineError and E100001 to
                // ExpiredCyvotecToken. Any other code maps to OtherCyvotecError, and the raw code and
                // message are kept in every case.
                when ((api.resultDto as CSPAccountRegisterResultDto).developmentMessage) {
                    "E500004" -> {
                        return CyvotecRegisterAccountResult.Failed(
                            data,
                            errorType = RegisterCreditCardErrorType.DisabledCard,
                            errorCode = (api.resultDto as CSPAccountRegisterResultDto).developmentMessage,
                            errorMessage = (api.resultDto as CSPAccountRegisterResultDto).errorMessage,
                        )
                    }
                    "E200004" -> {
                        return CyvotecRegisterAccountResult.Failed(
                            data,
                            errorType = RegisterCreditCardErrorType.OfflineError,
                            errorCode = (api.resultDto as CSPAccountRegisterResultDto).developmentMessage,
                            errorMessage = (api.resultDto as CSPAccountRegisterResultDto).errorMessage,
                        )
                    }
                    "E100001" -> {
                        return CyvotecRegisterAccountResult.Failed(
                            data,
                            errorType = RegisterCreditCardErrorType.ExpiredCyvotecToken,
                            errorCode = (api.resultDto as CSPAccountRegisterResultDto).developmentMessage,
                            errorMessage = (api.resultDto as CSPAccountRegisterResultDto).errorMessage,
                        )
                    }
                    else -> {
                        return CyvotecRegisterAccountResult.Failed(
                            data,
                            errorType = RegisterCreditCardErrorType.OtherCyvotecError,
                            errorCode = (api.resultDto as CSPAccountRegisterResultDto).developmentMessage,
                            errorMessage = (api.resultDto as CSPAccountRegisterResultDto).errorMessage,
                        )
                    }
                }
            }
        } else { // CyvotecAccountQueryResult.Failed
            // The cast assumes the query returned Failed; any other subtype would make it throw
            // ClassCastException. The query's type, code and message are copied over unchanged.
            query as CyvotecAccountQueryResult.Failed
            return CyvotecRegisterAccountResult.Failed(
                data,
                errorType = query.errorType,
                errorCode = query.errorCode,
                errorMessage = query.errorMessage,
            )
        }
    }

    /**
     * orderId is sent as creditCardCustomerId and cyvotecOptionalAccountInfo as accountMethod. A
     * null deviceId becomes "" through orEmpty(), and the default onFailed does nothing. The call
     * uses wrapper id 106.
     */
    suspend fun requestPaymentMethod(
        customerId: String,
        orderId: String,
        cyvotecOptionalAccountInfo: String? = null,
        deviceId: String? = null,
        onSuccess: OnSuccess<CommonResponse>,
        onFailed: OnFailed = OnFailed { _, _ -> }
    ) = restManager.postPaymentMethod(
        data = PaymentMethodRequest(
            customerId,
            creditCardCustomerId = orderId,
            accountMethod = cyvotecOptionalAccountInfo,
            deviceId = deviceId.orEmpty()
        ),
        DataCallWrapper<CommonResponse>(106)
            .setOnSuccess(onSuccess)
            .setOnFailed(onFailed)
    )

    /**
     * Deletes the SDK account given by accountMethod synchronously and reports through callbacks.
     * On failure the message joins statusCode and errorMessage with ", "; for example, status 400
     * with the message "x" gives "400, x".
     */
    fun deleteAccount(
        accountMethod: String,
        onSuccess: () -> Unit,
        onFailed: (error: String) -> Unit
    ) {
        val api =
            CSPApiFactory.getApi(CSPAccountDelete::class.java)
        val dto = api.dto as CSPAccountDto
        // The account to delete is picked only by accountMethod, the value that queryAccountList
        // and registerAccount return.
        dto.accountMethod = accountMethod

        val result = api.execute()
        if (!result) {
            Timber.d("CreditCardRepository.getAccountQueryList - statusCode:${(api.resultDto as CSPAccountResultDto).statusCode}, errorMessage:${(api.resultDto as CSPAccountResultDto).errorMessage}, moreInfo:${(api.resultDto as CSPAccountResultDto).moreInfo}")
        }
        if (result) {
            onSuccess()
        } else {
            onFailed(
                "${(api.resultDto as CSPAccountResultDto).statusCode}, ${(api.resultDto as CSPAccountResultDto).errorMessage}"
            )
        }
    }
}
