// Stand-in for the AppsFlyer SDK's com.appsflyer.deeplink.DeepLinkListener (see com.appsflyer.AppsFlyerLib).
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
