package jp.co.valvilio.api.raeserver.engine;

import androidx.annotation.CheckResult;

import com.android.volley.Response;

import jp.co.valvilio.api.coremodule.BaseApiRequest;
import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;
import jp.co.valvilio.api.raeserver.engine.model.TokenValidateParam;

/**
 * ROE・RAE server Engine API(Login, Logout, Token validate, Token cancel)
 */
public class EngineClient {

    /**
     * Relative paths, set with setUrlPath onto the client's domain.
     */
    static final String PATH_ENGINE_TOKEN = "engine/token";
    static final String PATH_ENGINE_GTOKEN = "engine/gtoken";
    static final String PATH_ENGINE_TOKEN_CANCEL = "engine/token_cancel";
    static final String PATH_ENGINE_TOKEN_VALIDATE = "engine/token_validate";

    // Appsuite
    public static final String DOMAIN_RAE_PROD_24x7 = "https://24x7.app.example";
    public static final String DOMAIN_RAE_STG_24x7 = "https://stg.24x7.app.example";
    // Regular
    public static final String DOMAIN_RAE_PROD_REGULAR = "https://gateway-api.global.example";
    public static final String DOMAIN_RAE_STG_REGULAR = "https://stg.gateway-api.global.example";

    @Deprecated
    public static final String DOMAIN_RAE_PROD_EU = "https://eu.api.global.example";

    /**
     * The constructor is private, so every client comes from a Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    private final String mClientId;
    private final String mDomain;

    public static class Builder {

        /**
         * Defaults to the 24x7 production domain; domain(null) makes build fail.
         */
        private String mDomain = DOMAIN_RAE_PROD_24x7;
        private String mClientId = null;

        private Builder() {
        }

        /**
         * The client id has no default, so build() throws until clientId is given.
         */
        public EngineClient build() {
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            } else if (mClientId == null) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            return new EngineClient(this);
        }

        public Builder clientId(String clientId) {
            this.mClientId = clientId;
            return this;
        }

        public Builder domain(String domain) {
            this.mDomain = domain;
            return this;
        }

    }

    /**
     * Package-private; request constructors read it for the client_id body param.
     */
    String getClientId() {
        return mClientId;
    }

    String getDomain() {
        return mDomain;
    }

    /**
     * Performs token POST and return raw {@link TokenResult}, caller need to call
     * {@code queue(RequestQueue)} on the returned request to make it deliver
     *
     * @param tokenParam See {@link TokenParam} for details.
     * @return a RAE server API request
     */
    @CheckResult
    public BaseApiRequest token(TokenParam tokenParam,
                                Response.Listener<TokenResult> listener,
                                Response.ErrorListener errListener) {
        // The request is returned unqueued; nothing is sent until queue(RequestQueue) is called on
        // it.
        return new TokenRequest(this, tokenParam, listener, errListener);
    }

    /**
     * Logouts a user with specified access token using API POST engine/token_cancel.
     * <p>
     * Caller need to call {@code queue(RequestQueue)} on the returned request to make it deliver
     *
     * @param accessToken the access token to cancel
     * @return a RAE server API request
     */
    @CheckResult
    public BaseApiRequest tokenCancel(String accessToken,
                                      Response.Listener<Void> listener,
                                      Response.ErrorListener errListener) {
        return new TokenCancelRequest(this, accessToken, listener, errListener);
    }

    /**
     * Validate the active state of access token and required access scope, using API POST
     * engine/token_validate.
     * <p>
     * Caller need to call {@code queue(RequestQueue)} on the returned request to make it deliver
     *
     * @param tokenValidateParam See {@link TokenValidateParam} for details.
     * @return a RAE server API request
     */
    @CheckResult
    public BaseApiRequest tokenValidate(TokenValidateParam tokenValidateParam,
                                        Response.Listener<Void> listener,
                                        Response.ErrorListener errListener) {
        return new TokenValidateRequest(this, tokenValidateParam, listener, errListener);
    }

    /**
     * Values are copied at build time; later Builder changes do not reach this client.
     */
    private EngineClient(Builder builder) {
        this.mDomain = builder.mDomain;
        this.mClientId = builder.mClientId;
    }
}
