// Stand-in for the partner point SDK's SMS-auth back handling (outside SDK code): back closes the
// flow from the page shown, like the close button.
package jp.co.valvilio.pointpartner.sms_auth

import androidx.activity.OnBackPressedCallback

class SmsAuthBackCallback(private val activity: SmsAuthActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (SmsAuthActivity.getViewPager(activity).currentItem) {
            0 -> activity.closeWithTracking(2)
            1 -> activity.closeWithTracking(3)
            else -> activity.finishAuthenticated()
        }
    }
}
