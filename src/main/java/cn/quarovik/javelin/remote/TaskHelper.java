/*
 * Keeps one TaskHelper per tag, each tied to a Restable set through setRestable before use, and
 * lets a task id run only once at a time. tryStart claims the id with its start time, calls
 * onStart and binds the wrapper to the current thread on the Restable's CallbackRestTemplate;
 * finish releases the id, unbinds the wrapper and calls onEnd. The template keeps the wrapper and
 * the outgoing request in inheritable thread-locals, and it rethrows a failed request's error with
 * that request attached.
 */
package cn.quarovik.javelin.remote;

import android.util.Log;

import androidx.annotation.NonNull;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;
import cn.quarovik.javelin.util.LogUtils;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class TaskHelper {
    /**
     * Filled lazily by getInstance; findActiveWrapper scans it in the map's iteration order.
     */
    private static ConcurrentHashMap<String, TaskHelper> instances = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, TaskHelper> secondaryInstances = new ConcurrentHashMap<>();
    private Restable restable;

    /**
     * Maps each claimed task id to the timeMillis of the call that claimed it; finish removes the
     * entry.
     */
    private Map<Integer, Long> taskTimes = Maps.newConcurrentMap();
    private boolean enabled;

    private TaskHelper(boolean enabled) {
        this.enabled = enabled;
    }

    public static TaskHelper getDefault() {
        return getInstance("_default");
    }


    public static TaskHelper getInstance(@NonNull String tag) {
        // Double-checked creation: the lock guards only insertion, so two threads asking for a new
        // tag still get the same helper, and every helper made here is enabled.
        if (!instances.containsKey(tag)) {
            synchronized (TaskHelper.class) {
                if (!instances.containsKey(tag)) {
                    instances.put(tag, new TaskHelper(true));
                }
            }
        }

        return instances.get(tag);
    }

    /**
     * Looks in each helper's template for a wrapper bound to the calling thread and returns the
     * first one found, or null.
     */
    public static DataCallWrapper findActiveWrapper() {
        DataCallWrapper wrapper = null;
        for (TaskHelper instance : instances.values()) {
            wrapper = instance.getActiveWrapper();
            if (wrapper != null) break;
        }
        return wrapper;
    }

    public static DataCallWrapper findSecondaryWrapper() {
        DataCallWrapper wrapper = null;
        for (TaskHelper instance : secondaryInstances.values()) {
            wrapper = instance.getActiveWrapper();
            if (wrapper != null) break;
        }
        return wrapper;
    }


    private boolean checkDuplicate(DataCallWrapper wrapper) {
        if (!enabled) return false;

        int taskId = wrapper.getTaskId();
        long timeMillis = wrapper.timeMillis;
        // Task id -1 skips the check entirely; for any other id, putIfAbsent claims the id in one
        // atomic step.
        if (taskId != -1) {
            Long existing = taskTimes.putIfAbsent(taskId, timeMillis);
            if (existing != null) {
                //taskId已存在且时间为0或不同,返回重复
                if (timeMillis == 0 || timeMillis != existing) {
                    LogUtils.log(Log.WARN, "Task " + taskId + " existed. IGNORING ...");
                    return true;
                }
                return false;
            }
        }

        return false;
    }


    public interface ParamApi2<T, R> {
    }

    public interface ParamApi3<T, R> {
    }

    public interface ParamApi4<T, R> {
    }

    public interface ParamApi5<T, R> {
    }

    public interface ParamApi6<T, R> {
    }

    public TaskHelper setRestable(@NonNull Restable restable) {
        this.restable = restable;

        return this;
    }

    /**
     * 返回true表示任务重复,已忽略
     */
    public boolean tryStart(DataCallWrapper wrapper) {
        // A repeat returns before onStart, so no wrapper is bound and the caller must not call
        // finish for it.
        if (checkDuplicate(wrapper)) return true;

        restable.onStart(wrapper);
        // The Restable's template must be a CallbackRestTemplate, or this cast throws
        // ClassCastException.
        CallbackRestTemplate restTemplate = ((CallbackRestTemplate) this.restable.getRestTemplate());
        restTemplate.setWrapper(wrapper);

        return false;
    }

    public interface Api<T, R> {
        R call(T t);
    }

    public interface NoParamApi<T, R> {
        R call();
    }


    public void finish(DataCallWrapper wrapper) {
        // Removes the id whichever time claimed it, then unbinds the wrapper from this thread and
        // runs onEnd.
        taskTimes.remove(wrapper.taskId);

        ((CallbackRestTemplate) this.restable.getRestTemplate()).clearWrapper(wrapper);
        this.restable.onEnd(wrapper);
    }

    public DataCallWrapper getActiveWrapper() {
        CallbackRestTemplate restTemplate = ((CallbackRestTemplate) this.restable.getRestTemplate());
        return restTemplate.getWrapper();
    }


    public static class CallbackRestTemplate extends RestTemplate implements RequestCallback{
        /**
         * Inheritable, so threads started while a wrapper is bound also see it; otherwise each
         * thread sees only its own value.
         */
        private ThreadLocal<DataCallWrapper> wrapperHolder = new InheritableThreadLocal<>();
        private ThreadLocal<ClientHttpRequest> requestHolder = new InheritableThreadLocal<>();

        /**
         * Copies the source's converters, interceptors and error handler into this template's own
         * lists, so later edits to these lists leave the source unchanged.
         */
        public CallbackRestTemplate(RestTemplate restTemplate) {
            getMessageConverters().clear();
            getMessageConverters().addAll(restTemplate.getMessageConverters());
            setInterceptors(new ArrayList<>());
            getInterceptors().addAll(restTemplate.getInterceptors());
            setErrorHandler(restTemplate.getErrorHandler());
        }

        public DataCallWrapper getWrapper() {
            if(wrapperHolder.get() == null ) return null;
            return wrapperHolder.get();
        }

        @Override
        protected <T> T doExecute(URI url, HttpMethod method, RequestCallback requestCallback, ResponseExtractor<T> responseExtractor) throws RestClientException {
            try{
                // Wraps the caller's callback: when a wrapper is bound on this thread, the request
                // is stored in requestHolder first, and then the caller's callback runs.
                return super.doExecute(url, method, new RequestCallback() {
                    @Override
                    public void doWithRequest(ClientHttpRequest request) throws IOException {
                        if(wrapperHolder.get() != null) {
                            CallbackRestTemplate.this.doWithRequest(request);
                        }
                        if(requestCallback!=null) {
                            requestCallback.doWithRequest(request);
                        }
                    }
                }, responseExtractor);
            }catch (RestClientException e){
                // The stored request, which is null when no wrapper was bound, goes into a
                // URLRestClientException. That exception carries the failure's message and cause
                // but not the failure itself. requestHolder is cleared on every path.
                ClientHttpRequest request = requestHolder.get();
                requestHolder.remove();
                throw new URLRestClientException(e.getMessage(),e.getCause(),request);
            } finally {
                requestHolder.remove();
            }
        }

        public void setWrapper(DataCallWrapper wrapper) {
            wrapperHolder.set(wrapper);
        }

        @Override
        public void doWithRequest(ClientHttpRequest request) throws IOException {
            requestHolder.set(request);
        }

        public void clearWrapper(DataCallWrapper wrapper) {
            if (wrapperHolder != null) {
                wrapperHolder.remove();
            }
        }

        public class URLRestClientException extends RestClientException {
            private HttpRequest mRequest;

            public URLRestClientException(String msg, Throwable ex,HttpRequest request) {
                super(msg, ex);
                this.mRequest = request;
            }

        }

    }
}
