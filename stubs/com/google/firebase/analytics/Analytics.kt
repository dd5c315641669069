// Stand-in for the firebase-analytics ktx extension (com.google.firebase.analytics.analytics,
// ParametersBuilder), which no served firebase-analytics has: the FirebaseAnalytics stand-in needs no
// FirebaseApp, so Firebase.analytics hands out its single instance.
@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance()

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun param(key: String, value: Long) {
        bundle.putLong(key, value)
    }
}
