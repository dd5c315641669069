/*
 * Fetches token data from a remote service and stores, reads and deletes tokens in a local
 * database. The three fetch methods each wrap one service call in a cold flow that runs on the IO
 * dispatcher and emits null if anything throws. saveAccessToken encrypts both tokens in place on
 * the given TokenData, then inserts it and emits whether the insert succeeded. The read methods
 * return stored fields straight from the DAO with no decryption here, and every method taking a
 * database treats null as failure or absence.
 */
package jp.co.valvilio.point.data.repository

import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.data.repository.remote.TokenService
import jp.co.valvilio.point.model.auth.TokenData
import jp.co.valvilio.point.model.auth.TokenRequest
import jp.co.valvilio.point.security.KeystoreCrypto
import jp.co.valvilio.point.util.AuthHeaderProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TokenDataRepositoryImpl : TokenDataRepository {

    private val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Built once on first use, with concurrent first callers synchronized; callers go through ?.
     * so a null service makes a fetch emit null rather than throw.
     */
    private val apiRequest: TokenService? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitRequestFactory.retrofitLoginInstance.create(TokenService::class.java)
    }


    /**
     * catch sits before flowOn, so the request and the null fallback both run on the IO
     * dispatcher; a thrown error and a null service both end as a single null emission.
     */
    override fun getRefreshTokenData(tokenRequest: TokenRequest): Flow<TokenData?> = flow {
        emit(
            apiRequest?.refreshToken(
                AuthHeaderProvider.authorizationHeader(),
                tokenRequest.client_id,
                tokenRequest.refresh_token,
                tokenRequest.grant_type
            )
        )
    }.catch { emit(null) }.flowOn(ioDispatcher)


    // Get the token from the API response
    override fun getTokenData(tokenRequest: TokenRequest): Flow<TokenData?> = flow {
        emit(
            apiRequest?.getToken(
                AuthHeaderProvider.authorizationHeader(),
                tokenRequest.client_id,
                tokenRequest.code,
                tokenRequest.code_verifier,
                tokenRequest.grant_type,
                tokenRequest.redirect_uri
            )
        )
    }.catch { emit(null) }.flowOn(ioDispatcher)

    // Get the ID token from the API response
    override fun getIdTokenData(tokenRequest: TokenRequest): Flow<TokenData?> = flow {
        emit(
            apiRequest?.getIdToken(
                AuthHeaderProvider.authorizationHeader(),
                tokenRequest.client_id,
                tokenRequest.code,
                tokenRequest.code_verifier,
                tokenRequest.grant_type,
                tokenRequest.redirect_uri
            )
        )
    }.catch { emit(null) }.flowOn(ioDispatcher)


    // Encrypts the access and refresh tokens before storing them
    override fun saveAccessToken(
        tokenData: TokenData,
        database: AppDatabase?
    ): Flow<Boolean> = flow {
        // With no database the flow emits false and stops before either token is touched.
        database ?: run {
            emit(false)
            return@flow
        }

        database!!.tokenServiceDao().run {

            // If this throws, accessToken is never reassigned; a later failure in the
            // refresh-token step reaches the outer catch after accessToken already holds
            // ciphertext.
            try {
                tokenData.accessToken = KeystoreCrypto.encrypt(
                        "RaeEncryptionKeyAlias",
                        tokenData.accessToken.toString()
                )
                }catch (e:Exception){
                    emit(false)
                    return@flow
                }

            tokenData.refreshToken = KeystoreCrypto.encrypt(
                "RaeEncryptionKeyAlias",
                tokenData.refreshToken.toString()
            )

            // A row id of -1 counts as failure; any other id counts as success.
            emit(
                insertTokenData(tokenData) != -1L
            )
        }
    }.catch { emit(false) }

    /**
     * A null database, DAO result or field all yield null.
     */
    override fun getAccessTokenFromDb(database: AppDatabase?): String? =
        database?.tokenServiceDao()?.getToken()?.accessToken

    override fun getAccessTokenTypeFromDb(database: AppDatabase?): String? =
        database?.tokenServiceDao()?.getToken()?.tokenType

    override suspend fun getRefreshTokenFromDb(database: AppDatabase?): String? = database?.tokenServiceDao()?.getToken()?.refreshToken

    /**
     * Emits true only after deleteToken returns; an exception from it is turned into false by the
     * catch.
     */
    override fun deleteToken(database: AppDatabase?): Flow<Boolean> = flow {
        database?.let { database ->
            with(database.tokenServiceDao()) {
                deleteToken()
                emit(true)
            }
        } ?: emit(false)
    }.catch { emit(false) }

}
