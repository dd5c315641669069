/*
 * Builds the POST that obtains a token: the constructor writes client_id, grant_type and scope,
 * then adds the fields the grant type needs, rejecting missing ones with IllegalArgumentException
 * before anything is queued. On success the body is checked for a server error object and then
 * mapped to TokenResult through the RequestUtils deserializer.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

/**
 * Handles the necessary data to be sent when requesting a new token
 */
class TokenRequest extends EngineBaseRequest<TokenResult> {

    public TokenRequest(EngineClient client,
                        TokenParam tokenParam,
                        Response.Listener<TokenResult> listener,
                        Response.ErrorListener errListener) {
        super(client, listener, errListener);
        setMethod(Method.POST);
        setUrlPath(EngineClient.PATH_ENGINE_TOKEN);
        // Never null, because EngineClient.Builder.build refuses a missing client id; a null value
        // here would drop the param silently.
        setBodyParam("client_id", client.getClientId());
        setBodyParam("grant_type", tokenParam.getGrantType().getValue());
        setBodyParam("scope", RequestUtils.set2String(tokenParam.getScopes()));

        switch (tokenParam.getGrantType()) {
            case PASSWORD:
                // setBodyParam skips null values instead of failing, so required credentials are
                // checked here to stop a body going out without them.
                if (tokenParam.getUsername() == null || tokenParam.getPassword() == null) {
                    throw new IllegalArgumentException("Username/Password must be set");
                }
                setBodyParam("username", tokenParam.getUsername());
                setBodyParam("password", tokenParam.getPassword());
                break;
            case GLOBAL_ID:
                if (tokenParam.getUsername() == null || tokenParam.getPassword() == null) {
                    throw new IllegalArgumentException("Username/Password must be set");
                }
                // Replaces only the path set above, keeping the scheme and authority from the
                // domain, so this grant goes to engine/gtoken with the same body params.
                setUrlPath(EngineClient.PATH_ENGINE_GTOKEN);
                setBodyParam("username", tokenParam.getUsername());
                setBodyParam("password", tokenParam.getPassword());
                // Optional fields: when null they are left out of the body rather than sent empty.
                if (tokenParam.getMallId() != null) {
                    setBodyParam("mall_id", tokenParam.getMallId());
                }
                if (tokenParam.getLoginRoute() != null) {
                    setBodyParam("login_route", tokenParam.getLoginRoute());
                }
                break;
            case REFRESH_TOKEN:
                if (tokenParam.getRefreshToken() == null) {
                    throw new IllegalArgumentException("Refresh-Token must be set");
                }
                setBodyParam("refresh_token", tokenParam.getRefreshToken());
                break;
            case CLIENT_CREDENTIALS:
                // Sends only client_id, grant_type and scope.
                break;
            case AUTHORIZATION_CODE:
                if (tokenParam.getAuthorizationCode() == null) {
                    throw new IllegalArgumentException("Authorization-Code must be set");
                }
                setBodyParam("code", tokenParam.getAuthorizationCode());
                break;
            default:
                throw new AssertionError("Unknown GrantType: " + tokenParam.getGrantType());
        }
    }

    @Override
    protected TokenResult parseResponse(String jsonString) throws JsonSyntaxException, VolleyError {
        // A body that is not a JSON object throws here; parseNetworkResponse turns that into a
        // ParseError or VolleyError for the error listener.
        JsonObject responseJo = JsonParser.parseString(jsonString).getAsJsonObject();
        // Runs before mapping so an error response is reported as an error; an EngineException
        // from here is rethrown by EngineBaseRequest with this request and the response attached.
        RequestUtils.checkJsonError(responseJo);

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer())
                .create();
        return gson.fromJson(responseJo, TokenResult.class);
    }

}
