// Stand-in for the partner point SDK's SMS-auth answer name used by the SMS-auth screen (outside SDK
// code): the same answer as SmsAuthDto.
package jp.co.valvilio.pointpartner.sms_auth

typealias SmsAuthResDto = SmsAuthDto
