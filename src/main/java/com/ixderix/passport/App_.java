/*
 * Application subclass that keeps the running instance in a static field. onCreate sets it before
 * init_() and the superclass's onCreate run.
 */
package com.ixderix.passport;

public final class App_
    extends App
{

    private static App INSTANCE_;

    public static App getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(App application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
