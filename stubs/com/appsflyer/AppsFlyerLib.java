// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (com.appsflyer:af-android-sdk). The real SDK
// does not load off a device (it references vendor install-referrer APIs no registry serves) and reports every launch and event to AppsFlyer's servers; this
// stand-in takes the calls the app makes and keeps nothing: no launch is reported, so no deep link is
// ever found and a subscribed listener is not called. Events and the customer user id go to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.d(TAG, "init");
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start");
    }

    public void subscribeForDeepLink(DeepLinkListener deepLinkListener) {
        Log.d(TAG, "subscribeForDeepLink");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void setCustomerUserId(String id) {
        Log.d(TAG, "setCustomerUserId " + id);
    }
}
