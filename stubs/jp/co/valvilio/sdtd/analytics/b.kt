// Stand-in for the in-house analytics SDK's event class under its short name `b` (outside code;
// analytics stand-in): an event name and its parameters.
package jp.co.valvilio.sdtd.analytics

@Suppress("ClassName")
class b(val name: String, val data: Map<String, String?>)
