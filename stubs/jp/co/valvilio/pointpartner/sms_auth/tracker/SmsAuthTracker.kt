// Stand-in for the partner point SDK's SMS-auth tracker (outside code; analytics stand-in): events go
// to the analytics tracker.
package jp.co.valvilio.pointpartner.sms_auth.tracker

import jp.co.valvilio.sdtd.analytics.AnalyticsEvent
import jp.co.valvilio.sdtd.analytics.AnalyticsTracker

class SmsAuthTracker {
    class EventSender {
        fun send(name: String, params: Map<String, String>) {
            AnalyticsTracker.instance.track(AnalyticsEvent(name, params))
        }
    }

    val eventSender = EventSender()
}
