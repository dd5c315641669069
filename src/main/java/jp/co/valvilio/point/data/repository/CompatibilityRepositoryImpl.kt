package jp.co.valvilio.point.data.repository

import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager

import java.util.Date

import com.google.gson.Gson
import com.google.gson.JsonParser

import jp.co.valvilio.point.data.repository.database.CompatibilityDao
import jp.co.valvilio.point.data.repository.remote.CompatibilityService
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.model.compatibility.AppDetails
import jp.co.valvilio.point.model.compatibility.CompatibilityInfo
import jp.co.valvilio.point.model.compatibility.CompatibilityRequest
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse
import jp.co.valvilio.point.model.compatibility.DeviceCarrierInfo
import jp.co.valvilio.point.model.compatibility.DeviceDisplayInfo
import jp.co.valvilio.point.model.compatibility.DeviceModelInfo
import jp.co.valvilio.point.model.compatibility.DeviceOsInfo
import jp.co.valvilio.point.view.barcode.BarcodeFragment
import jp.co.valvilio.point.view.compatibility.CompatibilityListener
import jp.co.valvilio.pointpartner.barcode.utility.BarcodeDateFormats
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtils
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

/**
 * Repository implementation for compatibility operations.
 *
 * This class is responsible for:
 * - Fetching compatibility information from the remote API.
 * - Storing and retrieving compatibility information from the local database.
 * - Building compatibility requests from device information.
 * - Handling HTTP and generic errors from the compatibility API.
 * - Notifying the UI layer about compatibility results.
 *
 * It acts as a mediator between remote data sources (API via Retrofit)
 * and local data sources ([CompatibilityDao]).
 *
 * @property dao DAO used to access the local compatibility table.
 */
