package com.ixderix.passport.jobs

import android.content.Context
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.saveTokens
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Utils
import server.StandInServer

/**
 * The state a login leaves (for tests that start later in the app): tokens the stand-in server
 * issued, the customer ID, the ID mail address and sid (KS-RSA) and [lastPage] in AppPref.
 */
internal fun loggedInMember(
    context: Context,
    server: StandInServer,
    customerId: String = "100000000001",
    lastPage: Int = 100,
): AppPref {
    val tokens = server.store().login(customerId)
    val pref = AppPref(context)
    pref.saveTokens(context, customerId, tokens.get("access_token").asString, tokens.get("refresh_token").asString)
    pref.unifyIdMailAddress().encryptAndStore(context, server.store().member(customerId).get("email").asString)
    pref.unifyIdSid().encryptAndStore(context, "sid=stand-in")
    Utils.updateLastPage(pref, lastPage)
    return pref
}
