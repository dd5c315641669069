/*
 * Reads the confirm type, customer info and optional Alipay card fields from the argument bundle
 * built by the companion factories, and turns them into a ViewModelParameter for the base confirm
 * screen. A non-empty card number adds an AlipayCardAddRequest built from the card fields and the
 * customer info; without one, request stays null. A 400 response whose custom data is an
 * AppApiError is pushed to the view model instead of going to the base error display.
 */
package com.ixderix.passport.screen.userregistration.confirm

import androidx.core.os.bundleOf
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.request.AlipayCardAddRequest
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel.ConfirmType
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel.ViewModelParameter
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPersonalInfoConfirm
import javax.net.ssl.HttpsURLConnection
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 汎用顧客値入力確認画面
 */
class CustomerInfoInputConfirmFragment : BaseCustomerInfoInputConfirmFragment() {

    /**
     * Analytics screen constant returned by getTrackScreens.
     */
    private val trackScreens = GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_CONFIRM
    override fun getTrackScreens(): GoogleAnalyticsUtils.TrackScreens = trackScreens

    companion object {
        private const val ARG_CONFIRM_TYPE_KEY = "arg_confirm_type_key"
        private const val ARG_CUSTOMER_INFO_KEY = "arg_customer_info_key"
        private const val ARG_ALIPAY_CARD_NUMBER = "arg_alipay_card_number"
        private const val ARG_BIRTH_YEAR = "arg_birth_year"
        private const val ARG_PASS_CODE = "arg_pass_code"
        /**
         * Leaves the three card keys absent, so the card fields read null and
         * getViewModelParameter builds no card request.
         */
        fun createArguments(confirmType: ConfirmType, customerInfo: CustomerInfoRequest) =
            bundleOf(ARG_CONFIRM_TYPE_KEY to confirmType, ARG_CUSTOMER_INFO_KEY to customerInfo)

        fun createArgumentsWithCardInfo(
            confirmType: ConfirmType,
            customerInfo: CustomerInfoRequest,
            alipayCardNumber: String?,
            birthYear: String?,
            passCode: String?
        ) =
            bundleOf(
                ARG_CONFIRM_TYPE_KEY to confirmType,
                ARG_CUSTOMER_INFO_KEY to customerInfo,
                ARG_ALIPAY_CARD_NUMBER to alipayCardNumber,
                ARG_BIRTH_YEAR to birthYear,
                ARG_PASS_CODE to passCode
            )
    }

    /**
     * Read on first access, so arguments must already be set; a missing bundle throws at the !!
     * and a value of another type fails the cast.
     */
    private val customerInfo: CustomerInfoRequest by lazy {
        arguments!![ARG_CUSTOMER_INFO_KEY] as CustomerInfoRequest
    }

    private val confirmType: ConfirmType by lazy {
        arguments!![ARG_CONFIRM_TYPE_KEY] as ConfirmType
    }

    /**
     * The nullable cast lets a missing key or a stored null come through as null instead of
     * throwing.
     */
    private val alipayCardNumber: String? by lazy {
        arguments!![ARG_ALIPAY_CARD_NUMBER] as String?
    }

    private val birthYear: String? by lazy {
        arguments!![ARG_BIRTH_YEAR] as String?
    }

    private val passCode: String? by lazy {
        arguments!![ARG_PASS_CODE] as String?
    }

    /**
     * An empty card number counts the same as none. When a card request is built, missing text
     * fields become empty strings and a missing genderId becomes 1.
     */
    override fun getViewModelParameter(): ViewModelParameter = ViewModelParameter(
        confirmType,
        customerInfo = customerInfo,
        request = if (!alipayCardNumber.isNullOrEmpty()) {
            // アリペイの情報が入っている場合は、アリペイ提携を実行する。
            AlipayCardAddRequest(
                customerId = customerInfo.customerId,
                cardNumber = alipayCardNumber ?: "",
                birthYear = birthYear ?: "",
                passcode = passCode ?: "",
                lastName = customerInfo.lastName ?: "",
                firstName = customerInfo.firstName ?: "",
                birthday = customerInfo.birthday ?: "",
                genderId = customerInfo.genderId ?: 1,
                phoneNumber = customerInfo.phoneNumber ?: ""
            )
        } else null
    )

    override fun showRestError(event: RestErrorEvent) {
        // A 400 is handled here. If its custom data is not an AppApiError, it is passed to the
        // base handler.
        if (event.statusCode == HttpsURLConnection.HTTP_BAD_REQUEST) {
            // 入力エラー
            val error = event.errorMessage.customData as? ApiError.AppApiError ?: return super.showRestError(event)
            // The error is pushed under this key for the view model to consume, and the early
            // return keeps the base handler from also showing it.
            viewModel.pushPair("result_validation_error_key", error)
            return
        }
        // Statuses other than 400 always go to the base handler.
        super.showRestError(event)
    }

    /**
     * Koin's activityViewModel gives the instance scoped to the host activity, not to this
     * fragment.
     */
    override val activityViewModel by activityViewModel<UserRegistrationViewModel>()

    /**
     * Returns the same screen object on every call.
     */
    override fun getFirebaseScreenView(): ScreenPersonalInfoConfirm {
        return ScreenPersonalInfoConfirm
    }
}
