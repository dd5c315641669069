// Stand-in for the partner point SDK's app identifiers sent to the compatibility check (outside SDK code).
package jp.co.valvilio.point.util

object AppConstants {
    val APP_ID: String get() = ApiConstants.memberId
    val APP_VERSION: Int get() = ApiConstants.appVersion
}
