/*
 * Keeps one process-wide BearShopRepository. After construction, its REST manager is set through
 * setSAppRestManager, from SAppRestManager_.getInstance with the stored application context.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.apis.SAppRestManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BearShopRepository_
        extends BearShopRepository {

    private Context context;
    private static BearShopRepository_ instance_;

    public static BearShopRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context rather than the caller's context.
            instance_ = new BearShopRepository_(context.getApplicationContext());
            // Must run after the constructor, since it reads the context field the constructor
            // sets.
            instance_.initRestManager();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initRestManager() {
        setSAppRestManager(SAppRestManager_.getInstance(context));
    }

    private BearShopRepository_(Context context) {
        this.context = context;
    }

}
