/*
 * Fetches the beginner-limit document through Retrofit on the IO dispatcher, re-serializes it with
 * Gson, and stores it through BeginnerLimitDao only when the result parses as a JSON object. A
 * separate cold flow reads the stored row back. Both paths turn any exception into null rather
 * than throwing, so callers see null without a reason.
 */
package jp.co.valvilio.point.data.repository

import com.google.gson.Gson
import jp.co.valvilio.point.data.repository.database.BeginnerLimitDao
import jp.co.valvilio.point.data.repository.remote.BeginnerLimitService
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitJson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import org.json.JSONObject

class BeginnerLimitRepositoryImpl(private val dao: BeginnerLimitDao) : BeginnerLimitRepository {
    /**
     * Created on first use and then reused; if the factory yields no service, the safe call in the
     * fetch makes it return null.
     */
    private val apiRequest by lazy {
        RetrofitRequestFactory.retrofitApiInstance
            .create(BeginnerLimitService::class.java)
    }

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun fetchBeginnerLimitJsonAsync(url: String): Deferred<BeginnerLimitJson?> {
        // Each call builds its own scope, so the Deferred is not a child of the caller's coroutine
        // and keeps running if the caller is cancelled.
        return CoroutineScope(ioDispatcher).async {
            try {
                val response = apiRequest?.getBeginnerLimitJson(url)
                if (response != null) {
                    val json = Gson().toJson(response)
                    // A response that serializes to a JSON array or scalar fails this check, is
                    // not saved, and yields null.
                    if (isJSONValid(json)) {
                        val beginnerLimitJson = BeginnerLimitJson()
                        beginnerLimitJson.json = json
                        saveBeginnerLimitJson(beginnerLimitJson)
                        return@async beginnerLimitJson
                    }
                }
                return@async null
            } catch (e: Exception) {
                return@async null
            }
        }
    }

    /**
     * Emits exactly one value per collection: the stored row, or null when the DAO has none or
     * throws.
     */
    override fun fetchCacheBeginnerLimit(): Flow<BeginnerLimitJson?> = flow {
        val cached = try {
            getCacheBeginnerLimitJson()
        } catch (e: Exception) {
            null
        }
        emit(cached)
    }

    private suspend fun saveBeginnerLimitJson(beginnerLimitJson: BeginnerLimitJson) {
        dao.insertBeginnerLimitJson(beginnerLimitJson)
    }

    private suspend fun clearBeginnerLimitJson() {
        dao.clearBeginnerLimitJson()
    }

    private suspend fun getCacheBeginnerLimitJson(): BeginnerLimitJson? {
        return dao.getBeginnerLimitJson()
    }

    private fun isJSONValid(test: String): Boolean {
        try {
            JSONObject(test)
        } catch (ex: JSONException) {
            return false
        }
        return true
    }
}
