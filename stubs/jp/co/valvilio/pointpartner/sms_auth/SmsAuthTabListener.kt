// Stand-in for the partner point SDK's SMS-auth tab listener (outside SDK code): a selected tab
// shows its page unless the flow is locked.
package jp.co.valvilio.pointpartner.sms_auth

import com.google.android.material.tabs.TabLayout
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager

class SmsAuthTabListener(
    private val activity: SmsAuthActivity,
    private val viewPager: SmsAuthViewPager
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (!SmsAuthLock.isLocked(activity)) viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
