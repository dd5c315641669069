/*
 * Supplies the base behaviour for the app's activities. On create it registers a locale-change
 * receiver bound to the REST manager, turns off autofill on Android O and later, and fetches the
 * preference, analytics and Cognito helpers that later calls depend on. REST and network failures
 * from the base class first hide the toolbar progress. They are then routed by status code and
 * task id to a subclass hook, a silent return, a restart, a login redirect or an error dialog
 * whose dismissal calls onErrorDialogDismissed. A 30-second CountDownTimer drives the toolbar
 * progress bar between showProgress and hideProgress, and toolbar lookups reapply a text color
 * kept in the companion object.
 */
package com.ixderix.passport.base

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import cn.quarovik.javelin.base.BaseAppCompatActivity
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.App
import com.ixderix.passport.LanguageChange.LanguageChangeReceiver
import com.ixderix.passport.R
import com.ixderix.passport.apis.SAppRestManager_
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.GoogleAnalyticsUtils_
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.errorCode
import com.ixderix.passport.utils.errorMessage
import com.ixderix.passport.utils.isNetworkError
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import timber.log.Timber

open class SBaseAppCompatActivity : BaseAppCompatActivity() {

    private lateinit var appPref: AppPref_

    /**
     * Created on the first showProgress call and reused after that; onPause and hideProgress
     * cancel it but keep the instance.
     */
    private var progressTimer: CountDownTimer? = null
    /**
     * Created lazily and maps a view id to its lookup result; entries are never removed while the
     * activity lives.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var languageChangeReceiver: LanguageChangeReceiver
    private lateinit var analyticsUtils: GoogleAnalyticsUtils_
    /**
     * When setCheckOnResume(false) has been called, onResume leaves App.instance.checkOnResume
     * untouched.
     */
    private var checkOnResume = true

    private val localeFilter = IntentFilter().apply {
        addAction(Intent.ACTION_LOCALE_CHANGED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        languageChangeReceiver = LanguageChangeReceiver(
                SAppRestManager_.getInstance(this@SBaseAppCompatActivity))
        registerReceiver(languageChangeReceiver, localeFilter)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill()
        }

        appPref = AppPref_(application)
        analyticsUtils = GoogleAnalyticsUtils_.getInstance(this@SBaseAppCompatActivity)
        // awsUtils has to be set before showSessionExpiredDialog can run, because that dialog's OK
        // handler reads the user id from it.
        awsUtils = AWSCognitoUtils_.getInstance(this@SBaseAppCompatActivity)
    }

