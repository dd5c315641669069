/*
 * Creates the app's notification channels, hands out notification ids and tap intents, and posts
 * notifications on those channels. Construction deletes two retired channels and creates the news
 * and coupon channels, so they are set up before anything is posted. A caller typically takes an
 * id from nextNotificationId, builds a PendingIntent for that id with buildPendingIntent, and
 * passes both to showNewsNotification or showCouponNotification, which share one private builder
 * routine. The id counter is kept in AppPref, so it continues across instances and app launches.
 */
package com.ixderix.passport.utils

import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.extensions.isNotificationChannelEnabled
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.squareup.picasso.Picasso
import timber.log.Timber

/** Utility for android notification effortless as possible.
 */
open class NotificationUtils(
    private val application: Application,
    private val appPref: AppPref
) {

    companion object

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this must stay above
     * the init block, which uses it through removeChannel and createChannel.
     */
    private val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    init {
        // delete these channels if they exist
        removeChannel(application.getString(R.string.notification_channel_id_info_system_gold_card))
        removeChannel(application.getString(R.string.notification_channel_id_info_system_loyal_card))

        // create the channels in use if they don't exist yet
        createChannel(
            application.getString(R.string.notification_channel_id_info_system_news),
            application.getString(R.string.notification_channel_name),
            null,
            NotificationManager.IMPORTANCE_DEFAULT,
            false
        )
        // The coupon channel is created at minimum importance with a badge; the news channel above
        // is created at default importance without one.
        createChannel(
            application.getString(R.string.notification_channel_id_info_system_coupon),
            application.getString(R.string.notification_channel_name),
            null,
            NotificationManager.IMPORTANCE_MIN,
            true
        )
    }

    /**
     * Returns early when the channel already exists, so on devices where it was created before, a
     * changed name, importance or badge setting passed here is not applied.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(
        channelId: String,
        channelName: String,
        description: String?,
        importance: Int,
        showBadge: Boolean
    ) {
        if (notificationManager.getNotificationChannel(channelId) != null)
            return

        val channel = NotificationChannel(channelId, channelName, importance)
        // Shows notifications from this channel in full on the lock screen, at the channel level.
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.setShowBadge(showBadge)
        // A null description leaves the channel's description unset.
        description?.let { channel.description = it }
        notificationManager.createNotificationChannel(channel)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun removeChannel(channelId: String) {
        // Deletion is attempted only for a channel that exists, so constructing this class
        // repeatedly is harmless.
        if (notificationManager.getNotificationChannel(channelId) != null)
            notificationManager.deleteNotificationChannel(channelId)
    }

    /**
     * Reads the stored id, advances it and writes it back before returning it. For example, a
     * stored 41 gives 42, and a stored Int.MAX_VALUE wraps to 0 instead of overflowing.
     */
    fun nextNotificationId(): Int {
        var id = appPref.notificationId().get()
        id = if (id == Int.MAX_VALUE) 0 else id + 1
        appPref.notificationId().put(id)
        return id
    }

    fun updateBadgeCount(count: Int) {
        // Sends an implicit broadcast carrying the count and this app's package name; nothing here
        // receives it, so the effect depends on whichever receiver handles that action.
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", application.packageName)
        application.sendBroadcast(intent)
    }

    fun buildPendingIntent(
        context: Context,
        notificationId: Int,
        sysKey: String?,
        infoType: MainActivity.InfoType?,
        keyDate: String?
    ): PendingIntent {

        val intent =
            SplashActivity.createIntent(context, notificationId, infoType, keyDate)

        // Tapping opens the splash screen in a fresh task, clearing any activities already in that
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // Using the notification id as the request code gives each id its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id, and
        // FLAG_IMMUTABLE keeps the sender from changing the intent.
        return PendingIntent.getActivity(
            context,
            notificationId, // request code
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun showNewsNotification(
        notificationId: Int,
        title: String?,
        body: String,
        pendingIntent: PendingIntent,
        imageUrl: String?
    ) {
        showNotification(
            /*channelId*/ application.getString(R.string.notification_channel_id_info_system_news),
            /*id*/ notificationId,
            /*tag*/ "tag_news_system_info",
            /*title*/ title,
            /*message*/ body,
            /*pendingIntent*/ pendingIntent,
            /*imageUrl*/ imageUrl,
            /*priority*/ NotificationCompat.PRIORITY_DEFAULT
        )
    }

    /**
     * Posted under the tag that cancelCouponNotification uses, at minimum priority to match the
     * coupon channel.
     */
    fun showCouponNotification(
        notificationId: Int,
        title: String?,
        message: String?,
        pendingIntent: PendingIntent,
        imageUrl: String?
    ) {
        showNotification(
            /*channelId*/ application.getString(R.string.notification_channel_id_info_system_coupon),
            /*id*/ notificationId,
            /*tag*/ "tag_new_coupon",
            /*title*/ title,
            /*message*/ message,
            /*pendingIntent*/ pendingIntent,
            /*imageUrl*/ imageUrl,
            /*priority*/ NotificationCompat.PRIORITY_MIN
        )
    }

    fun cancelCouponNotification() {
        // Cancels only the coupon notification posted with id 0; a coupon notification posted
        // under any other id stays.
        notificationManager.cancel("tag_new_coupon", 0)
    }

    /** The older screens' name for [buildPendingIntent]. */
    fun createPendingIntent(
        context: Context,
        notificationId: Int,
        sysKey: String?,
        infoType: MainActivity.InfoType? = null,
        keyDate: String? = null
    ): PendingIntent = buildPendingIntent(context, notificationId, sysKey, infoType, keyDate)

    /** The older screens' local notice, posted untagged on the news channel. */
    fun showNotification(id: Int, title: String?, message: String?, pendingIntent: PendingIntent): Boolean =
        showNotification(
            application.getString(R.string.notification_channel_id_info_system_news),
            id, "", title, message, pendingIntent, null, NotificationCompat.PRIORITY_DEFAULT
        )

    /**
     * Posts nothing and returns false when the channel is disabled; otherwise builds the
     * notification, posts it under the tag and id, and returns true.
     */
    private fun showNotification(
        channelId: String,
        id: Int,
        tag: String,
        title: String?,
        message: String?,
        pendingIntent: PendingIntent,
        imageUrl: String?,
        priority: Int
    ): Boolean {
        if (!application.isNotificationChannelEnabled(channelId))
            return false

        val applicationName = application.applicationInfo.loadLabel(application.packageManager)

        // The app label is the fallback title; DEFAULT_ALL turns on the default sound, vibration and
        // lights.
        val builder = NotificationCompat.Builder(application, channelId)
            .setSmallIcon(R.drawable.ic_stat_info_system)
            .setColor(ContextCompat.getColor(application, R.color.lightPurple))
            .setContentTitle(applicationName)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(priority)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setAutoCancel(true)

        // A null or blank title keeps the app label set above as the title.
        if (!title.isNullOrBlank())
            builder.setContentTitle(title)

        // Picasso's get() downloads synchronously and blocks the calling thread; any exception,
        // including a failed download, is logged and the notification is still posted without the
        // picture.
        if (!imageUrl.isNullOrBlank()) {
            try {
                val image = Picasso.get().load(imageUrl).get()
                if (image != null) {
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
                }
            } catch (e: Exception) {
                Timber.e(e, "showNotification : download image error : $e")
            }
        }

        // the tag and id identify the notification for later updates or cancellation
        notificationManager.notify(tag, id, builder.build())
        return true
    }
}
