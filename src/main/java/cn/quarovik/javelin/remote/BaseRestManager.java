/*
 * Runs API calls on the calling thread under TaskHelper's duplicate guard and posts acceptable
 * results to the UI thread. execute and executeNoParam stamp the wrapper, skip it if tryStart
 * reports a repeat, call the API, then release the task in finally. onStart and onEnd, called back
 * by TaskHelper, count exclusive calls in a static counter and toggle AppEventBus exclusive mode.
 * initTaskHelper must run before either execute method.
 */
package cn.quarovik.javelin.remote;

import androidx.annotation.NonNull;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;
import cn.quarovik.javelin.util.AppEventBus;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.androidannotations.api.UiThreadExecutor;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.RestTemplate;

public class BaseRestManager implements Restable {

    /**
     * Shared by every manager instance; onEnd decrements only while it is positive, so it never
     * drops below zero.
     */
    private static AtomicInteger activeCount = new AtomicInteger(0);
    private static ReentrantLock lock = new ReentrantLock();
    //控制网络调用的执行

    protected TaskHelper taskHelper;
    protected int version = 1;

    protected void initTaskHelper() {
        taskHelper = TaskHelper.getDefault().setRestable(this);
    }

    protected void registerBus() {
        AppEventBus.startExclusive();
    }

    @Override
    public void onStart(DataCallWrapper wrapper) {
        if (wrapper.exclusive) {
            registerBus();
            activeCount.incrementAndGet();
        }

    }

    protected <T> void dispatchResult(DataCallWrapper<T> wrapper, T result) {
        HttpStatus status = wrapper.getStatus();
        if (status == null) {
            return;
        }

        // Success is delivered only when a status was recorded and is below 400, and the result is
        // non-null or the status is 204. For example, 200 with a null result is dropped, while 204
        // with a null result is delivered.
        boolean shouldShowError = status.value() >= HttpStatus.BAD_REQUEST.value();
        boolean shouldShowStatus = status == HttpStatus.NO_CONTENT || result != null;

        if (shouldShowError || !shouldShowStatus) {
            return;
        }

        // Posted through UiThreadExecutor with an empty id and zero delay, matching the @UiThread
        // mark on dispatchSuccess.
        UiThreadExecutor.runTask("", () -> notifySuccess(wrapper, result), 0L);
    }

    private static void notifySuccess(DataCallWrapper wrapper, Object result) {
        wrapper.dispatchSuccess(result);
    }

    protected <T, R> void execute(TaskHelper.Api<T, R> api,
                                  @NonNull DataCallWrapper<R> wrapper,
                                  T t) {
        wrapper.recordTime();

        // True means the task id is already claimed, so the call is skipped with no callback and
        // no finish.
        if (taskHelper.tryStart(wrapper)) {
            return;
        }

        try {
            R result = api.call(t);

            dispatchResult(wrapper, result);
        } finally {
            // Runs even when the call throws, so the task id is freed and onEnd still runs; the
            // exception still propagates.
            taskHelper.finish(wrapper);
        }
    }


    protected <T, R> void executeNoParam(TaskHelper.NoParamApi<T, R> api,
                                         @NonNull DataCallWrapper<R> wrapper) {
        wrapper.recordTime();

        if (taskHelper.tryStart(wrapper)) {
            return;
        }

        try {
            R result = api.call();
            dispatchResult(wrapper, result);
        } finally {
            taskHelper.finish(wrapper);
        }
    }


    public interface RestApi<T, R> {

    }

    protected void unregisterBus() {
        AppEventBus.endExclusive();
    }

    @Override
    public void onEnd(DataCallWrapper wrapper) {
        if (wrapper.exclusive) {
            // The lock keeps the check and the decrement together, so two calls ending at once on
            // a count of one cannot both pass the check.
            lock.lock();
            if (activeCount.get() > 0) {
                activeCount.decrementAndGet();
                unregisterBus();
            }
            lock.unlock();
        }
    }

    @Override
    public RestTemplate getRestTemplate() {
        return null;
    }
}
