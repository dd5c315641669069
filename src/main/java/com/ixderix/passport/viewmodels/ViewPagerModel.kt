/*
 * Contract giving a ViewPager its tab count and the tab model at each position.
 */
package com.ixderix.passport.viewmodels

import com.ixderix.passport.models.FragmentTabModel

/**
 * タブFragmentのViewPagerに必要なモデルクラス
 */
interface ViewPagerModel {
    val tabCount: Int
    fun getFragmentTab(position: Int): FragmentTabModel
}
