/*
 * Supplies a point total to a listener, answering from a single cached Room row when that row is
 * under two minutes old and otherwise calling a remote API. getTotalPoint reads the cache on the
 * IO dispatcher and either answers from it or hands off to fetchPointInfoFromApi, which launches
 * one tracked job, gets an access token and runs fetchPointInfoWithRetry. That loop reads
 * getPointInfo, whose flow turns HTTP and network failures into PointInfoItem values carrying a
 * status code, and which replaces the cached row on success. Before the listener is called, the
 * in-progress preference is cleared.
 */
package jp.co.valvilio.point.data.repository

import android.content.Context
import android.os.SystemClock
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import java.net.HttpURLConnection
import java.net.UnknownHostException
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.data.repository.remote.RetrofitRequestFactory
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPointRequest
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoApi
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoDaoImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoDeleteAllCallable
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoEntity
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoInsertCallable
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoItem
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoQueryCallable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PointRepositoryImpl(private val appDatabase: AppDatabase) : PointRepository {
    class ApiException(message: String) : Exception(message)
    class NoAuthException : Exception("No access token")
    class LogoutException : Exception()
    companion object {
        /**
         * Compared against SystemClock.elapsedRealtime values, so the window counts time since
         * boot, including sleep, rather than wall-clock time.
         */
        private const val CACHE_TIMEOUT = 2 * 60 * 1000L  // 2 minutes in milliseconds
    }
    /**
     * Replaced on each fetch, and cancelPointRequest cancels whichever job is held here.
     */
    private var pointApiJob: Job? = null // Keep track of ongoing API call
    private val apiRequest by lazy { RetrofitRequestFactory.retrofitCsvApiInstance.create(PointInfoApi::class.java) }
    /**
     * Total request attempts: with 2, a first 401 triggers a token refresh and a second 401 ends
     * in LogoutException.
     */
    private val stopRetry = 2

    private fun fetchPointInfoFromApi(context: Context, listener: RPCPointRequest.OnPointListener) {
        pointApiJob?.cancel() // Cancel any previous API call if it's still ongoing

        pointApiJob = CoroutineScope(ioDispatcher).launch {
            val tokenRepository = TokenDataRepositoryImpl()
            val tokenManager = TokenManager(context, tokenRepository)
            // runCatching turns thrown errors into a failed Result, so they reach the failure
            // branch below instead of escaping the coroutine.
            val result = runCatching { fetchPointInfoWithRetry(tokenManager) }
            withContext(mainDispatcher) {
                val sharedPref = RPCPreferenceUtilsImpl(context)
                sharedPref.setPointRequestInProgress(false)
                result.onSuccess { listener.onSuccess(it) }
                    .onFailure { error ->
                        when (error) {
                            is LogoutException -> if (!RPCPreferenceUtilsImpl(context).getForSynchronousProcessing()) { RPCManager.logout() }
                            is ApiException -> if (error.message == "Token refresh failed") { RPCManager.logout() }
                        }
                        // Called for every failure, including NoAuthException and HTTP errors,
                        // after any logout above.
                        listener.onError()
                    }
            }
        }
    }

    private suspend fun fetchPointInfoWithRetry(tokenManager: TokenManager): Int {
        // With no stored access token, no request is made at all.
        var accessToken = tokenManager.createTokenFlow().first() ?: throw NoAuthException()

        for (attempt in 0 until stopRetry) {
            // If the API returns null, getPointInfo emits nothing and first() throws, which the
            // caller reports as an error.
            val response = getPointInfo(accessToken).first()

            // Any other status, including the -200 and -201 codes built in getPointInfo, throws
            // ApiException at once without another attempt.
            when {
                response?.statusCode == HttpURLConnection.HTTP_OK -> return response.points
                response?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    // Trace: attempt 0 gets 401, refreshes and retries with a new token; attempt 1
                    // gets 401 again and throws here.
                    if (attempt == stopRetry-1) throw LogoutException()

                    val refreshToken = tokenManager.getDecryptedRefreshToken()
                    if (!tokenManager.refreshTokenFlow(refreshToken).first()) {
                        throw ApiException("Token refresh failed")
                    }

                    accessToken = tokenManager.createTokenFlow().first()
                        ?: throw NoAuthException()
                }
                else -> throw ApiException("HTTP error ${response?.statusCode}")
            }
        }
        throw ApiException("Exceeded $stopRetry attempts")
    }

    private fun isPointValid(timestamp: Long): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Valid only inside [timestamp, timestamp + 120000). Saved at 10,000 ms, it is valid until
        // 129,999 ms. A timestamp later than the current clock counts as invalid.
        return elapsedRealtime >= timestamp && elapsedRealtime < timestamp + CACHE_TIMEOUT
    }

    private suspend fun savePointInfo(item: PointInfoItem) {
        val dao = appDatabase.pointInfoDao() as PointInfoDaoImpl
        // The fixed id means the table holds one row, which getPointInfo deletes before each
        // insert.
        val entity = PointInfoEntity(
            id = 1,
            points = item.points,
            timestamp = SystemClock.elapsedRealtime() // Add timestamp when saving point info
        )
        CoroutinesRoom.execute(dao.db, true, PointInfoInsertCallable(dao, entity))
    }

    override fun cancelPointRequest() {
        pointApiJob?.cancel()
    }

    override suspend fun deletePointInfo() {
        // Returns once the delete has finished.
        withContext(ioDispatcher) {
            val dao = appDatabase.pointInfoDao() as PointInfoDaoImpl
            CoroutinesRoom.execute(dao.db, true, PointInfoDeleteAllCallable(dao))
        }
    }

    override fun getPointInfo(accessToken: String): Flow<PointInfoItem> = flow {
        // The old row is deleted and the new one saved only when a response arrives. Failed
        // requests leave the cache untouched.
        apiRequest?.fetchPointInfo(accessToken)?.let { pointInfo ->
            deletePointInfo()
            savePointInfo(pointInfo)
            // Marks the success case so fetchPointInfoWithRetry returns its points.
            pointInfo.statusCode = HttpURLConnection.HTTP_OK
            emit(pointInfo)
        }
    }.catch { error ->
        when (error) {
            is HttpException -> {
                // The HTTP code becomes the status, so a 401 drives the refresh branch. The
                // one-second delay also spaces out the retry.
                val errorItem = PointInfoItem(null, null, null, null, 0).apply { statusCode = error.code() }
                delay(1000)
                emit(errorItem)
            }

            is UnknownHostException -> {
                // Unknown host is reported as -201. Every other error is reported as -200.
                emit(PointInfoItem(null, null, null, null, 0).apply { statusCode = -201 })
            }

            else -> {
                emit(PointInfoItem(null, null, null, null, 0).apply { statusCode = -200 })
            }
        }
    }.flowOn(ioDispatcher)

    override fun getTotalPoint(context: Context, listener: RPCPointRequest.OnPointListener) {
        CoroutineScope(ioDispatcher).launch {
            val dao = appDatabase.pointInfoDao() as PointInfoDaoImpl
            // Reads the whole table with no bind arguments. The callable yields the row, or null
            // when empty.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM pointInfo", 0)
            val response = CoroutinesRoom.execute(
                dao.db,
                true,
                createCancellationSignal(),
                PointInfoQueryCallable(dao, query)
            )
            // A missing, expired or future-dated row all fall through to the API.
            if (response == null || !isPointValid(response.timestamp)) { // Check if cache is valid
                fetchPointInfoFromApi(context, listener)
            } else {
                val sharedPref = RPCPreferenceUtilsImpl(context)
                // On this path the flag is cleared on the IO thread before switching to main. The
                // API path clears it on the main dispatcher.
                sharedPref.setPointRequestInProgress(false)
                withContext(mainDispatcher) {
                    listener.onSuccess(response.points)
                }
            }
        }
    }

    override fun getTotalPointWithoutCache(
        context: Context,
        listener: RPCPointRequest.OnPointListener
    ) {
        // Skips the cache check, though a successful response still rewrites the cached row via
        // getPointInfo.
        fetchPointInfoFromApi(context, listener)
    }

    /**
     * Getters return the shared Dispatchers instances on each access.
     */
    private val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    private val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
