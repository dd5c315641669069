/*
 * Checks how failed API calls are classified, through helpers on RestErrorEvent and through
 * BaseRestManager.hasExtraStatusFlag. Each case builds an event from an HTTP status and an
 * optional ApiError carried in ErrorData.customData. App errors are parsed from an errors-array
 * JSON body with Gson, so their codes go through the same path as a real response. Expired session
 * is checked against the status and the code together. Server, no-connection and client classes
 * are checked by status or by a whole error code.
 */
package com.ixderix.passport.apis.values

import com.google.gson.Gson
import com.ixderix.passport.apis.base.BaseRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.utils.isClientErrorCode
import com.ixderix.passport.utils.isKnownErrorCode
import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** How API failures are classified: X-Extra-Status, 401 / 4042 session expiry, server and client codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiErrorRulesTest {
    /**
     * The ErrorData status is the same number as text. The other two event arguments are null,
     * since these rules read only the status and the custom data.
     */
    private fun event(status: Int, error: ApiError?) =
        RestErrorEvent(ErrorData(status.toString(), "msg").apply { customData = error }, status, null, null)

    /**
     * The code string can carry a ":text" suffix, as some cases below do, to show that only the
     * part before the colon counts.
     */
    private fun appError(code: String) =
        Gson().fromJson("""{"errors":[{"code":"$code","message":"m"}]}""", ApiError.AppApiError::class.java)

    @Test
    fun extraStatusHeaderTurnsSuccessIntoError() {
        val manager = BaseRestManager()
        // headersOf takes alternating names and values. With no header arguments, the success
        // response has no headers at all.
        fun flagged(wrapperCode: Int, vararg header: String) =
            manager.hasExtraStatusFlag(DataCallWrapper<Unit>(wrapperCode), Response.success(Unit, headersOf(*header)))
        assertTrue(flagged(5, "X-Extra-Status", "1"))
        assertFalse(flagged(5, "X-Extra-Status", "0"))
        assertFalse(flagged(5))
        // wrapper 999 ignores the header
        assertFalse(flagged(999, "X-Extra-Status", "1"))
    }

    @Test
    fun only401With4042IsAnExpiredSession() {
        val expired = event(401, appError("4042:session expired"))
        // The suffix after the colon is dropped, so "4042:session expired" yields "4042".
        assertEquals("4042", expired.getErrorCode())
        assertTrue(expired.isExpiredSession())
        assertTrue(expired.isUnauthorized())
        // The UnifyId error type counts as an expired session the same way as the app error type.
        assertTrue(event(401, ApiError.UnifyIdApiError("4042", "m")).isExpiredSession())
        val otherAuth = event(401, appError("4001"))
        assertFalse(otherAuth.isExpiredSession())
        assertTrue(otherAuth.isUnauthorized())
        // Code 4042 alone is not enough: with status 400 the session is not treated as expired.
        assertFalse(event(400, appError("4042")).isExpiredSession())
    }

    @Test
    fun serverClientAndConnectionClasses() {
        assertTrue(event(500, null).isServerError())
        assertFalse(event(401, null).isServerError())
        // A 200 status with an app error code is not a server error, so that class is decided by
        // the HTTP status.
        assertFalse(event(200, appError("4510")).isServerError())
        assertTrue(event(-100, null).isNoConnection())
        assertTrue(event(200, appError("4003:x")).isClientErrorCode())
        // "40031" fails although it begins with 4003, so the code is matched whole, not by prefix.
        assertFalse(event(200, appError("40031")).isClientErrorCode())
        assertFalse(event(200, appError("5003")).isClientErrorCode())
        assertTrue(event(200, appError("4510")).isKnownErrorCode())
        assertFalse(event(200, appError("4999")).isKnownErrorCode())
        assertTrue(event(200, appError("4145")).hasErrorCode(ApiErrorCode.errorCodes))
    }
}
