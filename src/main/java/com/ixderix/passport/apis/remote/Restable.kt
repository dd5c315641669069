/*
 * Contract for holding an optional RestTemplate and running DataCallWrapper calls, normally or
 * silently.
 */
package com.ixderix.passport.apis.remote

import com.ixderix.passport.apis.base.DataCallWrapper
import org.springframework.web.client.RestTemplate

interface Restable {
    val restTemplate: RestTemplate?

    fun <T> execute(wrapper: DataCallWrapper<T>)

    fun <T> executeSilently(wrapper: DataCallWrapper<T>)
}
