/*
 * A TokenCache that stores nothing: set, remove and clear do nothing, lookups return null and the
 * list is empty, so callers act as if nothing is cached.
 */
package jp.co.valvilio.sdtd.user.tokendb;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/* package */ class TokenCacheNull implements TokenCache {
    @Override
    public void setToken(TokenData tokenData) {

    }

    @Override
    public void removeToken(String username) {

    }

    @Nullable
    @Override
    public TokenData getToken(String username) {
        // Null even right after setToken, since no token is kept.
        return null;
    }

    @Override
    public List<TokenData> getAllTokens() {
        return Collections.emptyList();
    }

    @Override
    public void clearCache() {

    }
}
