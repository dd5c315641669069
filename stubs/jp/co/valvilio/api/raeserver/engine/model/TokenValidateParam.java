// Stand-in for the in-house engine API's token validation parameters (outside code).
package jp.co.valvilio.api.raeserver.engine.model;

import java.util.Set;

public final class TokenValidateParam {
    private final String accessToken;
    private final Set<String> scopes;

    public TokenValidateParam(String accessToken, Set<String> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    public String getAccessToken() { return accessToken; }
    public Set<String> getScopes() { return scopes; }
}
