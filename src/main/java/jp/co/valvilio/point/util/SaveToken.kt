/*
 * Saves a newly obtained token set. When the save succeeds, it derives a hashed user id from the
 * ID token and relaunches RPCInitActivity. When it fails, it shows the session-expired dialog
 * instead.
 */
package jp.co.valvilio.point.util

import android.content.Intent
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.auth.TokenData
import jp.co.valvilio.point.view.dialog.SessionExpireDialog
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun saveToken(
    manager: TokenManager,
    value: TokenData,
    database: AppDatabase,
    activity: RPCInitActivity
) {
    // collectLatest cancels an unfinished handling block if the repository emits again, so only
    // the latest save result drives navigation.
    manager.tokenRepository.saveAccessToken(value, database).collectLatest { success ->
        if (success) {
            // userId is null when there is no ID token or the parser returns null; otherwise it is
            // the 64-character lowercase SHA-256 hex of the sub claim.
            val userId = value.idToken
                ?.let { idToken -> JwtParser.parseJwt(idToken)?.second?.optString("sub")?.let(TokenManager::sha256Hex) }
            RPCPreferenceUtilsImpl(manager.appContext)
            RPCPreferenceUtilsImpl.c(userId)
            RPCPreferenceUtilsImpl(manager.appContext).q(true)

            // The current activity is finished and a new RPCInitActivity is started from it.
            activity.finish()
            activity.startActivity(Intent(activity, RPCInitActivity::class.java))
        } else {
            SessionExpireDialog.show(activity)
        }
    }
}
