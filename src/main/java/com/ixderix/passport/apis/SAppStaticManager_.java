package com.ixderix.passport.apis;

import android.content.Context;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;
import cn.quarovik.javelin.remote.SSLRequestFactory_;
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorHandler_;

import com.ixderix.passport.models.AppConfig;
import com.ixderix.passport.models.response.CountryListResponse;
import com.ixderix.passport.utils.AWSCognitoUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds dependency wiring to SAppStaticManager. It moves loadCountries and loadAppConfig onto a
 * background executor and onError onto the UI thread.
 */
public final class SAppStaticManager_ extends SAppStaticManager {


    private Context context;

    private SAppStaticManager_(Context context) {
        this.context = context;
    }

    /**
     * Creates one shared instance on first use. Only the first caller's context is used; the
     * context passed in later calls is ignored.
     */
    public static SAppStaticManager_ getInstance(Context context) {
        if(instance == null) {
            // The active view-change notifier is cleared while the singleton is built and restored
            // afterwards, so building it does not touch whatever notifier is current.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier)null);
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold on to an activity.
            instance = new SAppStaticManager_(context.getApplicationContext());
            instance.initDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initDependencies() {
        awsCognitoUtils = AWSCognitoUtils_.getInstance(context);
        restErrorHandler = AppRestErrorHandler_.getInstance(context);
        sslRequestFactory = SSLRequestFactory_.newInstance(context);
        staticService = new SStaticAAService_(context);
        // init runs only after all four dependencies are assigned, so it can use any of them.
        init();
    }

    private static SAppStaticManager_ instance;

    @Override
    public void loadCountries(@NotNull final DataCallWrapper<CountryListResponse> callWrapper, @Nullable final String errorTag) {
        // The superclass load runs off the caller's thread. Any throwable is passed to the default
        // uncaught handler instead of being lost inside the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SAppStaticManager_.super.loadCountries(callWrapper, errorTag);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onError(@Nullable final Exception ex) {
        // The error is delivered on the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SAppStaticManager_.super.onError(ex);
            }
        }, 0L);
    }

    @Override
    public void loadAppConfig(@NotNull final String appId, @NotNull final String type, @NotNull final DataCallWrapper<AppConfig> callWrapper) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SAppStaticManager_.super.loadAppConfig(appId, type, callWrapper);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
