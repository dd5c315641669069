/*
 * Declares the contract for getting access, ID and refresh tokens from a TokenRequest, and for
 * saving, reading and deleting them in an AppDatabase. The database argument is nullable
 * throughout, and only the refresh-token read is a suspend function.
 */
package jp.co.valvilio.point.data.repository

import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.auth.TokenData
import jp.co.valvilio.point.model.auth.TokenRequest

import kotlinx.coroutines.flow.Flow

interface TokenDataRepository {

    fun getTokenData(tokenRequest: TokenRequest): Flow<TokenData?>

    fun getIdTokenData(tokenRequest: TokenRequest): Flow<TokenData?>

    fun getRefreshTokenData(tokenRequest: TokenRequest): Flow<TokenData?>

    fun saveAccessToken(data: TokenData, database: AppDatabase?): Flow<Boolean>

    fun getAccessTokenFromDb(database: AppDatabase?): String?

    fun getAccessTokenTypeFromDb(database: AppDatabase?): String?

    suspend fun getRefreshTokenFromDb(database: AppDatabase?): String?

    fun deleteToken(database: AppDatabase?): Flow<Boolean>
}
