/*
 * Builds the navigation directions from the user ID change screen to its confirm screen, carrying
 * mailAddress and onetimeTid as Bundle arguments. Callers can only get these directions through
 * the companion factory, because both the outer constructor and the data class are private.
 */
package com.ixderix.passport.screen.setting.useridchange

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.ixderix.passport.R

@StabilityInferred(parameters = 0)
class UserIdChangeFragmentDirections private constructor() {
  private data class ActionUserIdChangeFragmentToUserIdChangeConfirmFragment(
    public val mailAddress: String,
    public val onetimeTid: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_userIdChangeFragment_to_userIdChangeConfirmFragment

    /**
     * Each read builds a new Bundle, with string keys named after the two properties.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("mailAddress", this.mailAddress)
        result.putString("onetimeTid", this.onetimeTid)
        return result
      }
  }

  public companion object {
    /**
     * CheckResult warns when a caller discards the returned directions instead of using them.
     */
    @CheckResult
    public fun actionToUserIdChangeConfirmFragment(mailAddress: String, onetimeTid: String):
        NavDirections = ActionUserIdChangeFragmentToUserIdChangeConfirmFragment(mailAddress,
        onetimeTid)
  }
}
