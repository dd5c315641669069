/*
 * Broadcast receiver that calls updateLanguage on its optional SAppRestManager for every broadcast
 * it receives; built with the no-argument constructor, it does nothing.
 */
package com.ixderix.passport.LanguageChange

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixderix.passport.apis.SAppRestManager

class LanguageChangeReceiver : BroadcastReceiver {
    private val appManager: SAppRestManager?

    constructor() : super() {
        appManager = null
    }

    constructor(app: SAppRestManager) : super() {
        appManager = app
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        appManager?.updateLanguage()
    }
}
