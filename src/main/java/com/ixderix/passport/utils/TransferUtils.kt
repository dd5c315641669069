package com.ixderix.passport.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.activity.ComponentActivity

import com.ixderix.passport.screen.firstattribute.FirstAttributeActivity
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity

import java.net.URISyntaxException

import timber.log.Timber

object TransferUtils {

    private fun resolveScheme(context: Context, url: String) {
        Timber.d("TransferUtils.resolveScheme url:$url")

        if (url.contains("intent://")) {
            try {
                // Clearing component and selector leaves the parsed intent to be resolved only by
                // its action, data and categories, so the URL cannot name a target class itself.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
                // There is no resolve check here. A bad URI or a missing handler is caught and
                // logged, and any other exception propagates.
                context.startActivity(intent)
            } catch (e: URISyntaxException) {
                Timber.e(e, "intent url parse failed. $url")
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "activity not found. ")
            }
        } else if (url.contains("tel:")) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            // MATCH_ALL is passed to the lookup. If no dialer matches, the call returns without
            // notice.
            if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
                context.startActivity(intent)
            }
        } else {
            val uri = Uri.parse(url)
            Intent(Intent.ACTION_VIEW).apply {
                // デフォルトでアプリ起動
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)

                data = uri
            }
                .run {
                    // As with the dial branch, nothing is started and nothing is logged when no
                    // activity takes the view intent.
                    if (context.packageManager.resolveActivity(
                            this,
                            PackageManager.MATCH_ALL
                        ) != null
                    ) {
                        context.startActivity(this)
                    }
                }
        }
    }

    /**
     * It resolves with the package manager's default lookup. When nothing matches, the intent is
     * dropped without error.
     */
    private fun Intent.startIfPossible(context: Context) {
        if (resolveActivity(context.packageManager) != null) {
            context.startActivity(this)
        }
    }

    fun openBrowser(context: Context?, url: String?, analyticsUtils: FirebaseAnalyticsUtils) {
        Timber.d("TransferUtils.toBrowser url:$url")

        if (context == null) return
        if (url == null) return

        if (!url.contains("http:") && !url.contains("https:")) {
            resolveScheme(context, url)
            return
        }

        // If addAnalyticsParameters gives null, the untouched url is opened.
        val mergedUrl = analyticsUtils.addAnalyticsParameters(url, FirebaseAnalyticsUtils.WebType.Browser) ?: url
        Timber.d("TransferUtils.toBrowser mergedUrl:$mergedUrl")

        // A bare ACTION_VIEW with no categories, unlike the one built in resolveScheme.
        Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(mergedUrl)
        }.startIfPossible(context)
    }

    /**
     * Same flow as openBrowser, except that the analytics helper is optional. With null, no
     * parameters are added and the URL opens as given.
     */
    fun openBrowserWithGoogleAnalytics(
        context: Context?,
        url: String?,
        analyticsUtils: GoogleAnalyticsUtils? = null
    ) {
        Timber.d("TransferUtils.toBrowser url:$url")

        if (context == null) return
        if (url == null) return

        if (!url.contains("http:") && !url.contains("https:")) {
            resolveScheme(context, url)
            return
        }

        val mergedUrl = analyticsUtils?.addAnalyticsParameters(
            url,
            GoogleAnalyticsUtils.WebType.Browser
        ) ?: url
        Timber.d("TransferUtils.toBrowser mergedUrl:$mergedUrl")

        Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(mergedUrl)
        }.startIfPossible(context)
    }

    /**
     * The older layer's form of [openBrowserWithGoogleAnalytics]: with [withAnalytics] the
     * Google Analytics parameters are added to the URL.
     */
    fun openUrl(context: Context?, url: String?, withAnalytics: Boolean = false) {
        // The GoogleAnalyticsUtils_ instance is fetched only when analytics is wanted and a
        // context exists. A null context still returns early in the callee.
        openBrowserWithGoogleAnalytics(
            context,
            url,
            if (withAnalytics && context != null) GoogleAnalyticsUtils_.getInstance(context) else null
        )
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes the
     * activities above it. navigateToMainTask instead clears the whole task.
     */
    fun navigateToMain(activity: ComponentActivity) {
        val intent = MainActivity.createIntent(activity).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        activity.startActivity(intent)
        activity.finish()
    }

    fun navigateToFirstAttribute(
        activity: ComponentActivity,
        fromType: FirstAttributeViewModel.FromType = FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE
    ) {
        val intent = FirstAttributeActivity.createIntent(activity, fromType).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * pan is passed on as the mailAddress argument. NEW_TASK with CLEAR_TASK leaves LoginActivity
     * as the only activity in its task.
     */
    fun navigateToLogin(activity: ComponentActivity, pan: String? = null, type: LoginType = LoginType.NORMAL) {
        val intent = LoginActivity.newIntent(
            context = activity,
            mailAddress = pan,
            loginType = type,
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        activity.finish()
    }

    fun navigateToMainTask(activity: ComponentActivity) {
        val intent = MainActivity.createIntent(activity).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Restarts from the splash screen in a cleared task, then finishes the caller.
     */
    fun navigateToSplash(activity: ComponentActivity) {
        val intent = SplashActivity.createIntent(activity).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Opens the system details page for this app's own package, found through its "package:" URI.
     */
    fun openAppSettings(context: Context?) {
        if (context == null) return

        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        ).startIfPossible(context)
    }

    /**
     * It does nothing when no activity handles the location settings action.
     */
    fun openLocationSettings(context: Context?) {
        if (context == null) return

        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.startIfPossible(context)
    }
}
