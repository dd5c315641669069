// Stand-in for the in-house engine API's token answer (outside code).
package jp.co.valvilio.api.raeserver.engine.model;

public final class TokenResult {
    private final String accessToken;
    private final String refreshToken;
    private final long expiresIn;
    private final String scope;

    public TokenResult(String accessToken, String refreshToken, long expiresIn, String scope) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.scope = scope;
    }

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public long getExpiresIn() { return expiresIn; }
    public String getScope() { return scope; }
}
