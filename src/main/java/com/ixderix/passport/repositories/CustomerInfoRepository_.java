/*
 * Keeps one process-wide CustomerInfoRepository built with the Application, AppPref and
 * AppRestManager that Koin resolves. getInstance creates it the first time, storing that caller's
 * application context, and returns the same object on every later call.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;
import com.ixderix.passport.utils.AWSCognitoUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerInfoRepository_
    extends CustomerInfoRepository
{

    private Context context;
    private static CustomerInfoRepository_ instance_;

    /**
     * application, appPref and restManager are given to the constructor, from Koin.
     */
    private void initServices() {
    }

    private CustomerInfoRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.utils.AppPref.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static CustomerInfoRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // While the constructor and initServices run, the current view notifier is null, so
            // nothing registered during construction attaches to a view's notifier. The previous
            // notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CustomerInfoRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
