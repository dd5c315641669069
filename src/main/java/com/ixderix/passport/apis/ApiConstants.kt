/*
 * Holds the X-Extra-Status header name that SAppResponseErrorHandler looks up in responses.
 */
package com.ixderix.passport.apis

object ApiConstants {

    const val EXTRA_STATUS = "X-Extra-Status"
}
