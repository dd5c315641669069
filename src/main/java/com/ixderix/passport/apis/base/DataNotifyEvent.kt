/*
 * Deprecated event holding a numeric code, an optional data array and an enabled flag.
 */
package com.ixderix.passport.apis.base

@Deprecated("")
class DataNotifyEvent(val code: Int, val data: Array<Any>?, val isEnabled: Boolean)
