/*
 * Reads the HomeTabType extra stored under key from the activity's launching intent each time it
 * is invoked.
 */
package com.ixderix.passport.screen.main

import android.app.Activity
import com.ixderix.passport.models.HomeTabType

/**
 * 呼び出し元アクティビティのHomeTabTypeをmainActivity生成時に取得するためのdelegate
 */
class MainActivityHomeTabTypeExtra internal constructor(
    private val activity: Activity, private val key: String
) : Function0<HomeTabType?> {
    override operator fun invoke(): HomeTabType? {
        // Null when the intent has no extras or nothing under key; a value of another type throws
        // ClassCastException.
        return activity.intent.extras?.get(key) as HomeTabType?
    }
}
