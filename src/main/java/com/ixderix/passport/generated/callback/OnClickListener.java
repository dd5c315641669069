/*
 * Adapts View.OnClickListener to one Listener callback. Each instance fixes a listener and an int
 * viewId at construction. Every click forwards that id and the clicked view, so a single Listener
 * can tell many views apart.
 */
package com.ixderix.passport.generated.callback;

import android.view.View;

@SuppressWarnings("WeakerAccess")
public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener listener;
    final int viewId;

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        // The stored viewId is passed rather than view.getId(), so the id can be any value the
        // creator chose.
        listener._internalCallbackOnClick(viewId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }
}
