package com.ixderix.passport.extensions

import android.app.Application
import android.content.Context
import android.content.res.Resources

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/**
 * Uses the application context, so the ViewModel holds no Activity reference.
 */
fun AndroidViewModel.getAppContext(): Context = getApplication<Application>().applicationContext

fun AndroidViewModel.getAppResources(): Resources = getApplication<Application>().applicationContext.resources

fun AndroidViewModel.getString(@StringRes id: Int): String = getAppResources().getString(id)

/**
 * Arguments are all Strings, so the resource's format specifiers must accept strings, or
 * formatting throws.
 */
fun AndroidViewModel.getFormattedString(@StringRes id: Int, vararg args: String): String =
    getAppContext().getString(id, *args)

/** The application context of this view model. */
@get:JvmName("appContextOf")
val AndroidViewModel.appContext: Context get() = getAppContext()

/** The application context of this view model. */
fun AndroidViewModel.getContext(): Context = getAppContext()

/** The string [id] of the application's resources. */
fun AndroidViewModel.getStringResource(@StringRes id: Int): String = getString(id)
