/*
 * Declares two list-content reads, each a Flow of a nullable response: one by token and content
 * id, one by URL.
 */
package jp.co.valvilio.point.data.repository

import jp.co.valvilio.point.model.listcontent.BannerResponse
import jp.co.valvilio.point.model.listcontent.ListContentResponse
import kotlinx.coroutines.flow.Flow

interface ListContentRepository {
    fun getListContent(accessToken: String, contentId: String): Flow<ListContentResponse?>
    fun getProdListContent(url: String): Flow<BannerResponse?>
}
