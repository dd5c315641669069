/*
 * Builds a POST to engine/token_validate with the client id, access token and optional scopes, and
 * reports any response whose isValid flag is not true as an error.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.raeserver.engine.model.TokenValidateParam;

/**
 * Validates a token and checks its required scopes
 */
class TokenValidateRequest extends EngineBaseRequest<Void> {

    public TokenValidateRequest(EngineClient client,
                                TokenValidateParam validateParam,
                                Response.Listener<Void> listener,
                                Response.ErrorListener errListener) {
        super(client, listener, errListener);
        setMethod(Method.POST);
        setUrlPath(EngineClient.PATH_ENGINE_TOKEN_VALIDATE);
        setBodyParam("client_id", client.getClientId());
        setBodyParam("access_token", validateParam.getAccessToken());
        // Without scopes the scope field is left out of the body.
        if (validateParam.getScopes() != null) {
            setBodyParam("scope", RequestUtils.set2String(validateParam.getScopes()));
        }
    }

    @Override
    protected Void parseResponse(String jsonString) throws JsonSyntaxException, VolleyError {
        JsonObject responseJo = JsonParser.parseString(jsonString).getAsJsonObject();
        RequestUtils.checkJsonError(responseJo);

        // If isValid is absent, get returns null and getAsBoolean throws NullPointerException,
        // which parseNetworkResponse wraps in a plain VolleyError.
        JsonElement jsonElement = responseJo.get("isValid");
        if (!jsonElement.getAsBoolean()) {
            // EngineBaseRequest rethrows this with the request and response attached, and
            // parseNetworkResponse passes it to the error listener unchanged.
            throw new EngineException("token_invalid", "Validation failed");
        }
        return null;
    }

}
