/*
 * Keeps one process-wide CreditCardRepository whose Application and AppRestManager come from Koin
 * inside the constructor. getInstance creates it on the first call and afterwards returns it
 * without looking at its argument.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardRepository_
        extends CreditCardRepository {

    private Context context;
    private static CreditCardRepository_ instance_;

    public static CreditCardRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the long-lived
            // instance does not keep an activity alive.
            instance_ = new CreditCardRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
    }

    private CreditCardRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

}
