/*
 * Home tabs, each pairing a position index from 0 to 4 with a title string resource.
 */
package com.ixderix.passport.models

import com.ixderix.passport.R

enum class HomeTabType(val index: Int, val title: Int) {
    SHOP(0, R.string.app_home_tab_shop),
    COUPON(1, R.string.app_home_tab_coupon),
    HOME(2, R.string.app_home_tab_home),
    NEWS(3, R.string.app_home_tab_news),
    SHOPPING(4, R.string.app_home_tab_shopping)
}
