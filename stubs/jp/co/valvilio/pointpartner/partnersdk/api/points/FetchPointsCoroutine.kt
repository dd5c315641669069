// Stand-in for the partner point SDK's points fetch (outside SDK code): the stored access token,
// then the point-info request, whose result goes to the view model.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import android.content.Context
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.util.TokenManager
import kotlinx.coroutines.flow.map

class FetchPointsCoroutine(private val context: Context, private val viewModel: PointInfoRepository) {
    suspend operator fun invoke() {
        TokenManager(context, TokenDataRepositoryImpl()).createTokenFlow()
            .map { token -> token?.also { viewModel.lastToken = it } }
            .collect(PointInfoFlowCollector(viewModel))
    }
}
