/*
 * Keeps one process-wide ZipCodeRepository built with the AppRestManager from Koin. getInstance
 * stores the application context of its first caller and hands out that same instance on every
 * later call, whatever context is passed.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZipCodeRepository_
    extends ZipCodeRepository
{

    private Context context;
    private static ZipCodeRepository_ instance_;

    private ZipCodeRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static ZipCodeRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ZipCodeRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Has nothing to set, since the constructor already supplied the REST manager.
     */
    private void initRestManager() {
    }

}
