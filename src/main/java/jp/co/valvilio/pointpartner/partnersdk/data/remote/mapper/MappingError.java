/*
 * Maps a Volley error to an RPSDKError category. A missing response becomes no-connection, and a
 * 401 status or an RPCSDKException with code invalid_token becomes invalid-token. Everything else,
 * null and AuthFailureError included, becomes system error.
 */
package jp.co.valvilio.pointpartner.partnersdk.data.remote.mapper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import jp.co.valvilio.pointpartner.barcode.api.io.RPCSDKException;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;

public class MappingError extends BaseError {
    /**
     * Public entry point that delegates to the overridden mapping below.
     */
    public RPSDKError getRPSDKErrorFromVolley(VolleyError volleyError) {
        return mapErrorFromVolley(volleyError);
    }

    @Override
    RPSDKError mapErrorFromVolley(VolleyError volleyError) {
        if (volleyError == null) {
            return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        }
        // This check comes before the response check, so an AuthFailureError with no response
        // still gives system error, not no-connection.
        if (volleyError instanceof AuthFailureError) {
            return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        }
        if (volleyError.networkResponse == null) {
            return RPSDKError.RPSDKERROR_NO_INTERNET_CONNECTION;
        }
        // For example, status 401 returns INVALID_TOKEN here before the error's type is examined.
        if (volleyError.networkResponse.statusCode == 401) {
            return RPSDKError.RPSDKERROR_INVALID_TOKEN;
        }
        if (volleyError.networkResponse.statusCode == 404) {
            return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        }
        if (volleyError.networkResponse.statusCode == 503) {
            return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        }
        // A plain VolleyError with, say, status 500 ends here as system error.
        if (!(volleyError instanceof RPCSDKException)) {
            return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        }
        if (((RPCSDKException) volleyError).getErrorCode().equals("invalid_token")) {
            return RPSDKError.RPSDKERROR_INVALID_TOKEN;
        }
        return RPSDKError.RPSDKERROR_SYSTEM_ERROR;
    }
}
