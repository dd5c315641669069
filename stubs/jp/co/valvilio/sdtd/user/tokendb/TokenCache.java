// Stand-in for the in-house sign-in SDK's token cache contract (outside code; sign-in stand-in).
package jp.co.valvilio.sdtd.user.tokendb;

import java.util.List;

public interface TokenCache {
    void setToken(TokenData tokenData);

    void removeToken(String username);

    TokenData getToken(String username);

    List<TokenData> getAllTokens();

    void clearCache();
}
