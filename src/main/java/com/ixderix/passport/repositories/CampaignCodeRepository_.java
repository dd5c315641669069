/*
 * Keeps one process-wide CampaignCodeRepository built with the AppRestManager that Koin resolves.
 * The first caller's application context is stored, and later calls return that same instance.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CampaignCodeRepository_
        extends CampaignCodeRepository {

    private Context context;
    private static CampaignCodeRepository_ instance_;

    public static CampaignCodeRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // Nulls the current view notifier during construction and restores it afterwards,
            // which keeps any listener registration made while building off a view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CampaignCodeRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
    }

    private CampaignCodeRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

}
