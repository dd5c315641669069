/*
 * Builds the navigation actions that leave the sign-up screen. One action carries the one-time id
 * and the mail address to the confirmation destination. The other is an argument-free finish
 * action. Callers get both from the companion factories.
 */
package com.ixderix.passport.screen.signup.signup

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class SignUpFragmentDirections private constructor() {
  private data class ActionSignUpToSignUpConfirm(
    public val onetimeTid: String,
    public val mailAddress: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_signUp_to_signUpConfirm

    /**
     * A new Bundle is built on every read, and its keys must match the argument names that the
     * confirmation destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("onetimeTid", this.onetimeTid)
        result.putString("mailAddress", this.mailAddress)
        return result
      }
  }

  public companion object {
    @CheckResult
    public fun actionSignUpToSignUpConfirm(onetimeTid: String, mailAddress: String): NavDirections
        = ActionSignUpToSignUpConfirm(onetimeTid, mailAddress)

    @CheckResult
    public fun actionSignUpFinish(): NavDirections = ActionOnlyNavDirections(R.id.action_signUp_finish)
  }
}
