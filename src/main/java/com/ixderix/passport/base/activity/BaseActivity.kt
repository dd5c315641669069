/*
 * Base activity that shows API and network errors, drives progress indicators, manages the
 * toolbar, insets, back navigation and screen brightness for every screen that extends it. Error
 * events arrive through the app event bus while the activity is resumed: onRestError and
 * onNetWorkError route them to showRestError or showNetworkError, which pick a dialog, navigation
 * or silent handling. Every dialog goes through showCommonDialog, which keeps at most one error
 * dialog open at a time. When the user taps a dialog button, control returns to subclasses through
 * onErrorCodeHandled. Progress comes in three forms that share hideProgress: a blank overlay view,
 * a 30-second timed bar and a modal progress dialog.
 */
package com.ixderix.passport.base.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isExpiredSession
import com.ixderix.passport.apis.values.isNoConnection
import com.ixderix.passport.apis.values.isUnauthorized
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.base.BackPressHandler
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.hideKeyboard
import com.ixderix.passport.extensions.logLifecycle
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.screen.dialog.CommonDialog
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.utils.ApiErrorOccur
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.utils.getErrorMessage
import com.ixderix.passport.utils.hasErrorCode
import com.ixderix.passport.utils.isKnownErrorCode
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.common.eventbus.Subscribe
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * アビリティ基部.
 */
open class BaseActivity : AppCompatActivity(), BackPressHandler {

    /**
     * Shared by every instance; changing it affects each later initToolbar call on any activity.
     */
    companion object {
        /**
         * タイトルカラー
         */
        var titleColor = R.color.orange_E37725
    }

    /**
     * toolbar (a plain field, so subclasses may declare their own getToolbar())
     */
    @JvmField
    protected var toolbar: Toolbar? = null

    /**
     * Modal progress dialog; non-null only between showProgress and hideProgressDialog or onPause.
     */
    private var progressDialog: Dialog? = null

    /**
     * When true, dispatchTouchEvent no longer hides the keyboard on touches outside an input
     * field.
     */
    private var touchFocusBlocked = false
    /**
     * Set while an error dialog is showing and cleared by its dismiss listener, so
     * showCommonDialog drops new requests until then.
     */
    private var errorDialog: CommonDialog? = null
    /**
     * Wrapper codes for which error dialogs are skipped; subclasses override it to add codes, and
     * the default holds only -99.
     */
    open val ignoredErrorCodes: Array<Int>
        get() = arrayOf(-99)

    /**
     * Created on the first startProgressTimer call and reused later; each start is preceded by a
     * cancel so runs do not overlap.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Fragment given the first chance to handle back presses; registered through handleBackPress.
     */
    private var backPressFragment: BaseFragment? = null
    val currentFragment: Fragment?
        get() = backPressFragment
    protected val googleAnalytics: GoogleAnalyticsUtils by inject()
    protected val firebaseAnalytics: FirebaseAnalyticsUtils by inject()
    protected val appsFlyerUtils: AppsFlyerUtils by inject()
    private val appPref: AppPref by inject()
    /**
     * While true, onResume sets App.isActive to false before resuming; toggled through
     * setBrightnessRestorePending.
     */
    private var brightnessRestorePending = true

    private val intentFilter = IntentFilter()

    /**
     * RESTエラーダイアログを表示する.
     */
    private fun showRestErrorDialog(
        title: String,
        message: String,
        event: RestErrorEvent,
    ) {
        // The dialog is dismissed first, then the event's own listener runs, and only then is
        // onErrorCodeHandled told the wrapper's code.
        showErrorDialog(title, message) { di, i ->
            di.dismiss()
            // The event listener is optional; onErrorCodeHandled is still called when it is
            // absent.
            if (event.clickListener != null) {
                event.clickListener?.onClick(di, i)
            }
            onErrorCodeHandled(event.dataCallWrapper?.code)
        }
    }

    /**
     * Shown for expired sessions; confirming wipes every preference before sending the user to the
     * splash screen.
     */
    protected fun showLogoutDialog() {
        val message = getString(R.string.logout_account_deleted)

        showCommonDialog(null, message, null) { di, _ ->
            di.dismiss()
            Utils.clearAllPrefs(this)
            TransferUtils.navigateToSplash(this)
        }
    }

