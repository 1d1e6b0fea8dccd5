package com.quavaren.registration

import com.google.gson.annotations.SerializedName
import okhttp3.Credentials
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The token endpoint's two requests. A null parameter is left out of the request.
 */
interface OAuthService {
    @FormUrlEncoded
    @POST
    suspend fun getToken(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Field("client_id") clientId: String?,
        @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String?,
    ): Response<TokenResponse>

    @FormUrlEncoded
    @POST
    suspend fun refreshToken(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Field("client_id") clientId: String?,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
    ): Response<TokenResponse>

    /** A token response, or the error body of a refused request. */
    data class TokenResponse(
        @SerializedName("refresh_token") val refreshToken: String?,
        @SerializedName("error") val error: String?,
        @SerializedName("error_description") val errorDescription: String?,
    )

    companion object {
        /** HTTP Basic authentication of the client. */
        fun buildClientAuth(clientId: String, clientSecret: String?): String =
            Credentials.basic(clientId, clientSecret ?: "")
    }
}