class CompatibilityRepositoryImpl constructor(
    private val dao: CompatibilityDao
) : CompatibilityRepository {

    /**
     * Lazily initialized Retrofit service used to call the compatibility API.
     *
     * The implementation is obtained via [RetrofitRequestFactory] and cached
     * for further use.
     */
    internal val apiRequest: CompatibilityService? by lazy {
        // The service is created on first access, so the Retrofit factory is not touched until a
        // request is built.
        RetrofitRequestFactory.retrofitApiInstance.create(CompatibilityService::class.java)
    }

    /** Dispatcher used for IO-bound / network operations. */
    private val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    /**
     * Dispatcher used for UI-bound operations.
     */
    internal val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main

    companion object {
        // API result status
        const val RESULT_STATUS_SUCCESS = "SUCCESS"
        const val RESULT_STATUS_INPUT_ERROR = "INPUT_ERROR"
        const val RESULT_STATUS_BUSINESS_ERROR = "BUSINESS_ERROR"
        const val RESULT_STATUS_SYSTEM_ERROR = "SYSTEM_ERROR"
        const val RESULT_STATUS_MAINTENANCE = "MAINTENANCE"

        // Device compatibility status
        const val DEVICE_STATUS_UNKNOWN = -1
        const val DEVICE_STATUS_WHITE = 0
        const val DEVICE_STATUS_BLACK = 1
        const val DEVICE_STATUS_GRAY = 2
    }

    /**
     * Builds a [CompatibilityRequest] using device and app information.
     *
     * Collects model, OS, carrier and display information and combines it
     * with the provided [appDetails] to be sent to the compatibility API.
     *
     * @param telephonyManager [TelephonyManager] used to get carrier info.
     * @param windowManager [WindowManager] used to get display info.
     * @param appDetails App metadata required by the API.
     * @return A [CompatibilityRequest] ready to be sent to the backend.
     */
    internal fun createCompatibilityRequest(
        telephonyManager: TelephonyManager,
        windowManager: WindowManager,
        appDetails: AppDetails
    ): CompatibilityRequest {

        val modelInfo = run {
            DeviceModelInfo(Build.BRAND, Build.MANUFACTURER, Build.DEVICE, Build.DISPLAY, Build.MODEL, Build.PRODUCT)
        }

        val osInfo = run {
            // SDK_INT is sent as a string alongside the release name.
            DeviceOsInfo(Build.VERSION.RELEASE, Build.VERSION.SDK_INT.toString())
        }

        val carrierInfo = DeviceCarrierInfo(
            telephonyManager.networkOperatorName,
            telephonyManager.simOperator,
        )

        return CompatibilityRequest(
            appDetails.id,
            appDetails.ver,
            appDetails.key,
            false,
            StringBuilder(BarcodeDateFormats.dateTimeFormat.format(Date()))
                .apply {
                    // Inserts ':' before the last two characters unless the value already ends in
                    // ":00" or ":30", so those endings are never given a second colon. For
                    // example, a value ending "0900" becomes "09:00".
                    if (!endsWith(":00") && !endsWith(":30")) {
                        insert(length - 2, ':')
                    }
                }.toString(),
            appDetails.installId,
            appDetails.sdkVer,
            modelInfo,
            osInfo,
            carrierInfo,
            getDisplayInfo(windowManager)
        )
    }

    /**
     * Removes the stored compatibility information from the local database.
     */
    private suspend fun deleteCompatibilityInfo() {
        dao.clearCompatibilityInfo()
    }

    /**
     * Collects display metrics from the device.
     *
     * Works across API levels by using either [WindowManager.getCurrentWindowMetrics] (API 30+)
     * or the deprecated [Display.getRealMetrics] for older versions.
     *
     * @param windowManager [WindowManager] used to access display information.
     * @return [DeviceDisplayInfo] describing the current display characteristics.
     */
    @Suppress("DEPRECATION")
    private fun getDisplayInfo(windowManager: WindowManager): DeviceDisplayInfo {
        val metrics = DisplayMetrics()
        // On API 30+ the size comes from the current window bounds. Older versions read the
        // display's real size through the deprecated getRealMetrics.
        val windowMetrics: Pair<Int, Int> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.defaultDisplay.getRealMetrics(metrics)
            windowManager.currentWindowMetrics.run { bounds.width() to bounds.height() }
        } else {
            with(windowManager.defaultDisplay) {
                getRealMetrics(metrics)
                metrics.widthPixels to metrics.heightPixels
            }
        }
        // Width and height come from the branch above. The density values are always read from the
        // metrics object.
        return DeviceDisplayInfo(
            windowMetrics.first.toString(),
            windowMetrics.second.toString(),
            metrics.densityDpi.toString(),
            metrics.xdpi.toString(),
            metrics.ydpi.toString()
        )
    }

    /**
     * Saves the default compatibility info into the local database.
     *
     * Uses [DEVICE_STATUS_UNKNOWN] and empty strings for missing values.
     */
    internal suspend fun saveCompatibilityDefaultInfo() {
        // Uses compatId 1, the same id as every other write in this class. The UNKNOWN status and
        // empty strings mark a stored row with no usable API result.
        dao.insertCompatibilityInfo(
            CompatibilityInfo(
                compatId = 1,
                apiStatus = "",
                compatibilityStatus = DEVICE_STATUS_UNKNOWN,
                compatibilityMessage = ""
            )
        )
    }

    /**
     * Persists the result of a compatibility API call into the local database.
     *
     * @param response Compatibility API response model.
     */
    private suspend fun saveCompatibilityInfo(response: CompatibilityResponse) {
        // Stores the API fields as received, under the same compatId 1 used by every write here.
        dao.insertCompatibilityInfo(
            CompatibilityInfo(
                compatId = 1,
                apiStatus = response.resultStatus,
                compatibilityStatus = response.compatibilityStatus,
                compatibilityMessage = response.getCompatibilityMessage(),
            )
        )
    }

    /**
     * Exposes locally stored compatibility information as a [Flow].
     *
     * @return A flow emitting the latest [CompatibilityInfo] or null if none stored.
     */
    override fun getCompatInfoFromDb(): Flow<CompatibilityInfo?> = flow {
        // Emits a single snapshot read once from the DAO. It does not watch the table, so later
        // writes are not re-emitted.
        emit(dao.getCompatibilityInfo())
    }

    /**
     * Loads compatibility info from the local DB and, depending on its state,
     * possibly refreshes it from the API.
     *
     * Logic:
     * - If no compatibility info exists yet, it calls the API and saves the result.
     * - If info exists, it optionally refreshes from the API depending on
     *   [RPCPreferenceUtilsImpl.isRefreshEnabled].
     * - An HTTP error is handled by [handleHttpException] on the main dispatcher.
     * - Any other error results in clearing the DB and notifying the listener with `null`.
     *
     * @param telephonyManager [TelephonyManager] used to collect carrier info.
     * @param windowManager [WindowManager] used to collect display info.
     * @param appDetails App metadata needed for the request.
     * @param compatibilityListener Listener to notify UI about results or errors.
     * @param preference [RPCPreferenceUtils] used to check refresh flags.
     */
    override fun getCompatibilityInfo(
        telephonyManager: TelephonyManager,
        windowManager: WindowManager,
        appDetails: AppDetails,
        compatibilityListener: CompatibilityListener,
        preference: RPCPreferenceUtils
    ) {
        // Each call starts a new scope that no caller holds, so the work cannot be cancelled from
        // outside.
        CoroutineScope(ioDispatcher).launch {
            try {
                // Because the flow emits only once, this block runs at most one time per call.
                // Anything it throws reaches the catch clauses below.
                getCompatInfoFromDb().collectLatest { compatibilityInfo ->
                    val request = createCompatibilityRequest(
                        telephonyManager,
                        windowManager,
                        appDetails
                    )
                    // With no stored row, the API is always called. With a stored row, it is
                    // called only when refresh is enabled. Otherwise nothing is saved and the
                    // listener is never called.
                    if (compatibilityInfo == null) {
                        // If apiRequest is null, nothing is saved and the listener is not
                        // notified.
                        apiRequest?.getCompatibility(requestBody = request)?.let { response ->
                            saveCompatibilityInfo(response, compatibilityListener)
                        }
                    } else if ((preference as RPCPreferenceUtilsImpl).isRefreshEnabled()) {
                        apiRequest?.getCompatibility(requestBody = request)?.let { response ->
                            saveCompatibilityInfo(response, compatibilityListener)
                        }
                    }
                }
            } catch (error: HttpException) {
                withContext(mainDispatcher) {
                    handleHttpException(error, compatibilityListener)
                }
            } catch (error: Exception) {
                // The stored row is cleared on the IO dispatcher before the null result is
                // delivered on the main thread.
                deleteCompatibilityInfo()
                withContext(mainDispatcher) {
                    (compatibilityListener as BarcodeFragment).onCompatibilityInfoReceived(null)
                }
            }
        }
    }

    /**
     * Handles [HttpException] responses from the compatibility endpoint.
     *
     * The method:
     * - Extracts and parses the error body as [CompatibilityResponse] when possible.
     * - Saves the parsed compatibility info into DB.
     * - If the body parses to nothing, stores default values and notifies listener with `null`.
     * - If parsing fails, notifies listener with `null`.
     *
     * @param e HttpException caught from Retrofit call.
     * @param compatibilityListener Listener notified about the compatibility result.
     */
    private suspend fun handleHttpException(
        e: HttpException,
        compatibilityListener: CompatibilityListener
    ) {
        try {
            val errResp = e.response()
            val errResponse = errResp?.errorBody()?.string()
            // A missing body or a body that is not a JSON object throws here, and ends in the
            // catch with a null result.
            val bodyJson = JsonParser.parseString(errResponse).asJsonObject
            Gson().fromJson(bodyJson, CompatibilityResponse::class.java)?.let { errorObj ->
                saveCompatibilityInfo(errorObj, compatibilityListener)
            } ?: run {
                // This branch runs inside the main-dispatcher context set by the caller, so the
                // listener is called directly without switching.
                saveCompatibilityDefaultInfo()
                (compatibilityListener as BarcodeFragment).onCompatibilityInfoReceived(null)
            }
        } catch (ex: Exception) {
            // Switches to main so the callback runs on the main thread whichever context this was
            // called from.
            withContext(mainDispatcher) {
                (compatibilityListener as BarcodeFragment).onCompatibilityInfoReceived(null)
            }
        }
    }

    /**
     * Saves compatibility info into the DB and notifies the UI listener on the main dispatcher.
     *
     * This is used by both the normal path (successful API response) and the HTTP error path.
     *
     * @param response Compatibility API response to persist.
     * @param compatibilityListener Listener notified with the saved [CompatibilityInfo].
     */
    internal suspend fun saveCompatibilityInfo(
        response: CompatibilityResponse,
        compatibilityListener: CompatibilityListener
    ) {
        // The row is persisted first, so the listener is only notified after the database holds
        // the same values.
        saveCompatibilityInfo(response)
        val compatInfo = CompatibilityInfo(
            compatId = 1,
            apiStatus = response.resultStatus,
            compatibilityStatus = response.compatibilityStatus,
            compatibilityMessage = response.getCompatibilityMessage()
        )
        // The listener must be a BarcodeFragment. Any other implementation throws
        // ClassCastException here.
        withContext(mainDispatcher) {
            (compatibilityListener as BarcodeFragment).onCompatibilityInfoReceived(compatInfo)
        }
    }
}
