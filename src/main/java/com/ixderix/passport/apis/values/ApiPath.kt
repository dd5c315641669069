/*
 * Builds API paths; for example, customer id "12" gives "/v3/api/reserve/12".
 */
package com.ixderix.passport.apis.values

object ApiPath {
    fun reservePath(customerId: String): String {
        return "/v3/api/reserve/$customerId"
    }
}
