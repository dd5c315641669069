// Stand-in for the partner point SDK's Volley error carrying the server's error code (outside SDK code).
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class RPCSDKException extends VolleyError {
    private final String errorCode;

    public RPCSDKException(NetworkResponse response, String errorCode) {
        super(response);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
