/*
 * Converts the save step's Boolean into the refresh result. True is passed on only when a stored
 * access token decrypts to a non-null value, and in that case refreshEvents also receives true.
 */
package jp.co.valvilio.point.util

import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.security.KeystoreCrypto
import kotlinx.coroutines.flow.FlowCollector

class TokenValidityCollector(
    private val manager: TokenManager,
    private val database: AppDatabase,
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(hasRefresh: Boolean) {
        if (!hasRefresh) {
            downstream.emit(false)
            return
        }

        val encryptedAccessToken = manager.tokenRepository.getAccessTokenFromDb(database)
        val accessToken = encryptedAccessToken?.let {
            KeystoreCrypto.decrypt("RaeEncryptionKeyAlias", it)
        }

        if (accessToken == null) {
            downstream.emit(false)
        } else {
            // refreshEvents is emitted before downstream, so its subscribers get the event before
            // this flow's collector receives true.
            manager.refreshEvents.emit(true)
            downstream.emit(true)
        }
    }
}
