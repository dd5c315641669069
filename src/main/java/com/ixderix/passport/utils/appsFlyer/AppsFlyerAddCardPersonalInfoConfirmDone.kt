/*
 * Builds an add-payment-info event whose registration method is fixed to the card personal-info
 * confirm-done value. Only the credit card type comes from the caller, and it is passed second
 * after the registration method.
 */
package com.ixderix.passport.utils.appsFlyer

import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils.AppsFlyerAddPaymentInfo

data class AppsFlyerAddCardPersonalInfoConfirmDone(
    private val cardType: AppsFlyerUtils.CreditCardTypeValue,
) : AppsFlyerAddPaymentInfo(
    AppsFlyerUtils.EventParameter.RegistrationMethod(
        AppsFlyerUtils.RegistrationMethodValue.CARD_PERSONAL_INFO_CONFIRM_DONE_PERSONAL_INFO_REGISTRATION
    ), AppsFlyerUtils.EventParameter.CreditCardType(cardType)
)
