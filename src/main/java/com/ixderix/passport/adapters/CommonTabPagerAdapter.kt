package com.ixderix.passport.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixderix.passport.models.FragmentTabModel
import com.ixderix.passport.viewmodels.ViewPagerModel

class CommonTabPagerAdapter
protected constructor() : FragmentStatePagerAdapter(null) {
    // Must be assigned before the pager asks for a count, title or item.
    private lateinit var fragmentMap: HashMap<Int, FragmentTabModel>
    private lateinit var viewPagerModel: ViewPagerModel

    override fun getPageTitle(position: Int) = getTab(position).title

    override fun getItem(position: Int): Fragment = getTab(position).fragment

    override fun getCount() = viewPagerModel.getTabCount()

    // Each position's tab is fetched from viewPagerModel once and cached, so title and fragment
    // come from the same FragmentTabModel.
    private fun getTab(position: Int): FragmentTabModel {
        if (!fragmentMap.containsKey(position)) {
            fragmentMap[position] = viewPagerModel.getFragmentTab(position)
        }
        return fragmentMap[position]!!
    }
}
