/*
 * Keeps one process-wide instance of its superclass. After construction, that instance gets
 * application from App_.getInstance and then runs initSdk.
 */
package com.ixderix.passport.repositories;

import android.content.Context;

import com.ixderix.passport.App_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CyvotecPitRepository_
    extends CyvotecPitRepository
{

    private Context context;
    private static CyvotecPitRepository_ instance_;

    private CyvotecPitRepository_(Context context) {
        this.context = context;
    }

    public static CyvotecPitRepository_ getInstance(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Later calls return this first instance and ignore the context they pass.
            instance_ = new CyvotecPitRepository_(context.getApplicationContext());
            instance_.initServices();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void initServices() {
        // application is assigned before initSdk runs, so initSdk already sees it.
        application = App_.getInstance();
        initSdk();
    }

}
