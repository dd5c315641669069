/*
 * Serves pager tabs whose count comes from ViewPagerModel. Each position's FragmentTabModel is
 * fetched once and cached, so the title and fragment for that position come from the same tab.
 */
package com.ixderix.passport.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixderix.passport.models.FragmentTabModel
import com.ixderix.passport.viewmodels.ViewPagerModel

class CommonTabPagerAdapter
constructor(fragmentManager: FragmentManager, private val viewPagerModel: ViewPagerModel) : FragmentStatePagerAdapter(fragmentManager) {
    private val fragmentMap: HashMap<Int, FragmentTabModel> = HashMap()

    override fun getPageTitle(position: Int) = getTab(position).title

    override fun getItem(position: Int): Fragment = getTab(position).fragment

    override fun getCount() = viewPagerModel.tabCount

    // The model is asked at most once per position. The map is never cleared, so changes in the
    // model after the first fetch are not picked up.
    private fun getTab(position: Int): FragmentTabModel {
        if (!fragmentMap.containsKey(position)) {
            fragmentMap[position] = viewPagerModel.getFragmentTab(position)
        }
        return fragmentMap[position]!!
    }
}
