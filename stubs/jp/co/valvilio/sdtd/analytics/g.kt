// Stand-in for the in-house analytics SDK's sender under its short name `g` (outside code; analytics
// stand-in): `g.i` is the process-wide sender; b(event) hands the event to the tracker.
package jp.co.valvilio.sdtd.analytics

@Suppress("ClassName")
class g private constructor() {
    fun b(event: jp.co.valvilio.sdtd.analytics.b) {
        AnalyticsTracker.instance.track(AnalyticsEvent(event.name, event.data))
    }

    companion object {
        @JvmField
        val i = g()
    }
}
