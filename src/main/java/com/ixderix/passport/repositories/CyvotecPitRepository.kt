/*
 * Wraps a payment SDK whose calls all follow one pattern: ask CSPApiFactory for an API object,
 * fill its dto, and read the outcome once execute() returns a boolean. initSdk runs once after
 * injection, so the other two methods rely on it having run. registerAccessToken and
 * queryCustomerId turn that boolean into callbacks, and on failure they map the SDK's
 * developmentMessage onto RegisterCreditCardErrorType values.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.models.RegisterCreditCardErrorType
import java.util.regex.Pattern
import jp.cyvotec.sppay.sdk.api.customer.CSPCustomerAccessTokenRegister
import jp.cyvotec.sppay.sdk.api.initialize.CSPSdkInitialize
import jp.cyvotec.sppay.sdk.api.others.CSPOthersOptionalAccountInformationQuery
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode
import jp.cyvotec.sppay.sdk.factory.CSPApiFactory
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import timber.log.Timber

@EBean
open class CyvotecPitRepository {
    @App
    lateinit var application: com.ixderix.passport.App

    companion object

    // A valid customer id consists of exactly 16 digits
    private fun isValidCardNumber(credCardNo: String): Boolean {
        // The anchors make find() match the whole string. For example, an 18-digit string or
        // "1234-5678-9012-3456" fails, and only a string of 16 digits passes.
        val pattern = Pattern.compile("^\\d{16}\$")
        val res = pattern.matcher(credCardNo)
        return res.find()
    }

    /**
     * Runs once the application field has been injected, because the SDK is given the application
     * context here. The mode is always set to RELEASE.
     */
    @AfterInject
    fun initSdk() {
        val api = CSPApiFactory.getApi(CSPSdkInitialize::class.java)!!
        val dto = api.dto
        dto.mode = CSPSdkMode.RELEASE
        dto.applicationContext = application
        api.execute()
    }

    fun registerAccessToken(
        token: String, onSuccess: () -> Unit,
        onFailed: (RegisterCreditCardErrorType, message: String?) -> Unit
    ) {
        val api =
            CSPApiFactory.getApi(CSPCustomerAccessTokenRegister::class.java)!!
        val dtoCSPCustomerAccessTokenRegister = api.dto
        dtoCSPCustomerAccessTokenRegister.cAccessToken = token
        // The token must be set on the dto before execute(). On success, no result data is read.
        if (api.execute()) {
            onSuccess()
        } else {
            // Only E100001 is told apart here. Every other message maps to OtherCyvotecError, and
            // the raw message is always passed on.
            val err = if (api.resultDto.developmentMessage == "E100001")
                RegisterCreditCardErrorType.ExpiredCyvotecToken else RegisterCreditCardErrorType.OtherCyvotecError
            onFailed(err, api.resultDto.developmentMessage)
        }
    }

    fun queryCustomerId(
        cardNumber: String,
        onSuccess: (customerId: String) -> Unit,
        onFailed: (RegisterCreditCardErrorType, message: String?) -> Unit
    ) {
        val api: CSPOthersOptionalAccountInformationQuery =
            CSPApiFactory.getApi(
                CSPOthersOptionalAccountInformationQuery::class.java
            )

        //Set CSPOthersOptionalAccountInformationQueryDto
        val dto = api.dto
        dto.accountNum = cardNumber

        //API Execution
        if (api.execute()) {
            val merchantId = api.resultDto.merchantId
            val merchantUserId = api.resultDto.merchantUserId
            val tmpResultDto = api.resultDto.othersOptionalAccountInformation
            // Logs both the top-level merchantUserId and the one inside
            // othersOptionalAccountInformation. Only the latter is used as the result below.
            Timber.i(
                "CyvotecPitRepository.getCreditCardCustomerId " +
                        "- merchantId:$merchantId, merchantUserId:$merchantUserId, " +
                        "optionMerchantUserId:${tmpResultDto.merchantUserId}"
            )
            val id =
                api.resultDto.othersOptionalAccountInformation.merchantUserId

            // The returned id is checked against the same 16-digit pattern. Anything else, such as
            // a 15-digit id, is reported as InvalidCreditCardCustomerId with a null message.
            if (isValidCardNumber(id)) {
                onSuccess(id)
            } else {
                onFailed(
                    RegisterCreditCardErrorType.InvalidCreditCardCustomerId,
                    null
                )
            }
        } else {
            // Any message not listed, including null, falls to OtherCyvotecError. The raw message
            // still goes to onFailed.
            val err = when {
                api.resultDto.developmentMessage == "E200004" -> RegisterCreditCardErrorType.OfflineError
                api.resultDto.developmentMessage == "E100001" -> RegisterCreditCardErrorType.ExpiredCyvotecToken
                api.resultDto.developmentMessage == "E500004" -> RegisterCreditCardErrorType.DisabledCard
                else -> RegisterCreditCardErrorType.OtherCyvotecError
            }
            onFailed(err, api.resultDto.developmentMessage)
        }
    }
}
