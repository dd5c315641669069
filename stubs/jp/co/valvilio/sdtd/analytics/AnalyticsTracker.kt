// Stand-in for the in-house analytics SDK's tracker (outside code; analytics gets a plain stand-in
// that lets the code run): events are only logged.
package jp.co.valvilio.sdtd.analytics

import android.content.Context
import android.util.Log
import com.android.volley.RequestQueue

class AnalyticsTracker private constructor() {
    private var debug = false

    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    fun track(event: AnalyticsEvent) {
        if (debug) Log.d("AnalyticsTracker", "${event.name} ${event.parameters}")
    }

    companion object {
        @JvmStatic
        val instance: AnalyticsTracker = AnalyticsTracker()

        @JvmStatic
        fun initialize(context: Context, requestQueue: RequestQueue) {}

        @JvmStatic
        fun getTracker(): AnalyticsTracker = instance
    }
}
