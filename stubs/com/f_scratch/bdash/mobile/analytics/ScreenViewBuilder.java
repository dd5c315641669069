// Stand-in for the B-Dash SDK's com.f_scratch.bdash.mobile.analytics.ScreenViewBuilder (a vendor SDK no
// registry serves): builds a screen-view hit for Tracker.send.
package com.f_scratch.bdash.mobile.analytics;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewBuilder {

    @NonNull
    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
