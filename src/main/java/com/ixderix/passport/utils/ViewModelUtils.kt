package com.ixderix.passport.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cn.quarovik.javelin.base.ViewModelFactory

/**
 * Returns the ViewModel of the given class from the activity's ViewModelProvider, created through
 * the factory that ViewModelFactory.getInstance gives for the application.
 */
object ViewModelUtils {

    fun <T : ViewModel> getViewModel(activity: FragmentActivity, viewModelClass: Class<T>): T {
        return ViewModelProvider(activity, ViewModelFactory.getInstance(activity.application)).get(viewModelClass)
    }
}
