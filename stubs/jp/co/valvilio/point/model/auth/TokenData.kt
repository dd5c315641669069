// Stand-in for the partner point SDK's token model (outside SDK code that no registry serves):
// the login server's token JSON and the Room row of table `tokens` (AppDatabase_Impl, TokenServiceDao_Impl).
package jp.co.valvilio.point.model.auth

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "tokens")
class TokenData(
    @PrimaryKey var id: Int = 1,
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("refresh_token") var refreshToken: String? = null,
    // Callers that know no token type store "Not_Available".
    tokenType: String? = null,
    @SerializedName("expires_in") var expiresIn: Int? = null,
    @SerializedName("scope") var scope: String? = null,
    @SerializedName("id_token") var idToken: String? = null,
    var timestamp: Long? = null
) {
    @SerializedName("token_type")
    var tokenType: String? = tokenType
}
