// Stand-in for the in-house analytics SDK's event (outside code; analytics stand-in).
package jp.co.valvilio.sdtd.analytics

class AnalyticsEvent(val name: String, val parameters: Map<String, Any?> = emptyMap())
