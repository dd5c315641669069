package com.ixderix.passport.utils;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ScreenTrackObserver_LifecycleAdapter implements GeneratedAdapter {

    final ScreenTrackObserver mReceiver;

    ScreenTrackObserver_LifecycleAdapter(ScreenTrackObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the ON_START pass reacts. The onAny pass and all other events return without
        // calling anything.
        if (onAny || event != Lifecycle.Event.ON_START) {
            return;
        }
        // With a logger, sendTrack runs only if the logger approves it, which keeps it from
        // repeating within one dispatch.
        if (!hasLogger || logger.approveCall("sendTrack", 1)) {
            mReceiver.sendTrack();
            return;
        }
    }
}
