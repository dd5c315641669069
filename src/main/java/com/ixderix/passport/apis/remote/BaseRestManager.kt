/*
 * Base class for API managers that run calls synchronously through exclusiveRun. An optional
 * TaskHelper refuses a task that is already running and marks it finished afterwards.
 * handleResponse reads the status recorded on the call wrapper and posts onRedirect or onSuccess
 * to the UI thread. A retryable 401 triggers retry, which does nothing here. The busy counter and
 * its lock live in the companion, so all managers share them.
 */
package com.ixderix.passport.apis.remote

import android.net.Uri
import com.ixderix.passport.apis.base.DataCallWrapper
import cn.quarovik.javelin.util.AppEventBus as JavelinEventBus
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import org.androidannotations.api.UiThreadExecutor
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpStatus
import org.springframework.web.client.RestTemplate

open class BaseRestManager : Restable {

    /**
     * When null, neither the duplicate check nor finish is performed.
     */
    private var taskHelper: TaskHelper? = null

    override val restTemplate: RestTemplate?
        get() = null

    /**
     * Ends a busy period for progress-showing tasks, but only while the shared count is positive,
     * so an unmatched call cannot push it below zero.
     */
    override fun <T> execute(task: DataCallWrapper<T>) {
        if (task.getShowProgress()) {
            lock.lock()
            if (pendingCount.get() > 0) {
                pendingCount.decrementAndGet()
                notifyBusyEnd()
            }
            lock.unlock()
        }
    }

    /**
     * Starts a busy period and counts it; unlike execute, this runs without the lock.
     */
    override fun <T> executeSilently(task: DataCallWrapper<T>) {
        if (task.getShowProgress()) {
            notifyBusyStart()
            pendingCount.incrementAndGet()
        }
    }

    protected fun <R> exclusiveRun(api: TaskHelper.Api<R>, task: DataCallWrapper<R>,
                                   locale: Locale = Locale.getDefault()) {
        task.markStarted()

        // A duplicate returns here without calling the api or finish, so the running instance
        // stays registered.
        taskHelper?.let { taskHelper ->
            if (taskHelper.isRunning(task)) {
                // ２重起動
                return
            }
        }

        // api.run() blocks the calling thread. finish runs in finally, so the task is released
        // even when run throws, and the exception then propagates without retry.
        val shouldRetry = try {
            handleResponse(task, api.run())
        } finally {
            taskHelper?.let { taskHelper ->
                taskHelper.finish(task)
            }
        }

        // Retry happens only after finish, and only for the retryable 401 case reported by
        // handleResponse.
        if (shouldRetry) {
            retry(api, task, locale)
        }
    }

    /**
     * Runs one call of a manager on the calling thread ([exclusiveRun]).
     */
    fun <R> executeTask(api: TaskHelper.Api<R>, task: DataCallWrapper<R>,
                        locale: Locale = Locale.getDefault()) {
        exclusiveRun(api, task, locale)
    }

    protected fun notifyBusyStart() {
        JavelinEventBus.startExclusive()
    }

    protected fun notifyBusyEnd() {
        JavelinEventBus.endExclusive()
    }

    private fun <T> isUnauthorized(wrapper: DataCallWrapper<T>): Boolean {
        return wrapper.statusCode() == HttpStatus.UNAUTHORIZED && wrapper.isRetryable()
    }

    open fun <R> retry(api: TaskHelper.Api<R>, task: DataCallWrapper<R>, locale: Locale) {
    }

    open fun <R> onResponseHeaders(headers: HttpHeaders?, responseData: R?) {
    }

    /**
     * Returns true only for a retryable 401. A missing status or any status of 400 or more
     * dispatches nothing here. For example, 200 with a null response dispatches nothing, while 204
     * calls onSuccess(null).
     */
    protected fun <R> handleResponse(callback: DataCallWrapper<R>, response: R?): Boolean {
        val statusCode = callback.statusCode()

        if (statusCode != null) {

            if (isUnauthorized(callback)) {
                return true
            }

            val isError = statusCode.value() >= HttpStatus.BAD_REQUEST.value()

            if (response != null || statusCode == HttpStatus.NO_CONTENT) {
                // errorハンドラによって、例外を投げ返答が異常終了しているか確認する。
                if (!isError) {
                    // A 302 arrives here only when the response error handler did not treat it as
                    // an error, which for UnifyIdRestResponseErrorHandler means it had a Location
                    // header.
                    if (statusCode.value() == HttpStatus.MOVED_TEMPORARILY.value()) {
                        // redirect

                        val headers = callback.responseHeaders()
                        val location = headers?.get("Location")?.getOrNull(0)
                        // Only the first Location value is used; a missing or unparsable value
                        // gives onRedirect(null).
                        val uri: Uri? = if (location == null) {
                            null
                        } else {
                            try {
                                Uri.parse(location)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // The task id is the wrapper code as text, for example 7 gives "7". The
                        // redirect runs with no delay, while success waits 10 ms.
                        UiThreadExecutor.runTask(callback.code.toString() + "", Runnable { callback.onRedirect(uri) }, 0)
                        return false
                    }

                    // Subclasses see the headers before the success callback is queued.
                    onResponseHeaders(callback.responseHeaders(), response)

                    UiThreadExecutor.runTask(callback.code.toString() + "", Runnable { callback.onSuccess(response) }, 10)
                }
            }
        }
        return false
    }

    protected fun setTaskHelper(taskHelper: TaskHelper?) {
        this.taskHelper = taskHelper
    }

    companion object {
        /**
         * Shared by every BaseRestManager instance in the process, so busy start and end calls
         * from different managers all count together.
         */
        private val pendingCount = AtomicInteger(0)
        private val lock = ReentrantLock()
    }
}
