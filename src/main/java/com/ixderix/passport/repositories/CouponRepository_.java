/*
 * Keeps one process-wide CouponRepository, built with three dependencies that Koin resolves in
 * this order: CouponPref, AppRestManager and NotificationUtils. getInstance builds it on the first
 * call from the caller's application context and reuses it afterwards.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.App_;
import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponRepository_
    extends CouponRepository
{

    private Context context;
    private static CouponRepository_ instance_;

    private void initServices() {
    }

    private CouponRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.utils.CouponPref.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.utils.NotificationUtils.class));
        this.context = context;
    }

    public static CouponRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // A null notifier is swapped in while building and the previous one restored
            // afterwards, which stops construction from registering with whatever notifier a view
            // has made current.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CouponRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
