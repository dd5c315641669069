/*
 * Gives drawer activities a static refreshDrawer helper that closes the given activity's drawer.
 */
package com.ixderix.passport.base

import cn.quarovik.javelin.base.BaseDrawerActivity

abstract class SBaseDrawerActivity : BaseDrawerActivity(){

    companion object {
        fun refreshDrawer(activity: SBaseDrawerActivity) {
            activity.closeDrawer()
        }
    }
}
