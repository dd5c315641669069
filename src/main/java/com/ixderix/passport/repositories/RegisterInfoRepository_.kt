/*
 * Builds and caches one RegisterInfoRepository instance on the application context, so every
 * caller shares the same customerData cache. On first use getInstance sets the notifier to null,
 * builds the instance and injects SAppRestManager_, then restores the notifier. Later calls return
 * the cached object.
 */
package com.ixderix.passport.repositories

import android.content.Context
import com.ixderix.passport.apis.SAppRestManager_
import org.androidannotations.api.view.OnViewChangedNotifier

class RegisterInfoRepository_ private constructor(private val context: Context) : RegisterInfoRepository() {

    private fun injectSAppRestManager() {
        sAppRestManager = SAppRestManager_.getInstance(context)
    }

    companion object {

        private var instance: RegisterInfoRepository_? = null

        @JvmStatic
        fun getInstance(context: Context): RegisterInfoRepository_ {
            if (instance == null) {
                val previousNotifier = OnViewChangedNotifier.replaceNotifier(null)
                instance = RegisterInfoRepository_(context.applicationContext)
                // Injection happens only when the instance is created, so sAppRestManager is set
                // before the first return.
                instance!!.injectSAppRestManager()
                OnViewChangedNotifier.replaceNotifier(previousNotifier)
            }
            return instance as RegisterInfoRepository_
        }
    }
}
