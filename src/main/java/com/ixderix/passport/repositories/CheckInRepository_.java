/*
 * Keeps one process-wide CheckInRepository built with the AppRestManager resolved through Koin,
 * and stores the first caller's application context. Later getInstance calls return that instance
 * whatever context they pass.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckInRepository_
    extends CheckInRepository
{

    private Context context;
    private static CheckInRepository_ instance_;

    private CheckInRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static CheckInRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CheckInRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Left empty because the REST manager already comes through the constructor.
     */
    private void initRestManager() {
    }

}
