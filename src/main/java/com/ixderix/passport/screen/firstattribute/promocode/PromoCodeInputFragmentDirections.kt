/*
 * Builds the navigation action from the promo code screen to the notice shop selection screen, and
 * carries the navTitle string as that destination's argument.
 */
package com.ixderix.passport.screen.firstattribute.promocode

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixderix.passport.R

class PromoCodeInputFragmentDirections private constructor() {
    companion object {

        fun toNoticeShopSelectFragment(navTitle: String): NavDirections =
            ActionPromoCodeInputFragmentToNoticeShopSelectFragment(navTitle)

        private data class ActionPromoCodeInputFragmentToNoticeShopSelectFragment(
            private val navTitle: String
        ) : NavDirections {
            override val actionId: Int get() = R.id.action_promoCodeInputFragment_to_noticeShopSelectFragment

            // A new Bundle is built on each read, holding navTitle under the "navTitle" key.
            override val arguments: Bundle get() = Bundle().apply {
                putString("navTitle", navTitle)
            }
        }
    }
}
