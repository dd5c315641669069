// Stand-in for the partner point SDK's SMS-auth settings (outside SDK code): the app's ids and key
// given to SmsAuthSetup at start-up, the tracker and the audit-lock page.
package jp.co.valvilio.pointpartner.sms_auth

import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTracker

object SmsAuthConfig {
    /** The SDK's app type for SMS authentication. */
    const val APP_TYPE = 1
    private const val AUDIT_LOCKED_URL = "https://pointcard.example/info/app03_notice/?scid=we_rpc_app03_notice_rs"

    private val setup: SmsAuthSetup? get() = SmsAuthManager.instance?.setup

    val appId: String get() = setup?.memberId ?: ""
    val appKey: String get() = setup?.appKey ?: ""
    val appType: Int get() = APP_TYPE
    val deviceId: String get() = setup?.memberId ?: ""
    val tracker: SmsAuthTracker = SmsAuthTracker()
    val showToolbarOnAuditLock: Boolean = true

    object SmsAuthUrls {
        fun appId(): String = SmsAuthConfig.appId
        fun appKey(): String = SmsAuthConfig.appKey
        fun authType(): Int = SmsAuthConfig.appType
        fun deviceId(): String = SmsAuthConfig.deviceId
        fun getAuditLockedUrl(): String = setup?.rpcNoticeUrl?.takeIf { it.isNotEmpty() } ?: AUDIT_LOCKED_URL
    }
}
