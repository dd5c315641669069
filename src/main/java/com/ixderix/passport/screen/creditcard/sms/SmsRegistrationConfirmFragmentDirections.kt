/*
 * Builds the NavDirections for the three navigation actions that lead out of the SMS
 * authentication complete destination. Each factory wraps one fixed action id in an
 * ActionOnlyNavDirections with no arguments, and @CheckResult flags any caller that drops the
 * result instead of handing it to a NavController.
 */
package com.ixderix.passport.screen.creditcard.sms

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

/**
 * The private constructor means nothing creates this class; callers use only the companion
 * factories.
 */
class SmsRegistrationConfirmFragmentDirections private constructor() {
    companion object {
        @CheckResult
        fun actionSmsAuthenticationCompleteToRegisterSelect(): NavDirections = ActionOnlyNavDirections(R.id.action_sms_authentication_complete_to_register_select)

        @CheckResult
        fun actionSmsAuthenticationCompleteToCourseSelect(): NavDirections = ActionOnlyNavDirections(R.id.action_sms_authentication_complete_to_course_select)

        @CheckResult
        fun actionSmsAuthenticationCompleteToConfirm(): NavDirections = ActionOnlyNavDirections(R.id.action_sms_authentication_complete_to_confirm)
    }
}
