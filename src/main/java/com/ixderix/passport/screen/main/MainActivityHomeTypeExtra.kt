/*
 * Reads the HomeType extra stored under key from the activity's launching intent on each
 * invocation.
 */
package com.ixderix.passport.screen.main

import android.app.Activity
import com.ixderix.passport.models.HomeType

/**
 * 呼び出し元アクティビティのHomeTypeをmainActivity生成時に取得するためのdelegate
 */
class MainActivityHomeTypeExtra internal constructor(
    private val activity: Activity, private val key: String
) : Function0<HomeType> {
    override operator fun invoke(): HomeType {
        // The cast is non-null, so missing extras or a missing key throw instead of yielding null.
        return activity.intent.extras?.get(key) as HomeType
    }
}
