// Stand-in for the AppsFlyer SDK's com.appsflyer.deeplink.DeepLink (see com.appsflyer.AppsFlyerLib): the
// parameters of one deep link, read by name from its JSON form as the SDK does.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject values;

    private DeepLink(JSONObject values) {
        this.values = values;
    }

    public static DeepLink values(JSONObject values) {
        return new DeepLink(values);
    }

    public String getStringValue(String key) {
        return values.isNull(key) ? null : values.optString(key, null);
    }

    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    public String getAfSub1() {
        return getStringValue("af_sub1");
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