    /**
     * フラグメントの現在表示画面のエラーダイアログを表示する
     *
     * Show error dialog - customize positive button
     *
     * @param title
     * @param message
     * @param positiveText
     * @param listener 陽性リスナ
     */
    @UiThread
    fun showCommonDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        listener: DialogInterface.OnClickListener?
    ) {

        // A request made while another error dialog is open, or while the activity is finishing,
        // is dropped rather than queued.
        if (isFinishing || errorDialog != null) {
            return
        }

        // Touch outside cannot cancel it, so the positive button is the only normal way out and
        // its listener decides what happens next.
        errorDialog = CommonDialog()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButtonText(positiveText ?: getString(R.string.text_ok))
            .setPositiveClickListener(listener)
            .setOnDismissListener { errorDialog = null }
            .setCancelOnTouchOutside(false)
        errorDialog?.show(supportFragmentManager, "errorMessage")
    }

    /**
     * タイマー開始.
     */
    fun startProgressTimer() {
        // The blank overlay is shown along with the bar; hideProgress removes both.
        showBlankProgress()

        val progressBar = findViewById<ProgressBar?>(R.id.progress_bar)
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE
        countDownTimer?.cancel()
        if (countDownTimer == null) {
            // Runs for 30 seconds, ticking each second; when it ends, hideProgress clears the
            // overlay and the bar.
            countDownTimer = object : CountDownTimer(30000L, 1000L) {
                override fun onFinish() {
                    hideProgress()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Maps elapsed time to 0 through 100: with 15000 ms left, (30000 - 15000) /
                    // 300 = 50.
                    val progress =
                        ((30000 - millisUntilFinished).toFloat() / 300).toInt()
                    progressBar?.visibility = View.VISIBLE
                    progressBar?.progress = progress
                }
            }
        }
        countDownTimer?.start()
    }

    protected fun restartToSplash() {
        val intent = SplashActivity.createIntent(this)
        intent.apply {
            // Clearing the task and starting a new one replaces the whole back stack with the
            // splash screen.
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    fun showErrorDialogWithListener(
        message: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        showCommonDialog(null, message, null, listener)
    }

    /*
     * @summary...非同期処理のエラー返す
     */
    @Subscribe
    open fun onNetWorkError(event: AppNetWorkErrorEvent) {
        // The wrapper always receives the error first, whatever the dialog decision below.
        event.dataCallWrapper?.dispatchError(event.errorData)
        Timber.v("BaseActivity.onNetWorkError - AppNetWorkErrorEvent, errorMessage = ${event.errorData.message}")

        // isWrapperValid is true for a null wrapper or one that handles errors locally; in those
        // cases no dialog is shown, and a present wrapper's code is stored as the error tag.
        if (!isWrapperValid(event.dataCallWrapper)) {
            showNetworkError(event)
        } else {
            event.errorData.tag = event.dataCallWrapper?.code
        }
    }

    open fun showNetworkError(event: AppNetWorkErrorEvent) {
        // The progress UI is cleared even when the error turns out to be ignored.
        hideProgress()
        event.dataCallWrapper?.let { wrapper ->
            ignoredErrorCodes.forEach {
                // A wrapper code listed in ignoredErrorCodes ends the method here, so no dialog
                // appears.
                if (wrapper.code == it) return
            }
        }

        val title = getString(R.string.error)
        val message = getString(R.string.dialog_default_error)
        showErrorDialog(title, message) { di, _ ->
            di.dismiss()
            onErrorCodeHandled(event.dataCallWrapper?.code)
        }
    }

    /**
     * フラグメントの現在表示画面のエラーダイアログを表示する（ボタンは、デフォルトのOKボタン）
     *
     * Show error dialog
     *
     * @param message ダイアログのメッセージ
     */
    open fun showErrorDialog(
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        showCommonDialog(title, message, getString(R.string.text_ok), listener)
    }

    /**
     * Used for 400 errors that handleSpecialRestError does not take, and for status codes that
     * match no earlier rule.
     */
    open fun showGenericRestError(event: RestErrorEvent) {
        // 無視するエラーコードはラッパーに返すだけ
        ignoredErrorCodes.forEach {
            // Ignored codes skip the dialog but still pass the error back to the wrapper, so the
            // caller can react.
            if (event.dataCallWrapper?.code == it) {
                event.dataCallWrapper?.dispatchError(event.errorMessage)
                return
            }
        }

        // When the event has an error code, the title shows it in parentheses after the error
        // text.
        val title = if (event.hasErrorCode()) {
            getString(R.string.error) + " (${event.getErrorCode()})"
        } else {
            getString(R.string.error)
        }
        val message = getString(R.string.dialog_bad_request_error_message_default)

        showRestErrorDialog(title, message, event)
    }

    open fun showRestError(event: RestErrorEvent) {
        hideProgress()
        Timber.d("showRestErrorMessage: $event")

        // Branch order matters: a no-connection event restarts the app before the session or
        // authorization checks are tried.
        when {
            event.isNoConnection() -> restartToSplash()
            event.isExpiredSession() -> showLogoutDialog()
            event.isUnauthorized() -> navigateToLogin()
            // A subclass can take over 400 responses by returning true from
            // handleSpecialRestError; otherwise the generic dialog is used.
            event.statusCode == 400 -> {
                if (!handleSpecialRestError(event)) showGenericRestError(event)
            }
            else -> showGenericRestError(event)
        }
    }

    /**
     * Analytics get every REST error, including ones with ignored codes, before any UI decision is
     * made.
     */
    @Subscribe
    open fun onRestError(event: RestErrorEvent) {
        //Google Analytics
        googleAnalytics.sendApiErrorEvent(event)

        //Firebase Analytics
        firebaseAnalytics.logApiErrorOccur(
            ApiErrorOccur(
                event.getErrorCode(),
                event.getErrorMessage()
            )
        )

        Timber.v("BaseActivity.onRestError - AppRestErrorEvent, errorCode = ${event.statusCode}, errorMessage = ${event.errorMessage}")
        showRestError(event)
    }

    /**
     * エッジツーエッジ適用する.
     */
    fun applyEdgeToEdgeInsets(
        rootView: View,
        isEdgeToEdge: Boolean = false,
        onApplyWindowInsetsListen: (Insets, Insets) -> Unit = { _, _ -> },
    ) {
        this.enableEdgeToEdge()
        // The root view gets the bar insets as margins; the callback sees the system and keyboard
        // insets before the margins change.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            onApplyWindowInsetsListen(systemInsets, imeInsets)

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = systemInsets.top
                this.leftMargin = systemInsets.left
                // Without edge-to-edge, the bottom margin takes the larger of the navigation bar
                // and the keyboard: with a 48 px bar and an 800 px keyboard it is 800.
                if (isEdgeToEdge.not()) {
                    this.bottomMargin = maxOf(systemInsets.bottom, imeInsets.bottom)
                }
                this.rightMargin = systemInsets.right
            }
            // Consuming the insets stops them from reaching child views, so children do not add
            // the same padding again.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Passing null unregisters the fragment, and back presses then go straight to the activity's
     * own handling.
     */
    override fun handleBackPress(fragment: BaseFragment?) {
        backPressFragment = fragment
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the first touch-down of a gesture is inspected; every event is still passed to the
        // superclass.
        if (ev == null || ev.action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev)
        }

        val focusedView = this.currentFocus

        // 入力欄の外をタッチした場合はキーボードを閉じる
        if (!ViewUtils.isTouchOutsideEditText(focusedView, ev) || touchFocusBlocked) {
            return super.dispatchTouchEvent(ev)
        }

        // Focus is cleared after hiding the keyboard so that the field does not keep focus.
        hideKeyboard()
        focusedView?.apply {
            this.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * デバイスに戻るボタンが押されたときのハンドラーの動作を定義します。
     */
    open fun onBackNavigation() {
        val fragment = backPressFragment
        // The registered fragment consumes the back press when onBackPressed returns true.
        if (fragment != null && fragment.onBackPressed()) return

        // With no fragment back stack the activity closes; otherwise the top entry is popped at
        // once.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    open fun hideBlankProgress() {
        Timber.v("hideBlankProgress")
        findViewById<View?>(R.id.blank_progress)?.visibility = View.GONE
    }

    override fun finish() {
        super.finish()
        logLifecycle(this)
    }

    /**
     * Stops the timed bar, resets it to zero and hides the blank overlay; it does not close the
     * progress dialog.
     */
    fun hideProgress() {
        hideBlankProgress()

        val progressBar = findViewById<ProgressBar?>(R.id.progress_bar)
        progressBar?.progress = 0
        progressBar?.visibility = View.GONE
        countDownTimer?.cancel()
    }

    open fun initToolbar(): Toolbar? {
        // The title color is set again on each call from the shared companion value.
        val toolbar = findViewById<Toolbar>(R.id.toolbar_custom)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, BaseActivity.titleColor))
        return toolbar
    }

    @SuppressLint("WrongViewCast")
    fun getProgressBar(): ProgressBar? {
        return findViewById(R.id.progress_bar)
    }

    protected fun setToolbarTitle(title: CharSequence?) {
        // The toolbar found here is stored in the field and set as the support action bar.
        toolbar = initToolbar()
        toolbar?.title = title
        setSupportActionBar(toolbar)
    }

    fun setTitleFromResourceId(titleId: Int) {
        val text = getText(titleId)
        setupBackToolbar(text)
    }

    /**
     * Sets the title, then adds a back arrow whose click runs finish inside
     * Exclusive.runExclusive.
     */
    fun setupBackToolbar(title: CharSequence) {
        setToolbarTitle(title)
        val toolbar = initToolbar()
        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_default_back)
            it.setNavigationOnClickListener { Exclusive.getInstance().runExclusive { finish() } }
        }
    }

    protected fun setTitleFromResource(resourceId: Int) {
        setToolbarTitle(getText(resourceId))
    }

    /**
     * Api error we do not know error code
     *
     * @param event
     * @return true if the errors were shown
     */
    fun showApiErrors(event: RestErrorEvent): Boolean {
        // Returns false without showing anything when customData is not an AppApiError or has no
        // errors.
        val appApiError = event.errorMessage.customData as? ApiError.AppApiError
        if (appApiError?.errors.isNullOrEmpty()) return false

        val title = if (event.hasErrorCode()) {
            getString(R.string.error) + " (${event.getErrorCode()})"
        } else {
            getString(R.string.error)
        }

        // A known code shows the server's message; an unknown one falls back to the default
        // bad-request text.
        val message = if (event.isKnownErrorCode()) {
            event.getErrorMessage()
        } else {
            getString(R.string.dialog_bad_request_error_message_default)
        }

        showRestErrorDialog(title, message, event)
        return true
    }

    open fun showBlankProgress() {
        findViewById<View?>(R.id.blank_progress)?.visibility = View.VISIBLE
    }

    fun hideProgressDialog() {
        // The field is cleared at once but the dialog closes 100 ms later, so showProgress can
        // open a new dialog before the old one is gone.
        progressDialog?.let {
            dismissDialogDelayed(it, 100)
        }
        progressDialog = null
    }

    private fun dismissDialogDelayed(dialog: Dialog, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismiss()
        }, delayMillis)
    }

    fun isScreenBrightnessMax(): Boolean {
        // A missing window gives null, which is not equal to 1f, so the result is false.
        val screenBrightness = window?.attributes?.screenBrightness
        return screenBrightness == 1f
    }

    protected fun isWrapperValid(wrapper: DataCallWrapper<*>?): Boolean {
        // A null wrapper counts as valid, so onNetWorkError shows no dialog for it; a wrapper
        // counts as valid only when it handles errors locally.
        return if (wrapper == null) {
            true
        } else if (DataCallWrapper::class.java.isInstance(wrapper)) {
            (wrapper as? DataCallWrapper<*>)?.getHandleErrorLocally() ?: false
        } else {
            false
        }
    }

    fun showFragments(containerId: Int, currentFragmentPosition: Int, vararg fragment: Fragment) {
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        // Every fragment is added with its class name as tag; all but the one at
        // currentFragmentPosition are hidden, and an index out of range hides them all.
        fragment.forEachIndexed { index, thisFragment ->
            fragmentTransaction.add(containerId, thisFragment, thisFragment::class.java.name)
            if (index != currentFragmentPosition) fragmentTransaction.hide(thisFragment)
        }
        fragmentTransaction.commit()
    }

    /**
     * Called after the user confirms an error dialog; subclasses override it to react to a
     * specific wrapper code.
     */
    open fun onErrorCodeHandled(errorCode: Int?) {
        // Do nothing here - getting called from click action on the error dialog
        //　ダイアログの入力にてコールされる
        //　Do Override in Activity
    }

    private fun disableAutofill() {
        // Turns off autofill for the whole window, child views included.
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle(this)

        disableAutofill()

        // Routes system back presses through onBackNavigation so that a registered fragment gets
        // the first chance.
        onBackPressedDispatcher.addCallback {
            onBackNavigation()
        }
    }

    /**
     * Always reports the menu as shown; the menu itself is left unchanged.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        logLifecycle(this)
    }

    override fun onPause() {
        super.onPause()
        logLifecycle(this)
        // Unregistering here means error events are delivered only while the activity is resumed.
        AppEventBus.unregister(this)

        // Pausing stops the timed bar and closes the progress dialog at once, without the delay
        // used by hideProgressDialog.
        countDownTimer?.cancel()
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onResume() {
        // Runs before super.onResume, so App.isActive is already updated when resume handling
        // starts.
        if (brightnessRestorePending) {
            App.isActive = false
        }

        super.onResume()
        logLifecycle(this)
        // Registration pairs with the unregister in onPause, so the @Subscribe handlers run only
        // between the two.
        AppEventBus.register(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        logLifecycle(this)
    }

    override fun onStart() {
        super.onStart()
        logLifecycle(this)
    }

    override fun onStop() {
        super.onStop()
        logLifecycle(this)
    }

    protected fun navigateToLogin() {
        // Reads the stored address, decrypts it and passes it to the login screen with the
        // session-expired login type.
        val unifyIdMailAddress = appPref.unifyIdMailAddress().decryptString(this)
        TransferUtils.navigateToLogin(this, unifyIdMailAddress, LoginType.SESSION_EXPIRED)
    }

    /**
     * Default hook for 400 errors; returning true tells showRestError that the subclass has
     * handled the error.
     */
    open fun handleSpecialRestError(event: RestErrorEvent): Boolean = false

    fun setBrightnessRestorePending(shouldRestore: Boolean) {
        brightnessRestorePending = shouldRestore
    }

    /**
     * Set screen brightness max
     *
     * Keep screen on & set brightness to the max (1.0f)
     *
     */
    fun setScreenBrightnessMax() {
        // Keeps the screen awake and forces full brightness for this window only;
        // resetScreenBrightness undoes both.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val layoutParams = window.attributes
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = layoutParams
    }

    fun setTouchFocusBlocked(blocked: Boolean) {
        touchFocusBlocked = blocked
    }

    fun showProgress() {
        // Only one progress dialog exists at a time; a call while one is open, or while finishing,
        // does nothing.
        if (isFinishing || progressDialog != null) {
            return
        }

        progressDialog = Dialog(this, R.style.AppTheme_DialogProgress).also {
            it.setContentView(R.layout.layout_progress_default)
            // The dialog cannot be cancelled by the user; only hideProgressDialog or onPause
            // closes it.
            it.setCancelable(false)
            it.show()
        }
    }

    fun resetScreenBrightness() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val layoutParams = window.attributes
        // Removes the override so the window goes back to the system brightness.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = layoutParams
    }

    /**
     * Security provider がインストールされる
     *
     * Install updated security provider
     *
     * @return true on disaster, otherwise false
     */
    fun installSecurityProvider(shouldShowErrorWindow: Boolean): Boolean {
        // Returns true only for the repairable case; success and an unavailable Play Services both
        // return false.
        return try {
            ProviderInstaller.installIfNeeded(this)
            false
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.e(e, "Google Play Services very old.")
            // The repair dialog is shown only when requested; its cancel listener just logs.
            if (shouldShowErrorWindow) {
                GoogleApiAvailability.getInstance()
                    .getErrorDialog(this, e.connectionStatusCode, 0) {
                        Timber.e(e, "Google Play Services cannot install by user deny.")
                    }?.show()
            }
            true
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e(e, "Google Play Services not available.")
            false
        }
    }
}
