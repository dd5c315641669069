/*
 * Handles each geofence transition on a JobIntentService worker after the broadcast receiver
 * enqueues it. onCreate builds the preference stores and the repository that onHandleWork needs.
 * onHandleWork checks the event and takes the shop id from the first triggering geofence. ENTER
 * and EXIT are then reported to the server through putTransition and to the tracking utility, and
 * an ENTER may also post one local notification. The shop's last announce time in CheckInPref_ is
 * both read and written here to limit notifications.
 */
package com.ixderix.passport.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler

import androidx.core.app.JobIntentService

import cn.quarovik.javelin.data.datasource.OnApiCallBack

import com.ixderix.passport.R
import com.ixderix.passport.models.response.GeofenceResponse
import com.ixderix.passport.repositories.GeofenceRepository
import com.ixderix.passport.repositories.GeofenceRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.BDashTrackerUtils_
import com.ixderix.passport.utils.CheckInPref_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils_
import com.ixderix.passport.utils.NotificationUtils
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EService

import timber.log.Timber

import java.util.Date
import java.util.Locale
import java.util.TimeZone

@EService
open class GeofenceTransitionIntentService : JobIntentService() {

    companion object {
        /**
         * All work for this service is enqueued under this one fixed id, because JobIntentService
         * expects the same job id on every call for a given service class.
         */
        private const val JOB_ID = 1001
        fun enqueue(context: Context, intent: Intent) {
            // The generated GeofenceTransitionIntentService_ class is enqueued, so the @Bean
            // notificationUtils field is injected before work runs.
            enqueueWork(context, GeofenceTransitionIntentService_::class.java, JOB_ID, intent)
        }
    }

    /**
     * Assigned in onCreate, which runs before onHandleWork; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handler: Handler
    lateinit var appPref: AppPref_
    lateinit var checkInPref: CheckInPref_
    lateinit var repository: GeofenceRepository

    @Bean
    lateinit var notificationUtils: NotificationUtils

    //ジオフェンス回数送信
    private fun putTransition(type: Int, shopId: String, retry: Int = 0) {
        // The upload happens only when a customer id is stored and non-empty; otherwise the
        // transition is dropped without a retry.
        val customerId = appPref.customerId()
        if (customerId.exists() && customerId.get().isNotEmpty()) {
            // ENTER is sent as 1 and any other type as 2, and onHandleWork only passes ENTER or
            // EXIT. A failed call is posted again 10 seconds later with retry+1 and stops once
            // retry reaches 3, so one transition gets at most four attempts (retry 0, 1, 2, 3).
            repository.fetchGeofence(
                    caller = this,
                    customerId = customerId.get(),
                    shopId = shopId,
                    type = if (type == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        1
                    } else {
                        2
                    },
                    onSuccess = OnApiCallBack.OnSuccess<GeofenceResponse> { _, _ ->
                        //no op
                    },
                    onFailed = OnApiCallBack.OnFailed { _, _ ->
                        if (retry >= 3) return@OnFailed
                        //10秒後にリトライ
                        Handler().postDelayed(
                                { putTransition(type, shopId, retry + 1) },
                                10000
                        )
                    }
            )
        }
    }

    /**
     * Errors and unknown transition types end processing before anything is sent. DWELL passes the
     * type check, but neither branch below acts on it.
     */
    override fun onHandleWork(intent: Intent) {
        //ジオフェンス情報の取得
        val event = GeofencingEvent.fromIntent(intent)!!

        //エラーがある場合
        if (event.hasError()) {
            // Logs the readable status name for the error code and drops the event.
            Timber.e(GeofenceStatusCodes.getStatusCodeString(event.errorCode))
            return
        }

        val type = event.geofenceTransition
        if (type != Geofence.GEOFENCE_TRANSITION_ENTER &&
                type != Geofence.GEOFENCE_TRANSITION_EXIT &&
                type != Geofence.GEOFENCE_TRANSITION_DWELL
        ) {
            Timber.e("geofenceEvent invalid type : $type")
            return
        }

        // Request ids were set to shop ids when the geofences were built, so the first triggering
        // geofence gives the shop. Any other geofences fired in the same event are ignored, and a
        // null list gives a null shop id.
        val shopId = event.triggeringGeofences?.map { it.requestId }?.firstOrNull()
        Timber.d("geofenceEvent transition = $type, shopId = $shopId")

        if (type == Geofence.GEOFENCE_TRANSITION_ENTER ||
                type == Geofence.GEOFENCE_TRANSITION_EXIT
        ) {
            //回数加算を送信する
            if (shopId != null) {
                // A null shop id skips the upload, but the tracking events below still run and
                // pass null as their label.
                putTransition(type, shopId)
            }
            if (type == Geofence.GEOFENCE_TRANSITION_ENTER) {
                BDashTrackerUtils_
                        .getInstance(applicationContext)
                        .trackEvent(
                                BDashTrackerUtils.TrackCategory.GEOFENCE,
                                BDashTrackerUtils.TrackAction.GEOFENCE_ENTER,
                                "ジオフェンスエリアイン",
                                shopId
                        )
            } else {
                BDashTrackerUtils_
                        .getInstance(applicationContext)
                        .trackEvent(
                                BDashTrackerUtils.TrackCategory.GEOFENCE,
                                BDashTrackerUtils.TrackAction.GEOFENCE_EXIT,
                                "ジオフェンスエリアアウト",
                                shopId
                        )
            }
        }

        // A notification is posted only for ENTER with a known shop, and only after passing the
        // user setting and then the once-per-day check.
        if (type == Geofence.GEOFENCE_TRANSITION_ENTER && shopId != null) {
            //設定値を参照
            if (!appPref.canGeofenceEnterLocalPush().get()) {
                Timber.d("geofenceEvent shopId:$shopId, disabled")
                return
            }

            // Allows at most one push per shop per day, the day judged on the Japan (JST) calendar.
            // A shop never announced yields a stored value that differs from today.
            val last: Long = checkInPref.lastAnnounceTime(shopId).get()
            val current = Date().time
            val isSameDate = DateUtils.isSameDay(current, last, Locale.JAPAN, TimeZone.getTimeZone("Asia/Tokyo"))
            Timber.d("geofenceEvent shopId:$shopId, last:$last, current:$current, isSameDate:$isSameDate")
            // Example: last announced yesterday at 23:00 JST and now 08:00 JST, so the days differ
            // and a notification is posted; a second entry at 12:00 that same day is skipped.
            if (!isSameDate) {
                GoogleAnalyticsUtils_
                        .getInstance(applicationContext)
                        .trackEvent(GoogleAnalyticsUtils.TrackScreens.LOCAL_PUSH, GoogleAnalyticsUtils.TrackActions.RECEIVE, "CHECKIN", mapOf(22 to shopId))
                val pendingIntent = notificationUtils.createPendingIntent(this, PendingIntent.FLAG_CANCEL_CURRENT, shopId)
                val text = getString(R.string.notification_geofence_enter)
                notificationUtils.showNotification(PendingIntent.FLAG_CANCEL_CURRENT, null, text, pendingIntent)
                // The time is stored only after the notification is shown, so the next ENTER for
                // this shop on the same day finds isSameDate true.
                checkInPref.lastAnnounceTime(shopId).put(current)
            }
        }
    }

    /**
     * The framework calls this before any onHandleWork, which is why the lateinit fields are
     * filled here.
     */
    override fun onCreate() {
        super.onCreate()
        handler = Handler()
        appPref = AppPref_(application)
        checkInPref = CheckInPref_(application)
        repository = GeofenceRepository_.getInstance(application)
    }
}
