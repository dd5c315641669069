// Stand-in for the partner point SDK's points fetch after a token refresh (outside SDK code): the
// refresh token is exchanged first, then the points are fetched with the new access token.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import android.content.Context
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.flow.first

class FetchPointsWithContextCoroutine(private val context: Context, private val viewModel: PointInfoRepository) {
    suspend operator fun invoke() {
        val tokenManager = TokenManager(context, TokenDataRepositoryImpl())
        if (tokenManager.refreshTokenFlow(tokenManager.getDecryptedRefreshToken()).first()) {
            FetchPointsCoroutine(context, viewModel).invoke()
        } else {
            viewModel.pointInfoData.update(null)
        }
    }
}
