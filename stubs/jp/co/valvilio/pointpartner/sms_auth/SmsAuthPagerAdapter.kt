// Stand-in for the partner point SDK's SMS-auth pages (outside SDK code): the form fragments and their tab titles.
package jp.co.valvilio.pointpartner.sms_auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@Suppress("DEPRECATION")
class SmsAuthPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var titles: Array<String> = emptyArray()
    var fragments: Array<Fragment> = emptyArray()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
