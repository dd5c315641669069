/*
 * Declares how compatibility information is read: a stored copy exposed as a Flow, and a request
 * that takes telephony, window, app-detail and preference inputs. The Flow's element type is
 * nullable, so collectors must handle a null CompatibilityInfo.
 */
package jp.co.valvilio.point.data.repository

import android.telephony.TelephonyManager
import android.view.WindowManager
import jp.co.valvilio.point.model.compatibility.AppDetails
import jp.co.valvilio.point.model.compatibility.CompatibilityInfo
import jp.co.valvilio.point.view.compatibility.CompatibilityListener
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtils
import kotlinx.coroutines.flow.Flow

interface CompatibilityRepository {
    fun getCompatInfoFromDb(): Flow<CompatibilityInfo?>
    /**
     * Returns Unit, so the outcome can reach the caller only through compatibilityListener.
     */
    fun getCompatibilityInfo(
        telephonyManager: TelephonyManager,
        windowManager: WindowManager,
        appDetails: AppDetails,
        compatibilityListener: CompatibilityListener,
        preference: RPCPreferenceUtils
    )
}
