// Stand-in for the in-house analytics SDK's shared identifiers (outside code; analytics stand-in).
package jp.co.valvilio.sdtd.analytics

class AnalyticsHolder private constructor() {
    var appId: Long = 0L
    var userIdHash: Long = 0L

    companion object {
        private val holder = AnalyticsHolder()

        @JvmStatic
        fun getInstance(): AnalyticsHolder = holder
    }
}
