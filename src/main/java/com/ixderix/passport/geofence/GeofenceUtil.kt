/*
 * Registers the shop list as geofences with the Play services location API. startGeofence turns
 * shops into circular geofences and first removes whatever was registered under the shared
 * broadcast PendingIntent. It then adds the new request and maps the outcome to a
 * GeofenceErrorType for the caller. Triggered transitions reach GeofenceBroadcastReceiver, which
 * forwards them to GeofenceTransitionIntentService.
 */
package com.ixderix.passport.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.ixderix.passport.models.response.ShopInfoModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

import timber.log.Timber

object GeofenceUtil {
    /**
     * [GeofenceBroadcastReceiver]受信ヘのPendingIntent取得
     */
    private fun createPendingIntent(context: Context): PendingIntent {
        // The fixed request code 1 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
        // call, so removeGeofences in startGeofence clears geofences added by earlier calls.
        val i = Intent(context, GeofenceBroadcastReceiver::class.java)
        return PendingIntent.getBroadcast(
                context,
                1,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * ジオフェンス生成
     */
    private fun buildGeofences(shopList: List<ShopInfoModel>): List<Geofence> =
            shopList.filter {
                //緯度経度、半径のどれかが未定義なら定義しない
                !(it.shopLocationModel?.latitude.isNullOrBlank() ||
                        it.shopLocationModel?.longitude.isNullOrBlank() ||
                        it.shopLocationModel?.radius.isNullOrBlank())
            }.mapNotNull {
                // Each shop that passes the filter becomes a never-expiring circle keyed by its
                // shop id, watching ENTER, EXIT and DWELL with a 10,000 ms loitering delay. A null
                // shop id or a non-numeric latitude, longitude or radius throws here, outside what
                // the SecurityException handler catches.
                Geofence.Builder()
                        .setRequestId(it.shopId!!)
                        .setCircularRegion(
                                it.shopLocationModel?.latitude!!.toDouble(),
                                it.shopLocationModel?.longitude!!.toDouble(),
                                it.shopLocationModel?.radius!!.toFloat()
                        )
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setLoiteringDelay(1000 * 10)
                        .setTransitionTypes(
                                Geofence.GEOFENCE_TRANSITION_ENTER or
                                        Geofence.GEOFENCE_TRANSITION_EXIT or
                                        Geofence.GEOFENCE_TRANSITION_DWELL
                        )
                        .build()
            }.toList()

    /**
     * ジオフェンスリクエスト生成
     */
    private fun buildRequest(geofences: List<Geofence>): GeofencingRequest =
            GeofencingRequest.Builder().setInitialTrigger(
                    GeofencingRequest.INITIAL_TRIGGER_ENTER
            ).addGeofences(geofences).build()

    /**
     * 成否はCALLBACKで返す
     */
    fun startGeofence(
            packageContext: Context,
            shops: List<ShopInfoModel>,
            callback: (GeofenceErrorType) -> Unit
    ) {
        val client = LocationServices.getGeofencingClient(packageContext)
        // Only a SecurityException thrown directly by these calls, such as when location
        // permission is missing, reaches the catch below; failures after the tasks start arrive
        // through the listeners.
        try {
            //ジオフェンスリスト取得
            val geofences = buildGeofences(shops)
            // An empty geofence list gives no request, so the call only clears the old
            // registration and reports Success. Otherwise the request uses INITIAL_TRIGGER_ENTER,
            // so a device already inside a circle gets an ENTER right after registration.
            val request = if (geofences.isEmpty()) null else buildRequest(geofences)
            val pendingIntent = createPendingIntent(packageContext)

            //登録削除
            client.removeGeofences(pendingIntent)
                    .addOnCompleteListener {
                        // Adding goes ahead whether the removal succeeded, failed or was
                        // cancelled; that result is only logged.
                        Timber.d("removeGeofences:Complete - isSuccess:${it.isSuccessful}, isCancel:${it.isCanceled}")
                        if (request == null) {
                            callback(GeofenceErrorType.Success)
                            return@addOnCompleteListener
                        }
                        //ジオフェンス登録
                        client.addGeofences(request, pendingIntent)
                                .addOnSuccessListener { callback(GeofenceErrorType.Success) }
                                .addOnCanceledListener { callback(GeofenceErrorType.Cancel) }
                                .addOnFailureListener { e ->
                                    e.printStackTrace()
                                    // Only the ApiException status codes for unavailable service,
                                    // too many geofences and too many pending intents get their
                                    // own type; every other failure becomes UnknownError.
                                    val errorType: GeofenceErrorType = when {
                                        (e is ApiException) -> when ((e as ApiException).statusCode) {
                                            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> GeofenceErrorType.NotAvailable
                                            GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> GeofenceErrorType.TooManyGeofences
                                            GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> GeofenceErrorType.TooManyPendingIntents
                                            else -> GeofenceErrorType.UnknownError
                                        }
                                        else -> GeofenceErrorType.UnknownError

                                    }
                                    callback(errorType)
                                }

                    }
        } catch (e: SecurityException) {
            e.printStackTrace()
            // Reported to the caller instead of being rethrown.
            callback(GeofenceErrorType.SecurityError)
        }
    }
}
