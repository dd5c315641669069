// Stand-in for the partner point SDK's SMS-auth manager implementation (outside SDK code).
package jp.co.valvilio.pointpartner.sms_auth

class SmsAuthManagerImpl(override val setup: SmsAuthSetup) : SmsAuthManager
