// Stand-in for play-services-analytics' com.google.android.gms.analytics.HitBuilders (Google Analytics v4, not
// served by any registry here): builders of hit parameter maps.
package com.google.android.gms.analytics;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> map = new HashMap<>();

        @SuppressWarnings("unchecked")
        @NonNull
        public final T set(@NonNull String paramName, String paramValue) {
            map.put(paramName, paramValue);
            return (T) this;
        }

        @NonNull
        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        @NonNull
        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        @NonNull
        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        @NonNull
        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        @NonNull
        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {
        public ExceptionBuilder() {
            set("&t", "exception");
        }

        @NonNull
        public ExceptionBuilder setDescription(String description) {
            return set("&exd", description);
        }

        @NonNull
        public ExceptionBuilder setFatal(boolean fatal) {
            return set("&exf", fatal ? "1" : "0");
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
