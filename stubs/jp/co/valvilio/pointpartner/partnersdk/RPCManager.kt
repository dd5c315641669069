// Stand-in for the partner point SDK's manager base class (outside SDK code that no registry serves):
// the abstract API that AuthResultNotifier implements, its start-up configuration, and the
// process-wide instance with the shortcuts the SDK's screens call.
package jp.co.valvilio.pointpartner.partnersdk

import android.content.Context
import android.content.Intent
import com.android.volley.RequestQueue
import jp.co.valvilio.point.view.barcode.RPCBarcodeListener
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener
import jp.co.valvilio.pointpartner.partnersdk.data.remote.TermsAndConditionListener
import kotlinx.coroutines.Deferred

abstract class RPCManager {

    class Configuration(
        val context: Context,
        val memberId: String,
        val clientId: String,
        val secret: String,
        val staging: Boolean = false,
        val barcodeEnabled: Boolean = true,
        val linkageOnly: Boolean = false
    )

    /** Screen events of the SDK's barcode screen. */
    interface Tracker {
        fun onBarcodeClosed()
    }

    abstract fun getBeginnerLimitDeferred(): Deferred<*>?
    abstract fun getMemberId(): String
    abstract fun getRequestQueue(): RequestQueue
    abstract fun cancelGetCurrentBarcodeNumber()
    abstract fun isBarcodeEnabled(): Boolean
    abstract fun getBarcodeNumberWithoutCache(listener: BarcodeNumberListener)
    abstract fun getCurrentBarcodeNumber(): String?
    abstract fun getCurrentBarcodeNumberWithoutCache(listener: RPCBarcodeListener?)
    abstract fun getPointInformation(listener: RPCPointRequest.OnPointListener): RPCPointRequest
    abstract fun getPointInformationWithoutCache(listener: RPCPointRequest.OnPointListener): RPCPointRequest
    abstract fun isLinkageOnly(): Boolean
    abstract fun isLoggedIn(): Boolean
    abstract fun isStaging(): Boolean
    abstract fun isTermsAndConditionsAccepted(): Boolean
    abstract fun logout(listener: RPCLogoutListener?)
    abstract fun logout()
    abstract fun newBarcodeIntent(context: Context): Intent
    abstract fun newLoginIntent(context: Context): Intent
    abstract fun setAccessToken(accessToken: String, refreshToken: String)
    abstract fun setLogoutListener(listener: RPCLogoutListener?)
    abstract fun showTermsAndCondition(context: Context, listener: TermsAndConditionListener)

    /** Login-only mode: the SDK signs the user in but shows no barcode. */
    open fun isLoginOnly(): Boolean = !isBarcodeEnabled()

    open fun getTracker(): Tracker = object : Tracker {
        override fun onBarcodeClosed() {}
    }

    companion object {
        lateinit var INSTANCE: RPCManager

        val isStaging: Boolean
            @JvmName("isStagingValue") get() = INSTANCE.isStaging()

        fun isStaging(): Boolean = INSTANCE.isStaging()

        val isLinkageOnly: Boolean
            @JvmName("isLinkageOnlyValue") get() = INSTANCE.isLinkageOnly()

        fun isLinkageOnly(): Boolean = INSTANCE.isLinkageOnly()

        val isTermsAndConditionsAccepted: Boolean
            get() = INSTANCE.isTermsAndConditionsAccepted()

        fun isLoginOnlyMode(): Boolean = INSTANCE.isLoginOnly()

        fun logout() = INSTANCE.logout()

        /** The beginner-limit fetch started with the last barcode intent, if any. */
        fun a(): Deferred<*>? = INSTANCE.getBeginnerLimitDeferred()
    }
}
