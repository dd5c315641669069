/*
 * Holds the options and callbacks for one REST call and is configured by chained setters that each
 * return the same instance. BaseRestManager reads the local-handling flag to choose between direct
 * and dialog-based error delivery, and calls dispatchSuccess or dispatchError. The code given at
 * construction identifies the call and is passed to every callback.
 */
package com.ixderix.passport.apis.base

import com.ixderix.passport.models.ErrorData
import java.util.Locale

/**
 * This class provides a wrapper of data callback for Rest-Api.
 */
class DataCallWrapper<T> internal constructor(internal val code: Int) {
    /**
     * False by default, so showError routes errors through the global dialog event.
     */
    private var handleErrorLocally = false
    private var showProgress = true
    private var locale: Locale
    private var onSuccess: OnApiCallBack.OnSuccess<T>? = null
    private var onSuccessWithTime: OnApiCallBack.OnSuccessWithTime<T>? = null
    private var onFailed: OnApiCallBack.OnFailed? = null

    /**
     * The locale is captured when the wrapper is created, so a later change to the default does
     * not affect this call.
     */
    init {
        // set default locale
        locale = Locale.getDefault()
    }

    fun setHandleErrorLocally(handleErrorLocally: Boolean): DataCallWrapper<T> {
        this.handleErrorLocally = handleErrorLocally
        return this
    }

    internal fun getHandleErrorLocally(): Boolean {
        return handleErrorLocally
    }

    fun setShowProgress(showProgress: Boolean): DataCallWrapper<T> {
        this.showProgress = showProgress
        return this
    }

    /** Same as [setShowProgress]. */
    fun setShowLoading(showLoading: Boolean): DataCallWrapper<T> = setShowProgress(showLoading)

    internal fun getShowProgress(): Boolean {
        return showProgress
    }

    internal fun getLocale(): Locale {
        return locale
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun setLocale(locale: Locale): DataCallWrapper<T> {
        this.locale = locale
        return this
    }

    fun setOnFailed(onFailed: OnApiCallBack.OnFailed?): DataCallWrapper<T> {
        this.onFailed = onFailed
        return this
    }

    internal fun dispatchError(errorData: ErrorData) {
        // Without a failure callback the error is silently dropped.
        onFailed?.onFailure(code, errorData)
    }

    /**
     * Both success callbacks may be set: onSuccess runs first, then onSuccessWithTime, which gets
     * 0 when the response had no Date header.
     */
    suspend fun dispatchSuccess(data: T, time: Long?) {
        onSuccess?.onSucceed(code, data)
        onSuccessWithTime?.onSucceedWithTime(code, time ?: 0L, data)
    }

    fun setOnSuccess(success: OnApiCallBack.OnSuccess<T>?): DataCallWrapper<T> {
        this.onSuccess = success
        return this
    }

    fun setOnSuccessWithTime(onSuccess: OnApiCallBack.OnSuccessWithTime<T>?): DataCallWrapper<T> {
        this.onSuccessWithTime = onSuccess
        return this
    }
}
