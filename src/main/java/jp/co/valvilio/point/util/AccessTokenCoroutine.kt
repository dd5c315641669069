package jp.co.valvilio.point.util

import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.security.KeystoreCrypto
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine for retrieving and decrypting the access token from the database.
 *
 * This coroutine fetches the encrypted access token from the database, then decrypts it
 * using the Android KeyStore.
 */
class AccessTokenCoroutine(private val repository: TokenManager) {
    /**
     * Emits null when no token is stored or when decryption under this alias fails, including when
     * the key is absent.
     */
    suspend fun run(collector: FlowCollector<String?>) {
        val appDatabase = AppDatabase.getInstance(repository.appContext)
        val encryptedToken = repository.tokenRepository.getAccessTokenFromDb(appDatabase)
        val decryptedToken = encryptedToken?.let {
            KeystoreCrypto.decrypt("RaeEncryptionKeyAlias", it)
        }
        collector.emit(decryptedToken)
    }
}
