/*
 * Keeps one process-wide NoticeRepository built with the Application and AppRestManager that Koin
 * resolves, so initServices has nothing to add. getInstance creates it on the first call and
 * returns the same object thereafter.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.App_;
import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeRepository_
    extends NoticeRepository
{

    private Context context;
    private static NoticeRepository_ instance_;

    private void initServices() {
    }

    private NoticeRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(android.app.Application.class), org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static NoticeRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // Construction runs with no current view notifier, and the earlier notifier is
            // restored once initServices returns.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NoticeRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
