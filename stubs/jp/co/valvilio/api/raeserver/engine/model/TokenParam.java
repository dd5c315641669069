// Stand-in for the in-house engine API's token request parameters (outside code).
package jp.co.valvilio.api.raeserver.engine.model;

import java.util.Set;

public final class TokenParam {
    public enum GrantType {
        PASSWORD("password"),
        GLOBAL_ID("global_id"),
        REFRESH_TOKEN("refresh_token"),
        CLIENT_CREDENTIALS("client_credentials"),
        AUTHORIZATION_CODE("authorization_code");

        private final String value;

        GrantType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final GrantType grantType;
    private final Set<String> scopes;
    private String username;
    private String password;
    private String mallId;
    private String loginRoute;
    private String refreshToken;
    private String authorizationCode;

    public TokenParam(GrantType grantType, Set<String> scopes) {
        this.grantType = grantType;
        this.scopes = scopes;
    }

    public GrantType getGrantType() { return grantType; }
    public Set<String> getScopes() { return scopes; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getMallId() { return mallId; }
    public String getLoginRoute() { return loginRoute; }
    public String getRefreshToken() { return refreshToken; }
    public String getAuthorizationCode() { return authorizationCode; }

    public TokenParam setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        return this;
    }

    public TokenParam setMallId(String mallId) { this.mallId = mallId; return this; }
    public TokenParam setLoginRoute(String loginRoute) { this.loginRoute = loginRoute; return this; }
    public TokenParam setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; return this; }
    public TokenParam setAuthorizationCode(String authorizationCode) { this.authorizationCode = authorizationCode; return this; }
}
