/*
 * Event pairing ErrorData with an optional call wrapper; apiIdentity yields the wrapper's code, or
 * null without one.
 */
package com.ixderix.passport.apis.remote

import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.ErrorData

class AppNetWorkErrorEvent(val errorData: ErrorData, val callback: DataCallWrapper<Any>?) {
    companion object {}
}

val AppNetWorkErrorEvent.apiIdentity: Int?
    get() = callback?.code
