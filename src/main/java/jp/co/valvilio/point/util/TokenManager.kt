/*
 * Handles token reads and refreshes. getDecryptedRefreshToken decrypts the stored refresh token.
 * refreshTokenFlow turns such a value into a refresh-token grant request and sends the repository
 * result through a save step and then TokenValidityCollector. That collector emits the final
 * Boolean and publishes to refreshEvents. Database access goes through AppDatabase.getInstance,
 * and deleteToken hands cleanup to DeleteTokenCoroutine.
 */
package jp.co.valvilio.point.util

import android.content.Context
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.auth.TokenData
import jp.co.valvilio.point.model.auth.TokenRequest
import jp.co.valvilio.point.security.KeystoreCrypto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.security.MessageDigest

class TokenManager(
    val appContext: Context,
    val tokenRepository: TokenDataRepositoryImpl
) {
    val scope = CoroutineScope(Dispatchers.IO)
    private val _token = MutableStateFlow<TokenData?>(null)

    /**
     * replay = 1 lets late subscribers see the last refresh result, and DROP_OLDEST keeps emit
     * from suspending because a new value replaces the held one.
     */
    val refreshEvents = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Returns null when no refresh token is stored; otherwise decrypts it with the same key alias
     * that TokenValidityCollector uses for the access token.
     */
    suspend fun getDecryptedRefreshToken(): String? {
        val database = AppDatabase.getInstance(appContext)
        return tokenRepository.getRefreshTokenFromDb(database)?.let { encryptedRefreshToken ->
            KeystoreCrypto.decrypt("RaeEncryptionKeyAlias", encryptedRefreshToken)
        }
    }

    fun createTokenFlow() = flow(AccessTokenCoroutine(this@TokenManager)::run)
        .flowOn(Dispatchers.IO)

    /**
     * A null token yields a single false without building a request or opening the database.
     */
    fun refreshTokenFlow(refreshTokenValue: String?): Flow<Boolean> = flow {
        if (refreshTokenValue == null) {
            emit(false)
            return@flow
        }
        val database = AppDatabase.getInstance(appContext)
        val tokenRequest = TokenRequest()
        tokenRequest.client_id = AuthConfig.clientId
        tokenRequest.grant_type = "refresh_token"
        tokenRequest.refresh_token = refreshTokenValue
        // Request errors go to EmptyFlowCoroutine, and flatMapConcat runs save steps one at a time
        // in emission order. Each resulting Boolean then passes through TokenValidityCollector to
        // this flow's collector.
        tokenRepository.getRefreshTokenData(tokenRequest)
            .catch(EmptyFlowCoroutine()::run)
            .flatMapConcat { SaveTokenCoroutine(it as TokenData?, this@TokenManager).run() }
            .collect(TokenValidityCollector(this@TokenManager, database, this))
    }

    suspend fun deleteToken(
        database: AppDatabase,
        barcodeRepository: jp.co.valvilio.point.data.repository.BarcodeRepositoryImpl,
        listener: jp.co.valvilio.pointpartner.partnersdk.RPCLogoutListener?
    ) = DeleteTokenCoroutine(this, database, barcodeRepository, listener).run()

    companion object {
        // Each digest byte is formatted as two lowercase hex digits, so byte 0x0a becomes "0a" and
        // 32 bytes give a 64-character string.
        fun sha256Hex(input: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
            return hashBytes.joinToString("") { "%02x".format(it) }
        }
    }
}
