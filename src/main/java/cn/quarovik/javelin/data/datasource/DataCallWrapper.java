/*
 * Carries one API call's identity, options and callbacks: a task id, exclusive and silent flags, a
 * weakly held owner, the last HTTP status and the time the call started. Setters return this, so
 * options chain at construction. The rest-call code later stamps the time, sets the status and
 * routes the outcome to the success or failure callback, passing the task id.
 */
package cn.quarovik.javelin.data.datasource;

import androidx.annotation.UiThread;

import cn.quarovik.javelin.data.models.ErrorData;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.springframework.http.HttpStatus;

public class DataCallWrapper<T> {
    public boolean exclusive;
    public boolean silent;
    public Object tag;
    /**
     * Held weakly so the wrapper does not keep its owner alive; it is set only through setOwner.
     */
    private WeakReference<Object> owner;
    public int taskId;
    private HttpStatus status;

    private OnApiCallBack.OnSuccess<T> successCallback;
    private OnApiCallBack.OnFailed failedCallback;


    //存储任务执行时间,用来判断重复执行任务的判断逻辑
    public long timeMillis = 0;

    //存储任务参数
    protected Object[] params = null;

    public DataCallWrapper(int taskId) {
        this.taskId = taskId;
    }

    public DataCallWrapper<T> setFailedCallback(OnApiCallBack.OnFailed failedCallback) {
        this.failedCallback = failedCallback;
        return this;
    }


    public DataCallWrapper<T> setSuccessCallback(OnApiCallBack.OnSuccess<T> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public DataCallWrapper<T> setOwner(Object owner) {
        this.owner = new WeakReference<>(owner);
        return this;
    }

    public DataCallWrapper<T> setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
        return this;
    }

    public void recordTime() {
        // Wall-clock milliseconds; TaskHelper compares this stamp with the one stored for the same
        // task id to spot a repeated call.
        this.timeMillis = Calendar.getInstance().getTimeInMillis();
    }

    @UiThread
    public void dispatchError(ErrorData errorData) {
       // Either callback may be left unset, and the outcome is then dropped without notice.
       if (failedCallback != null) {
           failedCallback.onFailed(taskId, errorData);
       }

    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setStatus(HttpStatus status) {
        this.status = status;
    }

    public DataCallWrapper<T> setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }


    public HttpStatus getStatus() {
        return status;
    }

    @UiThread
    public void dispatchSuccess(T result) {
        if (successCallback != null) {
            successCallback.onSuccess(taskId, result);
        }

    }

}
