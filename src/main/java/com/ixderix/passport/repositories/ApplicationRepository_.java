/*
 * Keeps one process-wide ApplicationRepository, built on first use with the two REST managers
 * fetched from Koin. getInstance stores the application context of its first caller; later calls
 * return the same instance and ignore their argument.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;
import com.ixderix.passport.apis.SAppStaticManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplicationRepository_
    extends ApplicationRepository
{

    private Context context;
    private static ApplicationRepository_ instance_;

    private void initServices() {
    }

    private ApplicationRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.StaticRestManager.class));
        this.context = context;
    }

    public static ApplicationRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // The current view notifier is null while the instance is built and is restored
            // afterwards. Any listener registration made during construction therefore does not
            // attach to a notifier some view has installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ApplicationRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
