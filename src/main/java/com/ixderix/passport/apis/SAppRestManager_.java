/*
 * Lazily builds one shared SAppRestManager bound to the application context, then fills in its
 * context, an SRestAAService_ client and an AppPref before running init.
 */
package com.ixderix.passport.apis;

import android.content.Context;

import com.ixderix.passport.utils.AppPref;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The singleton bean of SAppRestManager: it sets the root context, the REST client and the
 * preferences, then runs init.
 */
public final class SAppRestManager_
        extends SAppRestManager
{

    private Context context_;
    private static SAppRestManager_ instance_;

    private SAppRestManager_(Context context) {
        context_ = context;
    }

    public static SAppRestManager_ getInstance(Context context) {
        if (instance_ == null) {
            // Construction runs with no view-change notifier; the previous one is put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SAppRestManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        setContext(context_);
        setRestService(new SRestAAService_(context_));
        setAppPref(new AppPref(context_));
        // Called last, so init sees the context, REST service and preferences already set.
        init();
    }

}
