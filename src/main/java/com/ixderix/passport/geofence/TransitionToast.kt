/*
 * A Runnable that shows a short toast naming a transition and its shop id, such as "ENTER (12)".
 * Any other transition code shows as "UNKNOWN" followed by the number and then the shop id.
 */
package com.ixderix.passport.geofence

import android.widget.Toast

import com.google.android.gms.location.Geofence

/**
 * デバッグ用のToast表示Runnable
 */
internal class TransitionToast(val service: GeofenceTransitionIntentService, val transition: Int, val shopId: String) : Runnable {
    override fun run() {
        Toast.makeText(service, "${when (transition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER ("
            Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT ("
            Geofence.GEOFENCE_TRANSITION_DWELL -> "DWELL ("
            else -> StringBuilder().append("UNKNOWN ").append(transition).append(" (")
        }}${shopId})", Toast.LENGTH_SHORT).show()
    }
}
