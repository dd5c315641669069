/*
 * Passes the cached beginner limit for one level key to the view model, first awaiting
 * RPCManager.a() when RPCPreferenceUtilsImpl.h() returns true.
 */
package jp.co.valvilio.point.view.barcode

import android.content.Context
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BeginnerLimitLoader(
    private val forceRefresh: Boolean,
    private val keyRef: Ref.ObjectRef<String>,
    private val context: Context,
    private val viewModel: BarcodeViewModel
) {

    suspend operator fun invoke() {
        // Without forceRefresh the key is reset to level_1; with it, the caller's key in keyRef is
        // used.
        if (!forceRefresh) {
            keyRef.element = "level_1"
        }
        RPCPreferenceUtilsImpl(context)
        if (RPCPreferenceUtilsImpl.h()) {
            RPCPreferenceUtilsImpl(context)
            RPCPreferenceUtilsImpl.i(false)
            RPCManager.a()?.await()
        }
        viewModel.beginnerLimitRepository.fetchCacheBeginnerLimit().collect { cache ->
            val levelInfo = cache?.json
                ?.let { JSONObject(it).optJSONObject("data") }
                ?.optJSONObject(keyRef.element)
                ?: if (cache?.json != null) JSONObject() else null
            viewModel.parseBeginnerLimit(keyRef.element, levelInfo)
        }
    }
}
