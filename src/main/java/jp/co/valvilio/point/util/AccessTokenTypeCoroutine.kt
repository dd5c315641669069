/*
 * Reads the stored access-token type from the app database and emits it as is, possibly null, with
 * no decryption step.
 */
package jp.co.valvilio.point.util

import jp.co.valvilio.point.data.repository.database.AppDatabase
import kotlinx.coroutines.flow.FlowCollector

class AccessTokenTypeCoroutine(private val repository: TokenManager) {
    suspend fun run(collector: FlowCollector<String?>) {
        val appDatabase = AppDatabase.getInstance(repository.appContext)
        val tokenType = repository.tokenRepository.getAccessTokenTypeFromDb(appDatabase)
        collector.emit(tokenType)
    }
}
