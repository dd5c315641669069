package jp.co.valvilio.point.data.repository

import jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitJson
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * This Repository is responsible for fetching the BeginnerLimit API's
 * response.
 */
interface BeginnerLimitRepository {
    /**
     * The caller must await the Deferred. Null means the fetch, validation or save failed.
     */
    fun fetchBeginnerLimitJsonAsync(url: String): Deferred<BeginnerLimitJson?>

    fun fetchCacheBeginnerLimit(): Flow<BeginnerLimitJson?>
}
