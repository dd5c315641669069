/*
 * Turns scanned QR text into a typed QRCodeData and sends it to the matching carat, coupon or
 * foot-shape request, reporting outcomes as one-shot events. Callers run parseQRCode first and
 * pass any non-null result to dispatchCode, which routes by type to one of three private senders.
 * Each sender calls the repository with the stored customer id. When a request runs, loadingState
 * is raised and then cleared in both the success and failure callbacks. Only a success posts a
 * result event. A failure posts nothing beyond clearing loading.
 */
package com.ixderix.passport.screen.qrscan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.getQueryParam
import com.ixderix.passport.models.CampaignCodeCaratResult
import com.ixderix.passport.models.CampaignCodeCouponResult
import com.ixderix.passport.models.QRCodeData
import com.ixderix.passport.models.response.CampaignCodeCaratResponse
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.FootShapeResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CampaignCodeRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

/**
 * caratEnabled gates only the carat path; coupon and footprint requests are sent regardless of it.
 */
class QRScanViewModel(
    private val caratEnabled: Boolean,
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository,
    private val campaignCodeRepository: CampaignCodeRepository
) : AndroidViewModel(application) {

    /**
     * The result events are nullable because a success whose result object cannot be built posts
     * null instead of skipping the event.
     */
    val caratResult = SingleLiveEvent<CampaignCodeCaratResult?>()
    val couponResult = SingleLiveEvent<CampaignCodeCouponResult?>()
    val footprintResult = SingleLiveEvent<QRCodeData?>()
    val caratAvailable = SingleLiveEvent<Boolean>()

    private val loading = SingleLiveEvent<Boolean>()
    /**
     * Both names refer to the same event object; loadingState is the name observers read.
     */
    val loadingState: SingleLiveEvent<Boolean> = loading

    private fun postCampaignCodeCarat(
        data: QRCodeData
    ) {
        // When carats are disabled, no request is made and loading is never raised; observers get
        // caratAvailable true instead.
        if (!caratEnabled) {
            caratAvailable.value = true
            return
        }
        viewModelScope.launch { // ViewModelScope will be cancelled automatically
            // coroutine when the VM will be destroyed.

            loading.value = true
            campaignCodeRepository.fetchCampaignCodeCarat(
                customerId = appPref.customerId().get(),
                campaignCode = data.data,
                type = data.type.value,
                success = object : OnApiCallBack.OnSuccess<CampaignCodeCaratResponse> {
                    override suspend fun onSucceed(code: Int, response: CampaignCodeCaratResponse) {
                        loading.value = false
                        try {
                            // If building the result throws, null is posted so observers still
                            // receive an event for this success.
                            caratResult.value = CampaignCodeCaratResult(data, response)
                        } catch (e: Exception) {
                            caratResult.value = null
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    loading.value = false
                })
        }
    }

    private fun postCampaignCodeCoupon(
        data: QRCodeData
    ) {
        // Unlike the carat path, loading is raised before the coroutine starts, so it is set
        // synchronously within this call.
        loading.value = true
        viewModelScope.launch { // ViewModelScope will be cancelled automatically
            // coroutine when the VM will be destroyed.

            campaignCodeRepository.fetchCampaignCodeCoupon(
                customerId = appPref.customerId().get(),
                campaignCode = data.data,
                type = data.type.value,
                success = object : OnApiCallBack.OnSuccess<CampaignCodeCouponResponse> {
                    override suspend fun onSucceed(code: Int, response: CampaignCodeCouponResponse) {
                        loading.value = false
                        try {
                            couponResult.value = CampaignCodeCouponResult(data, response)
                        } catch (e: Exception) {
                            couponResult.value = null
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    loading.value = false
                })
        }
    }

    private fun postFootprintId(
        data: QRCodeData
    ) {
        loading.value = true
        viewModelScope.launch { // ViewModelScope will be cancelled automatically
            // coroutine when the VM will be destroyed.
            campaignCodeRepository.fetchFootShape(
                customerId = appPref.customerId().get(),
                campaignCode = data.data,
                success = object : OnApiCallBack.OnSuccess<FootShapeResponse> {
                    // The response body is unused; success just echoes back the scanned
                    // QRCodeData.
                    override suspend fun onSucceed(code: Int, response: FootShapeResponse) {
                        loading.value = false
                        try {
                            footprintResult.value = data
                        } catch (e: Exception) {
                            footprintResult.value = null
                        }
                    }
                },
                failed = OnApiCallBack.OnFailed { _, _ ->
                    loading.value = false
                })
        }
    }

    /**
     * Tries the footprint URL format first, then the "<type>,<value>" format, returning null if
     * neither matches. For example, "X,ABC" where some type's value prints as X gives that type
     * with "ABC" as the third argument.
     */
    fun parseQRCode(code: String): QRCodeData? {
        val footprintMeasureUrl = applicationRepository.getFootprintMeasureUrl()
        // check for footprint qr-code format
        if (!footprintMeasureUrl.isNullOrBlank()) {
            // This is a plain prefix match; a matching code without a non-blank footno falls
            // through to the comma check below.
            if (code.startsWith(footprintMeasureUrl)) {
                val footno = code.getQueryParam("footno")
                if (!footno.isNullOrBlank()) {
                    return QRCodeData(QRCodeData.Type.FOOT_PRINT, code, footno)
                }
            }
        }
        // check for "<type>,<value>" qr-code format
        val arr = code.split(",")
        // Exactly two parts are required, so a value containing a comma, or text with no comma,
        // yields null.
        if (arr.size == 2) {
            // The comparison is exact and untrimmed, so " X,ABC" with a leading space matches no
            // type.
            val type = QRCodeData.Type.values().find { qrType ->
                arr[0] == qrType.value.toString()
            }
            if (type != null) {
                return QRCodeData(type, code, arr[1])
            }
        }
        return null
    }

    fun dispatchCode(code: QRCodeData) {
        when (code.type) {
            QRCodeData.Type.CARAT -> postCampaignCodeCarat(code)
            QRCodeData.Type.COUPON -> postCampaignCodeCoupon(code)
            QRCodeData.Type.FOOT_PRINT -> postFootprintId(code)
        }
    }
}
