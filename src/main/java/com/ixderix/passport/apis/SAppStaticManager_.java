package com.ixderix.passport.apis;

import android.app.Application;
import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The shared bean of SAppStaticManager, built on the application context. SAppStaticManager runs
 * getAllCountries and getAppConfig on a background executor itself.
 */
public final class SAppStaticManager_ extends SAppStaticManager {


    private Context context;

    private SAppStaticManager_(Context context) {
        super((Application) context);
        this.context = context;
    }

    /**
     * Creates one shared instance on first use. Only the first caller's context is used; the
     * context passed in later calls is ignored.
     */
    public static SAppStaticManager_ getInstance(Context context) {
        if(instance == null) {
            // The active view-change notifier is cleared while the singleton is built and restored
            // afterwards, so building it does not touch whatever notifier is current.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier)null);
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold on to an activity.
            // SAppStaticManager wires its static service, error handler, request factory and
            // task helper itself when it is constructed; the bean has nothing more to inject.
            instance = new SAppStaticManager_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private static SAppStaticManager_ instance;

}
