/*
 * Keeps one process-wide PushTokenRepository built with the AppRestManager that Koin resolves. It
 * is created on the first getInstance call and reused on every later one, regardless of the
 * context passed.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushTokenRepository_
    extends PushTokenRepository
{

    private Context context;
    private static PushTokenRepository_ instance_;

    private PushTokenRepository_(Context context) {
        super(org.koin.java.KoinJavaComponent.get(com.ixderix.passport.apis.AppRestManager.class));
        this.context = context;
    }

    public static PushTokenRepository_ getInstance(Context context) {
        if (instance_ == null) {
            // The current view notifier is cleared for construction and restored afterwards, so
            // building the repository does not attach listeners to a view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PushTokenRepository_(context.getApplicationContext());
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
    }

}
