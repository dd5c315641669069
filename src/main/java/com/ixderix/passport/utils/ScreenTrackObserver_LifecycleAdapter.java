package com.ixderix.passport.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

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
        // With a logger, onStart runs only if the logger approves it, which keeps it from
        // repeating within one dispatch.
        if (!hasLogger || logger.approveCall("sendTrack", 1)) {
            mReceiver.onStart(owner);
            return;
        }
    }
}
