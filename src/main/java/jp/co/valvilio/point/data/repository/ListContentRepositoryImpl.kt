/*
 * Wraps a lazily created Retrofit ListContentRequestService in cold flows, so each collection
 * sends a new request; the two flows handle failure differently.
 */
package jp.co.valvilio.point.data.repository

import jp.co.valvilio.point.data.repository.remote.ListContentRequestService
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.model.listcontent.BannerResponse
import jp.co.valvilio.point.model.listcontent.ListContentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ListContentRepositoryImpl : ListContentRepository {
    private val apiRequest by lazy {
        RetrofitRequestFactory.retrofitApiInstance
            .create(ListContentRequestService::class.java)
    }

    /**
     * Emits exactly one value: the body of a successful (2xx) response, or null when the service
     * is null, the status is unsuccessful, or the call throws.
     */
    override fun getListContent(accessToken: String, contentId: String): Flow<ListContentResponse?> =
        flow {
            val content = try {
                val apiResponse = apiRequest?.getListContent(accessToken, contentId)
                if (apiResponse != null && apiResponse.isSuccessful) {
                    apiResponse.body()
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            emit(content)
        }

    /**
     * Emits nothing when the service is null or the status is unsuccessful, and lets exceptions
     * reach the collector.
     */
    override fun getProdListContent(url: String): Flow<BannerResponse?> = flow {
        apiRequest?.getPRODListContent(url)?.takeIf { it.isSuccessful }?.let {
            emit(it.body())
        }
    }
}
