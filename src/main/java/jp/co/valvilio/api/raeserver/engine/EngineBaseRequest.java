package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.coremodule.BaseApiRequest;
import jp.co.valvilio.point.util.ApiConstants;

/**
 * Extend this class for each RAE engine request
 * <p>
 * Public abstract methods are callbacks.
 *
 * @param <T> The RAE engine server request return type after JSON parsing
 */
abstract class EngineBaseRequest<T> extends BaseApiRequest<T> {

    /**
     * The domain is set here (pointed by the setting passport.server), so subclasses only set the path.
     */
    protected EngineBaseRequest(EngineClient client, Response.Listener<T> listener, Response.ErrorListener errListener) {
        super(listener, errListener);
        setDomain(ApiConstants.serverUrl(client.getDomain()));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // A body that parses as JSON and fails checkJsonError becomes an EngineException carrying
        // this request and the response. Anything else, including a non-JSON body, keeps the
        // original error.
        byte[] responseBody;
        if (volleyError.networkResponse != null
                && (responseBody = volleyError.networkResponse.data) != null) {
            try {
                String json = new String(responseBody, getResponseCharset(volleyError.networkResponse));
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
                RequestUtils.checkJsonError(jsonObject);
            } catch (EngineException re) {
                return new EngineException(re.getErrorCode(), re.getMessage(), this, volleyError.networkResponse, re);
            } catch (Exception e) {
                // Body is not a parsable error, keep the original error
            }
        }
        return volleyError;
    }

    @Override
    protected T parseResponse(NetworkResponse response) throws EngineException, Exception {
        // Rethrown to attach this request and the raw response, which parseResponse(String) cannot
        // reach.
        try {
            return super.parseResponse(response);
        } catch (EngineException e) {
            // Provide full detail for an exception
            throw new EngineException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }
}
