/*
 * Relays lifecycle events from a LifecycleOwner to a SimpleLifeCycleListener. The lifecycle calls
 * callMethods once per event, and the owner is passed on to the listener unchanged.
 */
package com.ixderix.passport.callbacks;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_START and ON_STOP events to a SimpleLifeCycleListener.
 */
public class SimpleLifeCycleListener_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The receiver given at construction; every forwarded call goes to it.
     */
    final SimpleLifeCycleListener listener;

    SimpleLifeCycleListener_LifecycleAdapter(SimpleLifeCycleListener receiver) {
        this.listener = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for the catch-all pass are ignored; only the pass for the specific event is
        // handled.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // With no logger the call always runs; with one, it runs only if approveCall
                // allows this method name with type 1. Events other than ON_START and ON_STOP
                // reach no branch.
                if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                    listener.onStart(owner);
                }

            } else if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                    listener.onStop(owner);
                }

            }
        }
    }
}
