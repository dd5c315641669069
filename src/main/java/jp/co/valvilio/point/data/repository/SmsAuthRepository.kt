/*
 * Declares the contract for SMS authentication: checking whether a device is already
 * authenticated, requesting a code for a phone number and verifying that code. Each call emits a
 * nullable SmsAuthData through a Flow, and convertToSmsAuthData maps a RootResponse, the type the
 * v1 check endpoint returns, into that shared type.
 */
package jp.co.valvilio.point.data.repository

import jp.co.valvilio.point.model.smsauth.RootResponse
import jp.co.valvilio.point.model.smsauth.SmsAuthData

import kotlinx.coroutines.flow.Flow

interface SmsAuthRepository {

    fun getCheckSmsAuthForV1(authorization: String, appId: String,
                             appVer: Int, appKey: String, partnerDeviceId: String): Flow<SmsAuthData?>

    fun getCheckSmsAuth(authorization: String, appId: String,
                        appVer: Int, appKey: String, partnerDeviceId: String): Flow<SmsAuthData?>

    fun getRequestSmsAuthCode(authorization: String, appId: String,
                              appVer: Int, appKey: String, partnerDeviceId: String, telNo: String): Flow<SmsAuthData?>

    fun getVerifySmsAuthCode(authorization: String, appId: String,
                             appVer: Int, appKey: String, partnerDeviceId: String, code: String): Flow<SmsAuthData?>

    fun convertToSmsAuthData(rootResponse: RootResponse): SmsAuthData?
}
