package com.ixderix.passport.apis.remote

import com.ixderix.passport.apis.base.DataCallWrapper
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.springframework.http.HttpMethod
import org.springframework.http.client.ClientHttpRequest
import org.springframework.web.client.RequestCallback
import org.springframework.web.client.ResponseExtractor
import org.springframework.web.client.RestClientException
import org.springframework.web.client.RestTemplate
import timber.log.Timber

/**
 * Per-tag helpers of the Spring managers. A call whose api identity is already running is dropped,
 * and the wrapper of the running call is bound to its thread, so the interceptors and error handlers
 * that run inside the exchange find it (getRequest / runningCallback).
 */
class TaskHelper private constructor(private val tag: String) {

    private var manager: Restable? = null

    /**
     * Api identity of each running call, with its wrapper. finish removes the entry.
     */
    private val runningTasks = ConcurrentHashMap<Int, DataCallWrapper<*>>()

    fun setManager(manager: Restable) {
        this.manager = manager
    }

    /**
     * True when a call with this api identity is already running: the new run is dropped. Otherwise
     * the call is claimed, bound to the calling thread and announced to the manager.
     */
    fun isRunning(task: DataCallWrapper<*>): Boolean {
        if (runningTasks.putIfAbsent(task.code, task) != null) {
            Timber.w("Task ${task.code} of $tag is running. IGNORING ...")
            return true
        }
        current.set(task)
        last = task
        manager?.executeSilently(task)
        return false
    }

    fun finish(task: DataCallWrapper<*>) {
        runningTasks.remove(task.code, task)
        if (current.get() === task) {
            current.remove()
        }
        manager?.execute(task)
    }

    /**
     * The call running on this thread, if any.
     */
    @Suppress("UNCHECKED_CAST")
    fun runningCallback(): DataCallWrapper<Any>? = current.get() as DataCallWrapper<Any>?

    /**
     * The call started last, on any thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun lastCallback(): DataCallWrapper<Any>? = last as DataCallWrapper<Any>?

    interface Api<R> {
        fun run(): R
    }

    /**
     * A copy of a template (converters, interceptors, error handler) whose failures carry the
     * request they were raised for.
     */
    class CallbackRestTemplate(restTemplate: RestTemplate) : RestTemplate(), RequestCallback {
        private val requestHolder = InheritableThreadLocal<ClientHttpRequest>()

        init {
            // Cleared first so the copied entries replace this template's defaults.
            messageConverters.clear()
            messageConverters.addAll(restTemplate.messageConverters)
            interceptors = ArrayList()
            interceptors.addAll(restTemplate.interceptors)
            errorHandler = restTemplate.errorHandler
        }

        @Throws(RestClientException::class)
        override fun <T> doExecute(url: URI, method: HttpMethod, requestCallback: RequestCallback?,
                                   responseExtractor: ResponseExtractor<T>?): T {
            try {
                return super.doExecute(url, method, RequestCallback { request ->
                    this@CallbackRestTemplate.doWithRequest(request)
                    requestCallback?.doWithRequest(request)
                }, responseExtractor)
            } catch (e: RestClientException) {
                val request = requestHolder.get()
                requestHolder.remove()
                throw URLRestClientException(e.message, e.cause, request)
            } finally {
                requestHolder.remove()
            }
        }

        @Throws(IOException::class)
        override fun doWithRequest(request: ClientHttpRequest) {
            requestHolder.set(request)
        }

        inner class URLRestClientException(msg: String?, ex: Throwable?, val request: ClientHttpRequest?) :
            RestClientException(msg, ex)
    }

    companion object {
        private val instances = ConcurrentHashMap<String, TaskHelper>()
        private val current = InheritableThreadLocal<DataCallWrapper<*>>()

        @Volatile
        private var last: DataCallWrapper<*>? = null

        val instance: TaskHelper
            get() = instances.getOrPut("_default") { TaskHelper("_default") }

        @JvmStatic
        fun getInstance(tag: String): TaskHelper? = instances.getOrPut(tag) { TaskHelper(tag) }

        /**
         * The call running on this thread, if any.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun getRequest(): DataCallWrapper<Any>? = current.get() as DataCallWrapper<Any>?

        /**
         * The call started last, on any thread.
         */
        @Suppress("UNCHECKED_CAST")
        val responese: DataCallWrapper<Any>?
            get() = last as DataCallWrapper<Any>?
    }
}
