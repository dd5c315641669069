/*
 * Hands the platform services, app details, fragment and preferences it is built with to the view
 * model's compatibility repository in one suspending call.
 */
package jp.co.valvilio.point.view.barcode

import android.telephony.TelephonyManager
import android.view.WindowManager
import jp.co.valvilio.point.model.compatibility.AppDetails
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl

internal class CompatibilityInfoCollector(
    private val service: BarcodeViewModel,
    private val telephonyManager: TelephonyManager,
    private val windowManager: WindowManager,
    private val details: AppDetails,
    private val config: BarcodeFragment,
    private val preferences: RPCPreferenceUtilsImpl
) {
    /**
     * Suspends until that repository call ends; its return value is dropped, so callers see only
     * completion or a thrown exception.
     */
    suspend fun collect() {
        service.compatibilityRepository.getCompatibilityInfo(
            telephonyManager,
            windowManager,
            details,
            config,
            preferences
        )
    }
}
