/*
 * Builds and caches one RUPSRepository instance tied to the application context, with its
 * sAppRestManager wired from the SAppRestManager_ singleton. The first getInstance call creates
 * it, and later calls return the same object.
 */
package com.ixderix.passport.repositories

import android.content.Context
import com.ixderix.passport.apis.SAppRestManager_
import org.androidannotations.api.view.OnViewChangedNotifier

class RUPSRepository_ private constructor(private val context: Context) : RUPSRepository() {

    private fun injectSAppRestManager() {
        sAppRestManager = SAppRestManager_.getInstance(context)
    }

    companion object {

        private var instance: RUPSRepository_? = null

        @JvmStatic
        fun getInstance(context: Context): RUPSRepository_ {
            if (instance == null) {
                // The active view-change notifier is swapped for null while the instance is built
                // and put back afterwards.
                val previousNotifier = OnViewChangedNotifier.replaceNotifier(null)
                // applicationContext is stored rather than the given context, so the cached
                // instance does not hold an Activity.
                instance = RUPSRepository_(context.applicationContext)
                instance!!.injectSAppRestManager()
                OnViewChangedNotifier.replaceNotifier(previousNotifier)
            }
            return instance as RUPSRepository_
        }
    }
}
