/*
 * Contract for handling a back press, given the fragment currently shown, which may be null.
 */
package com.ixderix.passport.base

import com.ixderix.passport.base.fragment.BaseFragment

interface BackPressHandler {

    fun handleBackPress(current: BaseFragment?)
}