    override fun onDestroy() {
        unregisterReceiver(languageChangeReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops the ticks while paused; onResume does not restart the timer, so the bar stays
        // where it was until the next showProgress.
        progressTimer?.cancel()
    }

    override fun onRestError(event: AppRestErrorEvent) {
        // Each REST error is reported to analytics as an ERROR_API event with its code and message
        // before the base class handles it.
        analyticsUtils.sendEvent("ERROR_API", errorCode(event), errorMessage(event))
        super.onRestError(event)
    }

    override fun onResume() {
        // Runs before super.onResume, so the global flag is already cleared when the base class's
        // resume work runs.
        if (checkOnResume) App.instance.checkOnResume = false
        super.onResume()
    }

    /**
     * These values are compared with the request wrapper's taskId in showRestError and
     * onAppNetWorkError; a matching request gets no dialog from either.
     */
    open fun getIgnoredErrorCodes(): Array<Int> = arrayOf(-99)

    open fun showProgressContainer() {
        findViewById<View?>(R.id.progressContainer)?.visibility = View.VISIBLE
    }

    open fun hideProgressContainer() {
        findViewById<View?>(R.id.progressContainer)?.visibility = View.GONE
    }

    /**
     * Hook that runs after the user closes an error dialog raised by a REST or network failure;
     * empty by default.
     */
    open fun onErrorDialogDismissed() {

    }

    /**
     * Installs or updates the security provider through Google Play Services.
     *
     * @param shouldShowErrorWindow If the error is recoverable, shows the Google Play Services error dialog.
     * @return True if Google Play Services reported a recoverable error, false otherwise.
     */
    fun installSecurityProvider(shouldShowErrorWindow: Boolean): Boolean {
        try {
            ProviderInstaller.installIfNeeded(this)
            return false
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.e("Google Play Services very old.", e)
            if (shouldShowErrorWindow) {
                // The error can be resolved.
                val api = GoogleApiAvailability.getInstance()
                val dialog = api.getErrorDialog(this, e.connectionStatusCode, 0,
                        DialogInterface.OnCancelListener {
                            Timber.e("Google Play Services cannot install by user deny.", e)
                        })
                // getErrorDialog may return null, in which case nothing is shown but the method
                // still returns true.
                dialog?.show()
            }
            return true
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e("Google Play Services not available.", e)
            // Missing Play Services also returns false, the same as a successful install, so only
            // the repairable case returns true.
            return false
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun disableAutofill() {
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /******* Error Events  */

    protected fun restartApp() {
        TransferUtils.navigateToSplash(this)
    }

    private fun showSessionExpiredDialog() {
        val title = resources.getString(R.string.common_error_title)
        val message = resources.getString(R.string.common_network_error_message)
        val okListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // After the dialog closes, sends the user to login with the current Cognito user id
            // and the SESSION_EXPIRED type.
            TransferUtils.navigateToLogin(this, awsUtils.getUserId(), LoginType.SESSION_EXPIRED)
        }
        // Passes null as the OK text, so this call goes to the four-argument overload, not the
        // three-argument override below that looks up common_ok_button.
        showErrorDialog(title, message, null, okListener)
    }

    companion object {

        /**
         * Holds a color resource id, not a color value; getToolbar() resolves it. It is shared by every
         * activity, so a change applies to all later toolbars.
         */
        private var toolbarTextColor = R.color.colorMediumJungleGreen

        fun getToolbarTextColor() = toolbarTextColor

        fun setToolbarTextColor(color: Int) {
            this.toolbarTextColor = color
        }
    }

    fun setToolbarTitle(title: CharSequence) {
        setTitleText(title)

        // Each getToolbar() call looks up the toolbar again and reapplies the title color.
        getToolbar()?.setNavigationIcon(R.drawable.ic_arrow)
        // Tapping the arrow finishes this activity, with the call run through Exclusive.
        getToolbar()?.setNavigationOnClickListener {
            Exclusive.getInstance().execute(Runnable {
                finish()
            })
        }
    }

    fun setToolbarTitleRes(@StringRes titleRes: Int) {
        // getText keeps any styling in the string resource, because it returns a CharSequence.
        setToolbarTitle(getText(titleRes))
    }

    fun showProgress() {

        showProgressContainer()

        // Each call resets the bar to 0 and shows it, even when the timer is already running.
        val progressBar = findViewById<ProgressBar?>(R.id.toolbar_progress)
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE

        progressTimer?.cancel()

        // The timer is built only once, so its onTick keeps updating the progress bar that was
        // found on that first call.
        if (progressTimer == null) {
            // Timer max = 30s
            progressTimer = object : CountDownTimer((60) * 500.toLong(), 1000) {
                override fun onFinish() {
                    // When the 30 s run out, the bar and the container are hidden without any
                    // further call from the caller.
                    hideProgress()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Progress rises by 1% every 300ms
                    val progress = (((60) * 500 - millisUntilFinished).toFloat() / (300)).toInt()
                    progressBar?.visibility = View.VISIBLE
                    progressBar?.progress = progress
                }
            }
        }

        progressTimer?.start()
    }

    @SuppressLint("WrongViewCast")
    fun getToolbarProgress(): ProgressBar? {
        return findViewById(R.id.toolbar_progress)
    }

    fun hideProgress() {

        hideProgressContainer()

        findViewById<ProgressBar?>(R.id.toolbar_progress)?.let {
            it.progress = 0
            it.visibility = View.GONE
        }
        progressTimer?.cancel()
    }

    fun showRestErrorDialog(title: String, message: String, event: AppRestErrorEvent) {
        // Order on OK: the dialog closes, then the event's own listener runs, then
        // onErrorDialogDismissed.
        showErrorDialog(title, message, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            event.onClickListener.onClick(dialog, which)
            onErrorDialogDismissed()
        })
    }

    fun showServerErrors(event: AppRestErrorEvent): Boolean {
        // Errors are counted only when extra is an SErrorData; any other extra, a null list or an
        // empty list gives 0, so false is returned and no dialog is shown.
        val errorCount = (event.errorData.extra as? SErrorData)?.errors?.size ?: 0
        if (errorCount == 0) return false

        val title = resources.getString(R.string.common_error_title)
        // The message comes from errorMessage(event), not from a fixed string as in showRestError.
        showRestErrorDialog(title, errorMessage(event), event)
        return true
    }

    fun showRestError(event: AppRestErrorEvent) {
        // Ignored codes hand the error data to the wrapper and show no dialog.
        if (event.wrapper != null && getIgnoredErrorCodes().contains(event.wrapper!!.taskId)) {
            event.wrapper!!.dispatchError(event.errorData)
            return
        }

        val title = resources.getString(R.string.common_error_title)
        // When isNetworkError holds, errorCode is appended in parentheses after the message;
        // otherwise the same common_network_error_message is shown without it.
        val message = if (isNetworkError(event)) {
            resources.getString(R.string.common_network_error_message) +
                    " (" + errorCode(event) + ")"
        } else {
            resources.getString(R.string.common_network_error_message)
        }

        showRestErrorDialog(title, message, event)
    }

    fun showNetWorkErrorDialog(onOkClick: DialogInterface.OnClickListener) {
        val title = resources.getString(R.string.common_error_title)
        val message = resources.getString(R.string.common_offline_error_message)

        // The caller's listener runs after the dialog closes; onErrorDialogDismissed is not called
        // on this path.
        showErrorDialog(title, message, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            onOkClick.onClick(dialog, which)
        })
    }

    fun showAwsRestErrorDialog(onOkClick: DialogInterface.OnClickListener) {
        val title = resources.getString(R.string.common_error_title)
        val message = resources.getString(R.string.common_network_error_message)

        // Same flow as showNetWorkErrorDialog, but it shows the general network error message
        // instead of the offline one.
        showErrorDialog(title, message, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            onOkClick.onClick(dialog, which)
        })
    }

