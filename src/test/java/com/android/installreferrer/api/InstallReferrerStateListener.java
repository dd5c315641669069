package com.android.installreferrer.api;
// TEMPORARY (helper smain probe); deleted after use.
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);
    void onInstallReferrerServiceDisconnected();
}
