/*
 * Reads the String extra under key from the activity's intent on each invocation; null when
 * absent, ClassCastException for a non-String value.
 */
package com.ixderix.passport.screen.main

import android.app.Activity

/**
 * 呼び出し元アクティビティのExtra情報をmainActivity生成時に取得するためのdelegate
 */
class MainActivityStringExtra2 internal constructor(
    private val activity: Activity, private val key: String
) : Function0<String?> {
    override operator fun invoke(): String? {
        return activity.intent.extras?.get(key) as String?
    }
}
