/*
 * Observes a lifecycle owner and gives the App work on each move to and from the foreground. On
 * each start it refreshes the App's data, runs its start hook, then sets the App's initialized
 * flag. On each stop it runs the App's init hook and its screen tracking. The other overrides only
 * call super.
 */
package com.ixderix.passport.callbacks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixderix.passport.App

class SimpleLifeCycleListener constructor(
    private val app: App,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        app.refreshData()
        app.startRakuten()
        App.setInitialized(true)
        timber.log.Timber.d("Returning to foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // This runs on every stop, so the init hook is called again before the next onStart calls
        // the start hook.
        app.initRakuten()
        app.trackScreen()
        timber.log.Timber.d("Returning to onMoveToBackground")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
}
