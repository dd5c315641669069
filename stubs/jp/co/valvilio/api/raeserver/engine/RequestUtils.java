// Stand-in for the in-house engine API's helpers (outside code): the error check of a JSON answer
// ({"error": code, "error_description": text}), scope lists, and the token answer's reader.
package jp.co.valvilio.api.raeserver.engine;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import java.util.Set;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

final class RequestUtils {
    private RequestUtils() {
    }

    static void checkJsonError(JsonObject json) throws EngineException {
        if (json != null && json.has("error") && !json.get("error").isJsonNull()) {
            String description = json.has("error_description") && !json.get("error_description").isJsonNull()
                    ? json.get("error_description").getAsString() : null;
            throw new EngineException(json.get("error").getAsString(), description);
        }
    }

    static String set2String(Set<String> scopes) {
        return scopes == null ? "" : String.join(" ", scopes);
    }

    static final class TokenResultDeserializer implements JsonDeserializer<TokenResult> {
        @Override
        public TokenResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject o = json.getAsJsonObject();
            return new TokenResult(
                    string(o, "access_token"),
                    string(o, "refresh_token"),
                    o.has("expires_in") && !o.get("expires_in").isJsonNull() ? o.get("expires_in").getAsLong() : 0L,
                    string(o, "scope"));
        }

        private static String string(JsonObject o, String name) {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
        }
    }
}
