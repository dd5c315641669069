// Stand-in for the in-house sign-in SDK's cached token of a user (outside code; sign-in stand-in).
package jp.co.valvilio.sdtd.user.tokendb;

public final class TokenData {
    public final String username;
    public final String accessToken;
    public final String refreshToken;
    public final long expiresAt;

    public TokenData(String username, String accessToken, String refreshToken, long expiresAt) {
        this.username = username;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }
}
