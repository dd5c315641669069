/*
 * Reports a screen view to GoogleAnalyticsUtils each time the observed lifecycle owner resumes,
 * passing along the stored screen, optional custom dimensions and enabled flag. Only onResume does
 * work; every other callback just defers to the default implementation.
 */
package com.ixderix.passport.utils

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.java.KoinJavaComponent

/**
 * 毎回画面表示時にGoogleAnalyticsUtilsを利用して
 * 画面をトラッキングさせる
 */
class ScreenTrackObserver(
    private val context: Context,
    private val trackScreen: GoogleAnalyticsUtils.TrackScreens,
    private val customDimensions: Map<Int, String>? = null,
    private val enabled: Boolean = false,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The utility is fetched from the global Koin container on each resume, so Koin must be
        // started before the owner first resumes, and every return to the foreground reports
        // again.
        KoinJavaComponent.getKoin().get<GoogleAnalyticsUtils>().trackScreen(
            screen = trackScreen,
            customDimensions,
            enabled,
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
