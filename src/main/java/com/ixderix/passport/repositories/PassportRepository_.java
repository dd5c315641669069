/*
 * Keeps one process-wide PassportRepository built with the AppRestManager from Koin. The first
 * caller's application context is stored, and every later getInstance call returns that instance.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PassportRepository_
    extends PassportRepository
{

    private Context context;
    private static PassportRepository_ instance_;

    private PassportRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static PassportRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PassportRepository_(context.getApplicationContext());
            // Empty because the constructor already received the REST manager; it runs while the
            // notifier is still null.
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
    }

}
