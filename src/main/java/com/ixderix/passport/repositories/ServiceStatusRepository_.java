/*
 * Keeps one process-wide ServiceStatusRepository built with the AppRestManager from Koin. The REST
 * manager arrives through the constructor, which is why initRestManager is empty.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceStatusRepository_
        extends ServiceStatusRepository {

    private Context context;
    private static ServiceStatusRepository_ instance_;

    public static ServiceStatusRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the first call reaches this line. The instance then keeps that caller's
            // application context, and later arguments are ignored.
            instance_ = new ServiceStatusRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
    }

    private ServiceStatusRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

}
