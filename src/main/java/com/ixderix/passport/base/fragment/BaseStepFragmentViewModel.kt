/*
 * Base view model that reports remaining steps whenever the subclass's step count is positive.
 */
package com.ixderix.passport.base.fragment

import android.app.Application

abstract class BaseStepFragmentViewModel(application: Application) : BaseHandleFragmentViewModel(application) {

    abstract fun getStepCount(): Int

    fun hasRemainingSteps(): Boolean {
        return getStepCount() > 0
    }
}
