/*
 * Builds a POST to engine/token_cancel with a form body of the client id and the access token to
 * revoke, on the domain EngineBaseRequest sets.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

/**
 * Logs out a user passed in with access token
 */
class TokenCancelRequest extends EngineBaseRequest<Void> {

    public TokenCancelRequest(EngineClient client,
                              String accessToken,
                              Response.Listener<Void> listener,
                              Response.ErrorListener errListener) {
        super(client, listener, errListener);
        setMethod(Method.POST);
        setUrlPath(EngineClient.PATH_ENGINE_TOKEN_CANCEL);
        setBodyParam("client_id", client.getClientId());
        setBodyParam("access_token", accessToken);
    }

    @Override
    protected Void parseResponse(String jsonString) throws JsonSyntaxException, VolleyError {
        // The success body is never read, so the listener always receives null; failures arrive
        // through parseNetworkError instead.
        return null;
    }
}
