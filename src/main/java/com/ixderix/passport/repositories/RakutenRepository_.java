/*
 * Keeps one process-wide instance of its superclass, built with the Application and AppRestManager
 * that Koin resolves, so initServices has nothing to set. getInstance builds it on the first call
 * and returns the same object afterwards.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.App_;
import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RakutenRepository_
    extends RakutenRepository
{

    private Context context;
    private static RakutenRepository_ instance_;

    private void initServices() {
    }

    private RakutenRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static RakutenRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Stores the application context rather than the caller's, since the instance outlives
            // any single activity.
            instance_ = new RakutenRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
