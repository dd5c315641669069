/*
 * Turns scanned QR text into typed QRCodeData and sends it to the matching campaign-code or
 * foot-shape request, reporting results through one-shot live events. parseQRCode must run first,
 * and its non-null result is passed to handleCode, which dispatches by type. The request methods
 * launch in viewModelScope, so they are cancelled with the ViewModel. Each success callback sets
 * its event, and the failure callbacks set nothing.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.extensions.getQueryParameter
import com.ixderix.passport.models.CampaignCodeCaratResult
import com.ixderix.passport.models.CampaignCodeCouponResult
import com.ixderix.passport.models.QRCodeData
import com.ixderix.passport.models.response.CampaignCodeCaratResponse
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.FootShapeResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.CampaignCodeRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch

class QRScanViewModel(application: Application) : AndroidViewModel(application) {
    private val appPref = AppPref_(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)
    private val campaignCodeRepository = CampaignCodeRepository_.getInstance(application)
    private val customerInfoRepository = RegisterInfoRepository_.getInstance(application)

    /**
     * Footprint URLs are tried first, then the comma form; null means the text matched neither. A
     * footprint-prefixed URL without a non-blank footno falls through to the comma check.
     */
    fun parseQRCode(qrCode: String): QRCodeData? {
        val baseUrl = applicationRepository.getFootprintMeasureUrl()
        if (!baseUrl.isNullOrBlank()) {
            // Footprint codes are URLs under the base URL carrying a "footno" parameter
            if (qrCode.startsWith(baseUrl)) {
                // For a scan of the base URL plus "?footno=42", footno is "42", which becomes the
                // data field.
                val footno = qrCode.getQueryParameter("footno")
                if (!footno.isNullOrBlank()) {
                    return QRCodeData(
                        QRCodeData.Type.FOOT_PRINT,
                        qrCode,
                        footno
                    )
                }
            }
        }

        // Otherwise the code has the form "<type value>,<data>"
        val params = qrCode.split(",")
        // Only exactly two parts qualify: "A,B" yields ["A", "B"], while "A,B,C" or text with no
        // comma returns null.
        if (params.size == 2) {
            // The first part is matched against each type's value rendered as a string, and an
            // unmatched first part gives null.
            val type = QRCodeData.Type.values().firstOrNull { params[0] == it.value.toString() }
            return type?.let { QRCodeData(type, qrCode, params[1]) }
        }
        return null
    }

    /**
     * Types other than CARAT, COUPON and FOOT_PRINT are ignored with no event.
     */
    fun handleCode(qrCodeData: QRCodeData) {
        when (qrCodeData.type) {
            QRCodeData.Type.CARAT -> postCampaignCodeCarat(qrCodeData)
            QRCodeData.Type.COUPON -> postCampaignCodeCoupon(qrCodeData)
            QRCodeData.Type.FOOT_PRINT -> postFootprintId(qrCodeData)
            else -> {
            }
        }
    }

    fun getCustomerInfoState() = customerInfoRepository.getNameSimilarity()

    /**
     * Only the carat path checks name similarity. Any non-zero state is posted to errorEvent and
     * no request is made.
     */
    private fun postCampaignCodeCarat(qrCodeData: QRCodeData) {
        val state = getCustomerInfoState()
        if (state != 0) {
            errorEvent.value = state
            return
        }
        viewModelScope.launch { campaignCodeRepository.fetchCampaignCodeCarat(
            qrCodeData.data,
            appPref.customerId().get(),
            qrCodeData.type.value,
            OnSuccess { code: Int, p: CampaignCodeCaratResponse? ->
                try {
                    // A null response is turned into an exception, so the catch sets
                    // caratResultEvent to null instead of building a result.
                    caratResultEvent.value = CampaignCodeCaratResult(qrCodeData, p ?: throw NullPointerException())
                } catch (ex: Exception) {
                    caratResultEvent.value = null
                }
            },
            OnFailed { code: Int, errorData: ErrorData ->
            }
        ) }
    }

    private fun postCampaignCodeCoupon(qrCodeData: QRCodeData) {
        viewModelScope.launch { campaignCodeRepository.fetchCampaignCodeCoupon(
            qrCodeData.data,
            appPref.customerId().get(),
            qrCodeData.type.value,
            OnSuccess { code: Int, p: CampaignCodeCouponResponse? ->
                try {
                    // Same null handling as the carat path: a missing response emits null.
                    couponResultEvent.value = CampaignCodeCouponResult(qrCodeData, p ?: throw NullPointerException())
                } catch (ex: Exception) {
                    couponResultEvent.value = null
                }
            },
            OnFailed { code: Int, errorData: ErrorData ->
            }
        ) }
    }

    private fun postFootprintId(qrCodeData: QRCodeData) {
        viewModelScope.launch { campaignCodeRepository.fetchFootShape(
            qrCodeData.data,
            appPref.customerId().get(),
            OnSuccess { code: Int, p: FootShapeResponse? ->
                try {
                    // Emits the original scan data; the FootShapeResponse contents are not used.
                    footprintEvent.value = qrCodeData
                } catch (ex: Exception) {
                    footprintEvent.value = null
                }
            },
            OnFailed { code: Int, errorData: ErrorData ->
            }
        ) }
    }

    val caratResultEvent = SingleLiveEvent<CampaignCodeCaratResult>()
    val couponResultEvent = SingleLiveEvent<CampaignCodeCouponResult>()
    val footprintEvent = SingleLiveEvent<QRCodeData>()
    /**
     * Carries the non-zero name-similarity state that blocked a carat request.
     */
    val errorEvent = SingleLiveEvent<Int>()
}
