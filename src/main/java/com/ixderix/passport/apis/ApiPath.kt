/*
 * Builds the reserve path with customerId inserted unescaped; for example, "42" gives
 * /v3/api/reserve/42.
 */
package com.ixderix.passport.apis

object ApiPath {

    fun reservePath(customerId: String): String = "/v3/api/reserve/$customerId"
}
