/*
 * Keeps one process-wide CardStatusRepository and, after construction, fills its restManager field
 * with SAppRestManager_.getInstance using the first caller's application context. Later calls
 * reuse the instance.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardStatusRepository_
    extends CardStatusRepository
{

    private Context context;
    private static CardStatusRepository_ instance_;

    private CardStatusRepository_(Context context) {
        this.context = context;
    }

    public static CardStatusRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CardStatusRepository_(context.getApplicationContext());
            // Order matters: the constructor sets the context field, and this call reads it.
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
        restManager = SAppRestManager_.getInstance(context);
    }

}
