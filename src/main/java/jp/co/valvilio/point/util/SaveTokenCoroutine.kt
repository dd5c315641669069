package jp.co.valvilio.point.util

import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.auth.TokenData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Coroutine for saving the access token in the database.
 *
 * This coroutine handles saving the token to the database. If the token has no access token,
 * it emits false.
 */
class SaveTokenCoroutine(
    private val token: TokenData?,
    private val repository: TokenManager
) {

    fun run(): Flow<Boolean> {
        // Validate the token
        if (token?.accessToken.isNullOrBlank()) return flowOf(false)

        // Save the token to the database
        val database = AppDatabase.getInstance(repository.appContext)
        // Always id 1 with tokenType "Not_Available". Access, refresh and id tokens are copied from
        // the input.
        val tokenEntity = TokenData(
            id = 1,
            accessToken = token?.accessToken,
            refreshToken = token?.refreshToken,
            tokenType = "Not_Available",
            idToken = token?.idToken)
        return SaveTokenFlow(
            repository.tokenRepository.saveAccessToken(
                tokenEntity,
                database
            ), repository
        )
    }
}
