// Stand-in for the in-house engine API's error (outside code): the error code and description of the
// engine's JSON error answer, with the request and response it came from.
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class EngineException extends VolleyError {
    private final String errorCode;
    private final Request<?> request;

    public EngineException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.request = null;
    }

    public EngineException(String errorCode, String message, Request<?> request, NetworkResponse response, Throwable cause) {
        super(response);
        initCause(cause);
        this.errorCode = errorCode;
        this.request = request;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Request<?> getRequest() {
        return request;
    }
}
