/*
 * Watches stored compatibility info and, for each emission, posts a barcode state to
 * errorLiveData. Unknown devices get an error and blacklisted ones a success with no response. Any
 * other device gets either the cached barcode info or a fresh API result. collectLatest cancels
 * unfinished handling of an earlier emission, but the network work is launched in viewModelScope,
 * so cancelling that handling does not stop it. LoadingState is posted before the first emission
 * is handled.
 */
package jp.co.valvilio.point.view.barcode

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import jp.co.valvilio.point.data.repository.CompatibilityRepositoryImpl
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse
import jp.co.valvilio.point.model.compatibility.CompatibilityInfo
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CompatInfoObserver(
    private val viewModel: BarcodeViewModel,
    private val forceRefresh: Boolean,
    private val prefUtils: RPCPreferenceUtilsImpl,
    private val tokenManager: TokenManager
) {

    suspend operator fun invoke() {
        viewModel.errorLiveData.postValue(LoadingState)
        val compatRef = Ref.ObjectRef<CompatibilityInfo?>()
        viewModel.compatibilityRepository.getCompatInfoFromDb().collectLatest { compat ->
            compatRef.element = compat
            when {
                compat == null -> {
                    viewModel.loadBarcodeInfo()
                    viewModel.errorLiveData.postValue(ErrorResult("DEVICE UNKNOWN", null))
                }
                compat.compatibility == CompatibilityRepositoryImpl.DEVICE_STATUS_BLACK -> {
                    viewModel.loadBarcodeInfo()
                    viewModel.errorLiveData.postValue(BarcodeSuccessState(compatRef.element, null, false))
                }
                else -> {
                    val currentTime = System.currentTimeMillis()
                    val storedBarcodeInfo = viewModel.barcodeRepository.getBarcodeInfo()
                    val shouldUseCachedInfo = run {
                        // A missing stored info or issueAt counts as valid here; the null check in
                        // the next condition rejects a missing info. 2592000000 ms is 30 days, so
                        // info issued at T is still used at exactly T plus 30 days.
                        val issuedTime = storedBarcodeInfo?.issueAt?.let(viewModel::parseDateToMillis) ?: return@run true
                        // Cached info stays valid for 30 days after issue
                        issuedTime + 2592000000L >= currentTime
                    }
                    // The cache is used only when it is recent, present, not in MAINTENANCE and
                    // forceRefresh is off; anything else falls through to a network request.
                    if (
                        shouldUseCachedInfo &&
                        storedBarcodeInfo?.resultStatus != "MAINTENANCE" &&
                        storedBarcodeInfo != null &&
                        !forceRefresh
                    ) {
                        // renewAfter is checked only when prefUtils.f() is true, and a due renewal
                        // posts Unit while the cached info is still shown.
                        if (prefUtils.f()) {
                            // A missing renewAfter never signals; otherwise it signals only when
                            // renewAfter is not later than now.
                            val shouldUpdate = storedBarcodeInfo.renewAfter?.let {
                                viewModel.parseDateToMillis(it) <= currentTime
                            } ?: false
                            if (shouldUpdate) {
                                viewModel.barcodeInfoLiveData.postValue(Unit)
                            }
                        }
                        // The Gson round trip makes a separate object, so only the copy is marked
                        // SUCCESS; the stored object keeps its own status and goes into infoState
                        // flagged as cache data.
                        val json = Gson().toJson(storedBarcodeInfo)
                        val cached = Gson().fromJson(json, BarcodeNumberInfoResponse::class.java)
                        cached.resultStatus = "SUCCESS"
                        viewModel.infoState.value = storedBarcodeInfo
                        viewModel.infoState.value?.fromCacheData = true
                        viewModel.errorLiveData.postValue(BarcodeSuccessState(compatRef.element, cached, false))
                    } else {
                        // prefUtils.A() and C() are reached only when the last compatibility call
                        // reported SUCCESS or INPUT_ERROR.
                        if (compatRef.element?.apiStatus == "SUCCESS" ||
                            compatRef.element?.apiStatus == "INPUT_ERROR"
                        ) {
                            if (prefUtils.A()) {
                                prefUtils.C()
                            }
                        }
                        // Captured before launching so the posted result keeps this emission's
                        // compatibility info even after a later emission overwrites compatRef.
                        val previousCompat = compatRef.element
                        viewModel.viewModelScope.launch {
                            // infoState is cleared first, so observers see no barcode until a
                            // token and response arrive.
                            viewModel.infoState.value = null
                            tokenManager.createTokenFlow().collectLatest { barcodeToken ->
                                if (barcodeToken == null) return@collectLatest
                                val response = viewModel.barcodeRepository.getBarcodeNumberInfo(barcodeToken, true)
                                // A null response has no error code, so it takes the else branch
                                // and is not sent to fetchBarcodeInfo.
                                if (response?.httpErrorCode != null && response.resultStatus != "SUCCESS") {
                                    viewModel.fetchBarcodeInfo(response, tokenManager)
                                } else {
                                    val jsonResponse = Gson().toJson(response)
                                    // Without SUCCESS, the barcode number held by the repository
                                    // is converted instead of the response.
                                    val info = if (response?.resultStatus == "SUCCESS") {
                                        Gson().fromJson(jsonResponse, BarcodeNumberInfo::class.java)
                                    } else {
                                        Gson().fromJson(
                                            Gson().toJson(viewModel.barcodeRepository.getBarcodeNumberFromRepository()),
                                            BarcodeNumberInfo::class.java
                                        )
                                    }
                                    viewModel.stateFirst = 1
                                    viewModel.infoState.value = info
                                    viewModel.errorLiveData.postValue(
                                        BarcodeSuccessState(previousCompat, response, true)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
