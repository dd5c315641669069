package cn.quarovik.javelin.remote.errorhandler;

import androidx.annotation.Nullable;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;
import cn.quarovik.javelin.data.models.ErrorData;

/**
 * A call could not reach the server (no network, SSL or host failure). The wrapper is the call
 * that failed, when it is known.
 */
public class AppNetWorkErrorEvent {

    private final ErrorData errorData;
    @Nullable
    private final DataCallWrapper wrapper;

    public AppNetWorkErrorEvent(ErrorData errorData, @Nullable DataCallWrapper wrapper) {
        this.errorData = errorData;
        this.wrapper = wrapper;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    @Nullable
    public DataCallWrapper getWrapper() {
        return wrapper;
    }
}
