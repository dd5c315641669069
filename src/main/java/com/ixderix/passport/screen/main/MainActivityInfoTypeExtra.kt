/*
 * Reads the MainActivity.InfoType extra stored under key from the activity's launching intent on
 * each invocation.
 */
package com.ixderix.passport.screen.main

import android.app.Activity

/**
 * 呼び出し元アクティビティのinfoTypeをmainActivity生成時に取得するためのdelegate
 */
class MainActivityInfoTypeExtra internal constructor(
    private val activity: Activity, private val key: String
) : Function0<MainActivity.InfoType?> {
    override operator fun invoke(): MainActivity.InfoType? {
        // Null when extras or the key are absent; another value type throws ClassCastException.
        return activity.intent.extras?.get(key) as MainActivity.InfoType?
    }
}
