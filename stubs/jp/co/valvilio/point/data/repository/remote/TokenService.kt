// Stand-in for the partner point SDK's login-server token service (outside SDK code): the OAuth token
// endpoint of the login host (authorization code, refresh token).
package jp.co.valvilio.point.data.repository.remote

import jp.co.valvilio.point.model.auth.TokenData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenService {
    @FormUrlEncoded
    @POST("/token")
    suspend fun refreshToken(
        @Header("Authorization") header: String,
        @Field("client_id") clientId: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("grant_type") grantType: String?
    ): TokenData

    @FormUrlEncoded
    @POST("/token")
    suspend fun getToken(
        @Header("Authorization") header: String,
        @Field("client_id") clientId: String?,
        @Field("code") code: String?,
        @Field("code_verifier") codeVerifier: String?,
        @Field("grant_type") grantType: String?,
        @Field("redirect_uri") redirectUri: String?
    ): TokenData

    @FormUrlEncoded
    @POST("/token")
    suspend fun getIdToken(
        @Header("Authorization") header: String,
        @Field("client_id") clientId: String?,
        @Field("code") code: String?,
        @Field("code_verifier") codeVerifier: String?,
        @Field("grant_type") grantType: String?,
        @Field("redirect_uri") redirectUri: String?
    ): TokenData
}
