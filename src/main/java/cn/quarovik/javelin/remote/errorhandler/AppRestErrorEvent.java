package cn.quarovik.javelin.remote.errorhandler;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;
import cn.quarovik.javelin.data.models.ErrorData;

/**
 * The server answered a call with an error status. The listener runs when the error dialog is
 * confirmed; the wrapper is the call that failed, when it is known.
 */
public class AppRestErrorEvent {

    private final ErrorData errorData;
    private final int statusCode;
    private final DialogInterface.OnClickListener onClickListener;
    @Nullable
    private final DataCallWrapper wrapper;

    public AppRestErrorEvent(ErrorData errorData, int statusCode,
                             DialogInterface.OnClickListener onClickListener,
                             @Nullable DataCallWrapper wrapper) {
        this.errorData = errorData;
        this.statusCode = statusCode;
        this.onClickListener = onClickListener;
        this.wrapper = wrapper;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public DialogInterface.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Nullable
    public DataCallWrapper getWrapper() {
        return wrapper;
    }
}
