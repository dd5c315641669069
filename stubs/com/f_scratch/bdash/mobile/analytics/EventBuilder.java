// Stand-in for the B-Dash SDK's com.f_scratch.bdash.mobile.analytics.EventBuilder (a vendor SDK no registry
// serves): builds an event hit for Tracker.send; unset values are left out.
package com.f_scratch.bdash.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {

    private final Map<String, String> hit = new HashMap<>();

    public EventBuilder() {
        hit.put("type", "event");
    }

    @NonNull
    public EventBuilder setCategoryName(@Nullable String category) {
        return put("category", category);
    }

    @NonNull
    public EventBuilder setActionName(@Nullable String action) {
        return put("action", action);
    }

    @NonNull
    public EventBuilder setLabel(@Nullable String label) {
        return put("label", label);
    }

    @NonNull
    public EventBuilder setEventValue(@Nullable String value) {
        return put("value", value);
    }

    @NonNull
    public Map<String, String> build() {
        return new HashMap<>(hit);
    }

    private EventBuilder put(String key, @Nullable String value) {
        if (value != null) {
            hit.put(key, value);
        }
        return this;
    }
}
