/*
 * Receives geofence broadcasts from the PendingIntent built in GeofenceUtil and passes each intent
 * unchanged to GeofenceTransitionIntentService for background handling.
 */
package com.ixderix.passport.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import timber.log.Timber

/**
 * [GeofenceTransitionIntentService]にジオフェンスイベントを転送
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.i("onReceive")
        GeofenceTransitionIntentService.enqueue(context, intent)
    }
}
