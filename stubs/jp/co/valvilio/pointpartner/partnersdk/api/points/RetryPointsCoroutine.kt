// Stand-in for the partner point SDK's points retry (outside SDK code): the point-info request again
// with the access token of the last fetch.
package jp.co.valvilio.pointpartner.partnersdk.api.points

class RetryPointsCoroutine(private val viewModel: PointInfoRepository) {
    suspend operator fun invoke() {
        val token = viewModel.lastToken ?: return viewModel.pointInfoData.update(null)
        PointInfoFlowCollector(viewModel).emit(token)
    }
}