    /**
     * An override returns true to take over a 400 response; the default false lets onAppRestError
     * fall back to showRestError.
     */
    open fun handleBadRequest(event: AppRestErrorEvent): Boolean {
        return false
    }

    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()

        // An ignored task id ends here with no dialog; unlike showRestError, the error data is not
        // dispatched to the wrapper.
        if (event.wrapper != null && getIgnoredErrorCodes().any { it == event.wrapper!!.taskId }) {
            return
        }

        val title = resources.getString(R.string.common_error_title)
        val message = resources.getString(R.string.common_offline_error_message)
        showErrorDialog(title, message, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            onErrorDialogDismissed()
        })
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()

        // A status of -99 opens the session-expired dialog and -100 restarts from the splash
        // screen, and both skip showRestError. A 400 skips it only when handleBadRequest returns
        // true, and every other status reaches showRestError.
        when (event.statusCode) {
            -99 -> {
                showSessionExpiredDialog()
                return
            }
            -100 -> {
                restartApp()
                return
            }
            400 -> {
                if (handleBadRequest(event)) return
            }
        }

        showRestError(event)
    }

    /**
     * Supplies common_ok_button as the button text for the three-argument form that this class
     * uses throughout.
     */
    override fun showErrorDialog(title: String, message: String, okListener: DialogInterface.OnClickListener) {
        val okText = resources.getString(R.string.common_ok_button)
        showErrorDialog(title, message, okText, okListener)
    }

    fun setCheckOnResume(value: Boolean) {
        checkOnResume = value
    }


    /**
     * A view that was not found is stored as null, so it fails the null check and is searched for
     * again on each call. A found view is served from the map even if the layout is later
     * replaced.
     */
    open fun findCachedView(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        ev?.let {
            // Only ACTION_DOWN is checked, so each press runs the check once rather than on every
            // move.
            if (it.action == MotionEvent.ACTION_DOWN) {
                val focusedView = currentFocus
                if (ViewUtils.isTouchOutsideEditText(focusedView, it)) {
                    //hide keyboard when touched outside the focused view
                    LayoutUtils.hideSoftKeyboard(this)
                    focusedView?.clearFocus()
                    // Focus moves to the decor view so that no field takes it back; the event is
                    // still passed on below, so the touched view receives it.
                    window.decorView.requestFocus()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun getToolbar(): Toolbar? {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // toolbarTextColor is read from the companion on every call, so a change shows up the next
        // time a toolbar is fetched.
        toolbar?.setTitleTextColor(ContextCompat.getColor(this, toolbarTextColor))
        return toolbar
    }

    /**
     * Assigned in onCreate; any read before then throws UninitializedPropertyAccessException.
     */
    private lateinit var awsUtils: AWSCognitoUtils
}
