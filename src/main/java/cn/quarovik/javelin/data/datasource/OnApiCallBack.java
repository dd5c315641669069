/*
 * Callback shapes that DataCallWrapper invokes; each gets the task id and either the result or an
 * ErrorData.
 */
package cn.quarovik.javelin.data.datasource;

import cn.quarovik.javelin.data.models.ErrorData;

public interface OnApiCallBack {

    interface OnFailed {
        void onFailed(int taskId, ErrorData errorData);
    }


    interface OnSuccess<Data> {
        void onSuccess(int taskId, Data result);
    }
}
