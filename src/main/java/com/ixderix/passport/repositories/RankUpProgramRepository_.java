/*
 * Keeps one process-wide RankUpProgramRepository constructed with the AppRestManager that Koin
 * resolves. getInstance creates it once, storing the first caller's application context, and
 * returns it unchanged afterwards.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUpProgramRepository_
    extends RankUpProgramRepository
{

    private Context context;
    private static RankUpProgramRepository_ instance_;

    private RankUpProgramRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static RankUpProgramRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // A null notifier is current during construction and the saved one is put back after,
            // so construction does not hook into a view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RankUpProgramRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
    }

}
