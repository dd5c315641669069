/*
 * A view model that wraps the Cognito calls used to move an account to a new user ID: logging in,
 * reading attributes, creating a user under the new ID that points back to the old one, confirming
 * it with a code, copying custom attributes onto it and deleting a user. Every call goes through
 * the same AWSCognitoUtils_ instance. Each exception a failure callback receives is turned into an
 * error code plus an AWSData value through AWSErrorDataUtils. The class keeps no state between
 * calls, so the caller decides their order and carries values such as the attribute map from one
 * step to the next.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AWSErrorDataUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LanguageUtils
import timber.log.Timber
import java.util.Locale

class UserIdChangeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Obtained from getInstance with the application; each Cognito operation in this class is
     * delegated to it.
     */
    private val cognitoUtils = AWSCognitoUtils_.getInstance(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)

    fun getCurrentUserId(): String? {
        return cognitoUtils.getUserId()
    }

    fun login(userId: String
              , password: String
              , onSuccess: () -> Unit
              , onFailed: (code: String?, errorData: AWSData) -> Unit) {
        // Errors reach the caller as a code plus the AWSData handleError maps. Success passes no data
        // on.
        cognitoUtils.login(userId = userId, password = password,
            onSuccess = {
                onSuccess()
            }
            , onFailed = { exception ->
                onFailed(
                    AWSErrorDataUtils.getErrorCode(exception),
                    AWSErrorDataUtils.handleError(exception)
                )
            })
    }

    /**
     * On a good login, onSuccessLogin fires first and only then is the attribute fetch started, so
     * a full success reaches the caller through two callbacks. A login error goes to onFailedLogin
     * and an attribute error to onFailedAttributes, so the caller can tell which step failed.
     */
    fun getAttributeWithLogin(userId: String
                              , password: String
                              , onSuccess: (attributes: CognitoUserAttributes?) -> Unit
                              , onSuccessLogin: (userSession: CognitoUserSession?) -> Unit
                              , onFailedLogin: (code: String?, errorData: AWSData) -> Unit
                              , onFailedAttributes: (code: String?, errorData: AWSData) -> Unit) {
        cognitoUtils.login(userId = userId, password = password,
            onSuccess = { userSession ->
                onSuccessLogin(userSession)
                cognitoUtils.getUserAttributes(
                    userPoolId = userId,
                    onSuccess = { attributes ->
                        Timber.d("getAttributeWithLogin - getAttribute.onSuccess userId:$userId")
                        attributes?.attributes?.forEach { attribute ->
                            Timber.d("getAttribute.attribute key=${attribute.key}, value=${attribute.value}")
                        }
                        onSuccess(attributes)
                    },
                    onFailed = { exception ->
                        onFailedAttributes(
                            AWSErrorDataUtils.getErrorCode(exception),
                            AWSErrorDataUtils.handleError(exception)
                        )
                    }
                )
            }
            , onFailed = { exception ->
                onFailedLogin(
                    AWSErrorDataUtils.getErrorCode(exception),
                    AWSErrorDataUtils.handleError(exception)
                )
            })
    }

    /**
     * 新IDで名寄せユーザを作成
     */
    fun createMigrationUser(oldUserId: String
                            , newUserId: String
                            , password: String
                            , onSuccess: () -> Unit
                            , onFailed: (code: String?, errorData: AWSData) -> Unit) {
        // The language code comes from the device's default locale at the moment of the call and
        // is stored as custom:language.
        val language = LanguageUtils.getLanguageCode(Locale.getDefault())

        // ユーザ属性の設定
        val userAttributes = CognitoUserAttributes()
        // These three attributes mark the new user as in the middle of an ID change and record the
        // old ID as custom:old_email.
        userAttributes.addAttribute("custom:language", language)
        userAttributes.addAttribute("custom:id_changing", "true")
        userAttributes.addAttribute("custom:old_email", oldUserId)
        Timber.d("createMigrationUser.start userId:$newUserId")
        // A pending result is reported as a failure with code "99" and CHANGE_USER_ID_OTHER. On
        // success, both user values are dropped and the caller gets no data.
        cognitoUtils.createUser(
                userId = newUserId,
                password = password,
                attributes = userAttributes,
                onPending = { result ->
                    // ユーザ名寄せの場合、あり得ない
                    onFailed("99", AWSData.CHANGE_USER_ID_OTHER)
                },
                onFailed = { exception ->
                    onFailed(AWSErrorDataUtils.getErrorCode(exception), AWSErrorDataUtils.handleError(exception))
                },
                onSuccess = { anUser, user ->
                    onSuccess()
                })
    }

    fun verifyMigrationUser(userId: String
                            , verifyCode: String
                            , onSuccess: () -> Unit
                            , onFailed: (code: String?, errorData: AWSData) -> Unit) {
        // Confirms the user created under the new ID with the code the user entered, mapping
        // errors the same way as the other calls.
        cognitoUtils.verifyUser(
                userId = userId,
                verifyCode = verifyCode,
                onSuccess = {
                    onSuccess()
                },
                onFailed = {exception ->
                    onFailed(AWSErrorDataUtils.getErrorCode(exception), AWSErrorDataUtils.handleError(exception))
                })
    }

    fun migrateAttributes(destUserId: String, sourceAttribute: Map<String, String>, onSuccess: () -> Unit, onFailed: (code: String?, errorData: AWSData) -> Unit) {

        val userAttributes = CognitoUserAttributes()
        // Only keys starting with custom: are copied, and the old id_changing flag is skipped. For
        // example, {sub=abc, email=x, custom:language=ja, custom:id_changing=true} yields
        // custom:language=ja, then id_changing=false and old_uuid=abc are added below.
        sourceAttribute
            .filter { it.key.startsWith("custom:") && it.key != "custom:id_changing" }
            .forEach { userAttributes.addAttribute(it.key, it.value) }

        // 移行先のIDはfalse
        userAttributes.addAttribute("custom:id_changing", "false")
        // cognito user idを設定
        userAttributes.addAttribute("custom:old_uuid", sourceAttribute["sub"])

        cognitoUtils.updateAttributes(
            userPoolId = destUserId,
            attributes = userAttributes,
            onSuccess = {
                onSuccess()
            },
            onFailed = {
                onFailed(AWSErrorDataUtils.getErrorCode(it), AWSErrorDataUtils.handleError(it))
            })
    }

    /**
     * There is one callback for both outcomes. Success is reported as a null code with
     * AWSData.SUCCESS, so callers must check errorData rather than the code alone.
     */
    fun deleteUser(userId: String, onComplete: (code: String?, errorData: AWSData) -> Unit) {
        cognitoUtils.deleteUser(userId,
                onSuccess = {
                    onComplete(null, AWSData.SUCCESS)
                }, onFailed = {
                onComplete(AWSErrorDataUtils.getErrorCode(it), AWSErrorDataUtils.handleError(it))
            })
    }

    /**
     * Returns true only when all three keys hold a non-blank value, so a key that is missing,
     * empty or only whitespace makes it false. The check includes sub, which migrateAttributes
     * reads as old_uuid.
     */
    fun hasRequiredAttributes(attributes: CognitoUserAttributes): Boolean {
        return !attributes.attributes["custom:customer_id"].isNullOrBlank()
                && !attributes.attributes["custom:language"].isNullOrBlank()
                && !attributes.attributes["sub"].isNullOrBlank()
    }

    /**
     * The address counts as valid only when validateEmail, called with isMember = false, returns
     * an empty result.
     */
    fun isValidMailAddress(mailAddress: String): Boolean =
            InputRuleUtils.validateEmail(mailAddress, isMember = false).isEmpty()

    // -- ユーザ情報取得

    private inner class CurrentUserAttributeSuccess : (CognitoUserAttributes?) -> Unit {
        // This must be assigned before the instance is invoked, or the lateinit access throws. The
        // attributes argument is only logged past and is not used.
        lateinit var onComplete: () -> Unit
        override fun invoke(attributes: CognitoUserAttributes?) {
            Timber.d("getCurrentUserAttribute.onSuccess")
            onComplete()
        }
    }
    private inner class CurrentUserAttributeFailure : (Exception?) -> Unit {
        /**
         * This must be assigned before the instance is invoked. The exception is logged and then
         * onComplete runs as it does on success, so the caller cannot tell the two apart.
         */
        lateinit var onComplete: () -> Unit
        override fun invoke(exception: Exception?) {
            Timber.e(exception, "getCurrentUserAttribute.onFailed")
            onComplete()
        }
    }
}
