/*
 * Runs an SMS authentication screen: a three-page pager with a PIN form, a phone form and a
 * completed page, plus an error container that holds the lock screens. Input comes in through the
 * view model's phoneNumber and pinCode LiveData, and each value launches a request task in
 * viewModelScope. Each request family (check, phone, PIN) reports back on result, error and retry
 * channels, and observeViewsModel routes every channel to one handler here. A handler either posts
 * the result back with a request type (1 for the check, 2 for phone, 3 for PIN), shows a dialog,
 * swaps in a lock fragment, or ends the activity. Two pieces of state are shared: the reused
 * sendAuth intent, which gathers the authenticated extra before it is broadcast, and checkResult
 * with requestType, which savePreferences writes when the activity stops.
 */
package jp.co.valvilio.pointpartner.sms_auth

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import kotlinx.coroutines.launch

import jp.co.valvilio.point.data.repository.SmsAuthRepositoryImpl
import jp.co.valvilio.point.view.dialog.SessionExpireDialog
import jp.co.valvilio.point.view.sms.RequestSmsAuthCodeTask
import jp.co.valvilio.point.view.sms.RequestSmsAuthLauncher
import jp.co.valvilio.point.view.sms.SendSmsAuthRequestTask
import jp.co.valvilio.point.view.sms.SmsAuthCoroutine
import jp.co.valvilio.point.view.sms.SmsAuthViewModel
import jp.co.valvilio.point.view.sms.VerifySmsAuthCodeTask
import jp.co.valvilio.point.view.sms.VerifySmsAuthLauncher
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointsViewModelFactory
import jp.co.valvilio.pointpartner.partnersdk.utility.ConnectivityReceiver
import jp.co.valvilio.pointpartner.partnersdk.utility.NetworkStateListener
import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTracker
import jp.co.valvilio.pointpartner.sms_auth.view.AuthStateListener
import jp.co.valvilio.pointpartner.sms_auth.view.CompletedFragment
import jp.co.valvilio.pointpartner.sms_auth.view.CompletedListener
import jp.co.valvilio.pointpartner.sms_auth.view.FormStateListener
import jp.co.valvilio.pointpartner.sms_auth.view.LockedListener
import jp.co.valvilio.pointpartner.sms_auth.view.PhoneFormFragment
import jp.co.valvilio.pointpartner.sms_auth.view.PinFormFragment
import jp.co.valvilio.pointpartner.sms_auth.view.UserAuditLockedFragment
import jp.co.valvilio.pointpartner.sms_auth.view.UserLockedFragment
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager

/**
 * The listener interfaces let hosted fragments and the ConnectivityReceiver built in onResume call
 * back into this activity. The setAuthenticated override sets the flag that savePreferences
 * checks.
 */
class SmsAuthActivity : AppCompatActivity(),
    AuthStateListener,
    FormStateListener,
    CompletedListener,
    LockedListener,
    NetworkStateListener
{
    // Holds the dialog from the latest showLoading(true). showLoading(false) and onDestroy dismiss
    // whatever it currently refers to.
    private var progressDialog: ProgressDialog? = null
    private lateinit var smsAuthPagerAdapter: SmsAuthPagerAdapter
    private lateinit var viewModel: SmsAuthViewModel
    private lateinit var viewPager: SmsAuthViewPager
    private lateinit var tabs: SmsAuthTabLayout
    private lateinit var imageClose: ImageView
    private lateinit var appBarLayout: Toolbar
    private lateinit var toolBarText: TextView
    private lateinit var flAuthError: FrameLayout

    // The last result delivered through pendingResult. savePreferences persists it in onStop and
    // again whenever checkRequestType emits.
    private var checkResult: SmsAuthResDto? = null
    // Stays 0 until onCheckResultRequestType stores a non-null type, so an onStop before that
    // writes RequestType 0.
    private var requestType: Int = 0
    private var connectivityReceiver: ConnectivityReceiver? = null
    // One Intent is reused for every completion broadcast. putAuthenticatedExtra adds its extra to
    // this same object, so the extra rides on any later broadcast from onAuthCompleted or
    // finishAuthenticated.
    private val sendAuth = Intent("rakuten.intent.action.AUTHENTICATION_COMPLETE")
    // Set only through setAuthenticated. It is one of the two conditions savePreferences needs
    // before it stores the real ResultStatus.
    private var authenticated: Boolean = false
    private lateinit var smsAuthTracker: SmsAuthTracker
    // A digits-only copy kept by submitPhoneNumber, so a telNoRetry with type 2 resends the same
    // number through RequestSmsAuthLauncher.
    private var phoneNumber: String = ""
    // A digits-only copy kept by submitPinCode, so a pinRetry with type 2 resends the same code
    // through VerifySmsAuthLauncher.
    private var pinCode: String = ""

    companion object {
        /**
         * Lets other classes reach a given instance's pager and tabs. Because both are lateinit,
         * calling either accessor before setupViewPager has run throws
         * UninitializedPropertyAccessException.
         */
        fun getViewPager(activity: SmsAuthActivity): SmsAuthViewPager {
            return activity.viewPager
        }

        fun getTabLayout(activity: SmsAuthActivity): SmsAuthTabLayout {
            return activity.tabs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val w = window
        // The window draws behind the system bars, so the insets listener below must pad the root
        // by the bar sizes to keep content visible.
        WindowCompat.setDecorFitsSystemWindows(w, false)

        setContentView(R.layout.rpcsdk_sms_auth_activity_main)

        val root: View? = findViewById(R.id.activity_root_login_sms_auth_linear_layout)
        root?.let { v ->
            ViewCompat.setOnApplyWindowInsetsListener(v) { view, insetsCompat ->
                val bars = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                // Returning CONSUMED stops child views from receiving the same insets, so the bar
                // padding is applied only once, at the root.
                WindowInsetsCompat.CONSUMED
            }
        }

        // From API 35 on, the status and navigation bar icons are switched to their dark variant,
        // which suits a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val controller = WindowCompat.getInsetsController(w, w.decorView)
            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true
        }

        // This must run before setupListeners and observeViewsModel, because their handlers read
        // smsAuthPagerAdapter.fragments, viewPager and tabs.
        setupViewPager()

        imageClose = findViewById(R.id.sms_auth_img_close)
        appBarLayout = findViewById(R.id.sms_auth_toolbar)
        toolBarText = findViewById(R.id.sms_auth_page_title)
        flAuthError = findViewById(R.id.sms_auth_error_fragment_container)

        // Must be set before observeViewsModel, since almost every handler sends events through
        // smsAuthTracker.
        smsAuthTracker = SmsAuthConfig.tracker

        setupListeners()

        observeViewsModel()
    }

    // Fixes the page order: index 0 is PinFormFragment, 1 is PhoneFormFragment and 2 is
    // CompletedFragment. returnToPinForm, onPhoneFormReset and onPreviousRequestRetry cast
    // fragments[0] and fragments[1] by this order, and onCloseClicked and onAuthCompleted use the
    // same indices. Reordering the array would cause ClassCastException or land on the wrong page.
    private fun setupViewPager() {
        smsAuthPagerAdapter = SmsAuthPagerAdapter(supportFragmentManager)
        viewPager = findViewById(R.id.sms_auth_viewpager)
        tabs = findViewById(R.id.sms_auth_tabs)

        val pinFormFragment = PinFormFragment()
        val phoneFormFragment = PhoneFormFragment()
        val completedFragment = CompletedFragment()
        smsAuthPagerAdapter.titles = resources.getStringArray(R.array.rpcsdk_sms_auth_tab_title)
        smsAuthPagerAdapter.fragments = arrayOf<Fragment>(pinFormFragment, phoneFormFragment, completedFragment)
        smsAuthPagerAdapter.notifyDataSetChanged()

        viewPager.adapter = smsAuthPagerAdapter

        tabs.setupWithViewPager(viewPager)
        // Added after setupWithViewPager, so SmsAuthTabListener runs alongside the listener that
        // call installs.
        tabs.addOnTabSelectedListener(SmsAuthTabListener(this, viewPager))
    }

    private fun observeViewsModel() {
        // Only the repository argument is supplied; the four other dependencies are passed as
        // null.
        val factory = PointsViewModelFactory(
            SmsAuthViewModel::class.java,
            null,
            null,
            null,
            null,
            SmsAuthRepositoryImpl(),
        )
        viewModel = ViewModelProvider(this, factory).get(SmsAuthViewModel::class.java)

        // The initial check result arrives as JSON in the "checkSmsAuthExtra" extra. If the extra
        // is absent, getStringExtra returns null, Gson returns null, and the view model receives a
        // null result.
        val smsAuthDto = Gson().fromJson(
            intent.getStringExtra("checkSmsAuthExtra"),
            SmsAuthResDto::class.java,
        )
        // Request type 1 marks this as the initial check result, the same type handleCheckResult
        // uses when it reposts a successful check.
        viewModel.postResult(result = smsAuthDto, requestType = 1)

        // Each check, telNo and pin family has three channels: result, error and retry. A retry
        // value of 2 relaunches the request in its retry handler, and a value of 3 shows
        // SessionExpireDialog.
        viewModel.checkAuthResult.observe(this) { resultDto ->
            handleCheckResult(resultDto)
        }

        viewModel.checkAuthError.observe(this) { resultDto ->
            handleCheckFailure(resultDto)
        }

        viewModel.checkAuthRetry.observe(this) { requestType ->
            onSendPinResult(requestType)
        }

        viewModel.telNoResult.observe(this) { result ->
            handlePhoneCheckResponse(result)
        }

        viewModel.telNoError.observe(this) { result ->
            handlePinCheckError(result)
        }

        viewModel.telNoRetry.observe(this) { requestType ->
            onVerifyPinResult(requestType)
        }

        viewModel.pinResult.observe(this) { result ->
            handlePinCheckResponse(result)
        }

        viewModel.pinError.observe(this) { result ->
            handleAuthFailure(result)
        }

        viewModel.pinRetry.observe(this) { requestType ->
            onPinRequestResult(requestType)
        }

        // Only records the extra on sendAuth; nothing is broadcast until onAuthCompleted or
        // finishAuthenticated runs.
        viewModel.authenticated.observe(this) { isAuthenticated ->
            putAuthenticatedExtra(isAuthenticated)
        }

        viewModel.finishAuth.observe(this) { isFinish ->
            onAuthenticatedFinish(isFinish)
        }

        viewModel.authComplete.observe(this) { isAuthComplete ->
            onAuthCompleted(isAuthComplete)
        }

        viewModel.showFirstForm.observe(this) { isPinLocked ->
            onFormLocked(isPinLocked)
        }

        viewModel.showSecondForm.observe(this) { isFormReset ->
            onPhoneFormReset(isFormReset)
        }

        viewModel.auditLocked.observe(this) { isLocked ->
            onAccountLockedDisplay(isLocked)
        }
        viewModel.locked.observe(this) { isLockDisplayed ->
            onLockDisplay(isLockDisplayed)
        }

        viewModel.authenticationOff.observe(this) { requestType ->
            onAuthenticationOff(requestType)
        }

        viewModel.invalidPhoneNumber.observe(this) { isInvalid ->
            onInvalidPhoneDisplay(isInvalid)
        }

        viewModel.invalidPinCode.observe(this) { isInvalidDisplay ->
            onInvalidPinDisplay(isInvalidDisplay)
        }

        viewModel.previousRequestOngoing.observe(this) { requestType ->
            handleOngoingRequestError(requestType)
        }

        viewModel.sessionTimeout.observe(this) { isSessionTimeout ->
            onSessionTimeoutDisplay(isSessionTimeout)
        }

        viewModel.authenticatedAfterPhoneInput.observe(this) { isAuthenticatedAfterPhone ->
            onAuthenticatedAfterPhone(isAuthenticatedAfterPhone)
        }

        viewModel.maintenance.observe(this) { maintenanceCode ->
            onMaintenanceError(maintenanceCode)
        }

        viewModel.apiError.observe(this) {
            onApiError(it)
        }
        viewModel.otherApiError.observe(this) {
            onDefaultApiError(it)
        }

        viewModel.networkDown.observe(this) {
            onNetworkDownError(it)
        }

        // Each pending result also registers an observer on checkRequestType inside
        // setPendingCheckResult. That pairing is how a result and its request type reach
        // savePreferences.
        viewModel.pendingResult.observe(this) { result ->
            setPendingCheckResult(result)
        }

        viewModel.phoneNumber.observe(this) { number ->
            submitPhoneNumber(number)
        }
        viewModel.pinCode.observe(this) { code ->
            submitPinCode(code)
        }

        viewModel.networkConnected.observe(this) { isNetworkConnected ->
            onNetworkAvailabilityChanged(isNetworkConnected)
        }
    }

    // A "SUCCESS" status is posted back as type 1 and leaves the loading dialog showing. Any other
    // status, or a null result or status, hides loading and lets SmsAuthNavigator choose the next
    // screen from the result. For example, a result with resultStatus "SUCCESS" never reaches the
    // navigator here.
    private fun handleCheckResult(result: SmsAuthResDto?) {
        if (result?.resultStatus != null) {
            if (result.resultStatus == "SUCCESS") {
                viewModel.postResult(result = result, requestType = 1)
            } else {
                showLoading(false)
                SmsAuthNavigator.navigate(this, result)
            }
        } else {
            showLoading(false)
            SmsAuthNavigator.navigate(this, result)
        }
    }

    // Check errors skip the status test entirely: loading is hidden and the navigator receives
    // whatever result the error carried.
    fun handleCheckFailure(result: SmsAuthResDto?) {
        showLoading(false)
        SmsAuthNavigator.navigate(this, result)
    }

    // Type 2 rebuilds the send request from the four SmsAuthConfig values and runs it through
    // SmsAuthCoroutine, which is given the application context. Type 3 shows the session-expired
    // dialog. Any other value, including null, does nothing.
    private fun onSendPinResult(requestType: Int?) {
        when (requestType) {
            2 -> {
                val appId = SmsAuthConfig.appId
                val authType = SmsAuthConfig.appType
                val accessKey = SmsAuthConfig.appKey
                val deviceId = SmsAuthConfig.deviceId
                val task = SendSmsAuthRequestTask(
                    viewModel,
                    applicationContext,
                    appId,
                    authType,
                    accessKey,
                    deviceId,
                )
                viewModel.viewModelScope.launch(
                    block = SmsAuthCoroutine(applicationContext, viewModel, task)
                )
            }
            3 -> SessionExpireDialog.show(this)
        }
    }

    // Same dispatch as onSendPinResult, but the task is RequestSmsAuthLauncher with the stored
    // phoneNumber, and both it and SmsAuthCoroutine receive this activity rather than the
    // application context.
    private fun onVerifyPinResult(requestType: Int?) {
        when (requestType) {
            2 -> {
                val appId = SmsAuthConfig.appId
                val authType = SmsAuthConfig.appType
                val accessKey = SmsAuthConfig.appKey
                val deviceId = SmsAuthConfig.deviceId

                val task = RequestSmsAuthLauncher(
                    viewModel,
                    this,
                    appId,
                    authType,
                    accessKey,
                    deviceId,
                    phoneNumber,
                )
                viewModel.viewModelScope.launch(
                    block = SmsAuthCoroutine(this, viewModel, task)
                )
            }
            3 -> SessionExpireDialog.show(this)
        }
    }

    // Mirrors onVerifyPinResult for the PIN step, passing the stored pinCode to
    // VerifySmsAuthLauncher.
    private fun onPinRequestResult(requestType: Int?) {
        when (requestType) {
            2 -> {
                val appId = SmsAuthConfig.appId
                val authType = SmsAuthConfig.appType
                val accessKey = SmsAuthConfig.appKey
                val deviceId = SmsAuthConfig.deviceId
                val task = VerifySmsAuthLauncher(
                    viewModel,
                    this,
                    appId,
                    authType,
                    accessKey,
                    deviceId,
                    pinCode,
                )
                viewModel.viewModelScope.launch(
                    block = SmsAuthCoroutine(this, viewModel, task)
                )
            }
            3 -> SessionExpireDialog.show(this)
        }
    }

    // The dialog is shown first and the tracking event is sent afterwards. The pgn field is
    // "rpc_auth_phone" for type 2, "rpc_auth_pin" for type 3, and "unknown" for anything else,
    // including null.
    private fun handleOngoingRequestError(requestType: Int?) {
        showPreviousRequestDialog()

        val pgn = when (requestType) {
            2 -> "rpc_auth_phone"
            3 -> "rpc_auth_pin"
            else -> "unknown"
        }
        val params = hashMapOf<String, String>(
            "pgn" to pgn,
            "error_code" to "previous_request_ongoing",
        )
        smsAuthTracker.eventSender.send("_rpc_auth_error", params)
    }

    // Loading is hidden first, whatever the outcome. A "SUCCESS" status is posted as type 2, and
    // every other case, including a null result, goes to handleTelNoError so the view model picks
    // the error path.
    private fun handlePhoneCheckResponse(result: SmsAuthResDto?) {
        showLoading(false)

        if (result?.resultStatus != null) {
            if (result.resultStatus == "SUCCESS") {
                viewModel.postResult(result = result, requestType = 2)
            } else {
                viewModel.handleTelNoError(result)
            }
        } else {
            viewModel.handleTelNoError(null)
        }
    }

    // Receives telNoError values. It hides loading and hands the result to handleTelNoError, the
    // same route a non-success phone response takes.
    private fun handlePinCheckError(result: SmsAuthResDto?) {
        showLoading(false)
        viewModel.handleTelNoError(result)
    }

    // Mirrors handlePhoneCheckResponse for the PIN step, using type 3 on success and
    // handlePinError otherwise.
    private fun handlePinCheckResponse(result: SmsAuthResDto?) {
        showLoading(false)

        if (result?.resultStatus != null) {
            if (result.resultStatus == "SUCCESS") {
                viewModel.postResult(result = result, requestType = 3)
            } else {
                viewModel.handlePinError(result)
            }
        } else {
            viewModel.handlePinError(null)
        }
    }

    // Receives pinError values and hands them to handlePinError after hiding loading.
    private fun handleAuthFailure(result: SmsAuthResDto?) {
        showLoading(false)
        viewModel.handlePinError(result)
    }

    private fun onAuthenticatedFinish(isFinish: Boolean?) {
        if (isFinish == true) {
            finishAuthenticated()
        }
    }

    // Clears the lock flag, broadcasts sendAuth only to this app's own package, then returns
    // RESULT_OK and finishes. The broadcast carries the authenticated extra only if
    // putAuthenticatedExtra was given true earlier.
    fun finishAuthenticated() {
        SmsAuthLock.setLocked(this, false)
        sendAuth.setPackage(applicationContext.packageName)
        applicationContext.sendBroadcast(sendAuth)
        setResult(RESULT_OK)
        finish()
    }

    // Both dialog OK handlers end the whole flow through finishAuthenticated, not just the dialog.
    private fun onAuthOffDialogOk(dialog: DialogInterface, which: Int) {
        finishAuthenticated()
        dialog.dismiss()
    }

    private fun onAuthenticatedDialogOk(dialog: DialogInterface, which: Int) {
        finishAuthenticated()
        dialog.dismiss()
    }

    // Only true adds the extra. False or null leaves any extra already put on sendAuth in place.
    private fun putAuthenticatedExtra(putAuthenticate: Boolean?) {
        if (putAuthenticate == true) {
            sendAuth.putExtra("rakuten.intent.extra.AUTHENTICATED", true)
        }
    }

    // Reverses what the lock displays hide: it clears the lock flag, hides the error container,
    // and shows the toolbar, title, pager and tabs again.
    private fun showFormState() {
        SmsAuthLock.setLocked(this, false)
        flAuthError.visibility = View.GONE
        appBarLayout.visibility = View.VISIBLE
        toolBarText.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE
        tabs.visibility = View.VISIBLE
    }

    private fun setupListeners() {
        imageClose.setOnClickListener { view ->
            onCloseClicked(view)
        }

        val onBackPressedCallback = SmsAuthBackCallback(this)
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun onCloseClicked(v: View) {
        // Only pages 0 and 1 close the activity. On the completed page (index 2) a tap does
        // nothing, and onAuthCompleted makes the icon invisible there anyway.
        when (viewPager.currentItem) {
            0 -> closeWithTracking(2)
            1 -> closeWithTracking(3)
        }
    }

    private fun onAuthenticatedAfterPhone(isAuthenticatedAfterPhone: Boolean?) {
        if (isAuthenticatedAfterPhone == true) {
            showAuthenticatedAfterPhoneDialog()
        }
    }

    // Sends a page-view event, hides the keyboard if a view has focus, and sets the lock flag to
    // true. It then hides the tabs, pager and title, shows or hides the toolbar according to
    // SmsAuthConfig.showToolbarOnAuditLock, and puts UserAuditLockedFragment into the error
    // container.
    private fun onAccountLockedDisplay(showAccountLockedDisplay: Boolean?) {
        if (showAccountLockedDisplay == true) {
            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_audit_lock",
            )
            smsAuthTracker.eventSender.send("_rpc_pv", params)

            val inputMethodManager =
                this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            if (currentFocus != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus!!.windowToken, 0
                )
            }
            SmsAuthLock.setLocked(this, true)
            tabs.visibility = View.GONE
            viewPager.visibility = View.GONE
            appBarLayout.visibility = if (SmsAuthConfig.showToolbarOnAuditLock) View.VISIBLE else View.GONE
            toolBarText.visibility = View.GONE
            flAuthError.visibility = View.VISIBLE
            // Uses replace rather than add, so repeated lock signals leave a single fragment in
            // the container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.sms_auth_error_fragment_container, UserAuditLockedFragment())
                .commit()
        }
    }

    // Like onAccountLockedDisplay, but it sets the lock flag to false, shows UserLockedFragment,
    // and leaves the toolbar and title visibility unchanged.
    private fun onLockDisplay(showLockDisplay: Boolean?) {
        if (showLockDisplay == true) {
            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_lock",
            )
            smsAuthTracker.eventSender.send("_rpc_pv", params)

            val inputMethodManager =
                this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            if (currentFocus != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus!!.windowToken, 0
                )
            }
            SmsAuthLock.setLocked(this, false)
            tabs.visibility = View.GONE
            viewPager.visibility = View.GONE
            flAuthError.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.sms_auth_error_fragment_container, UserLockedFragment())
                .commit()
        }
    }

    // Keeps the digits only; a PIN code must have 4 or 6 of them, otherwise it is posted empty.
    fun filterPinCode(pin: String) {
        // For example, "12-34" filters to "1234", which has 4 digits and is posted; "12345" has 5
        // digits and posts "". postValue delivers to observers later on the main thread, not
        // during this call.
        val filteredText = pin.filter { it.isDigit() }
        if (filteredText.length != 4 && filteredText.length != 6) {
            viewModel.pinCodeInput.postValue("")
            return
        }
        viewModel.pinCodeInput.postValue(filteredText)
    }

    // A non-empty code shows loading, strips any non-digits again, resets requestAttempt to 1, and
    // launches VerifySmsAuthCodeTask directly as the coroutine block, not wrapped in
    // SmsAuthCoroutine the way the retry paths are. An empty code only shows the PIN error dialog
    // and logs invalid_pin_code.
    private fun submitPinCode(pinCode: String) {
        if (pinCode.isNotEmpty()) {
            showLoading(true)

            // The stored copy is the value that onPinRequestResult resends on retry.
            this.pinCode = pinCode.replace("[^0-9]".toRegex(), "").trim()
            viewModel.requestAttempt = 1
            val appId = SmsAuthConfig.appId
            val authType = SmsAuthConfig.appType
            val accessKey = SmsAuthConfig.appKey
            val deviceId = SmsAuthConfig.deviceId
            val pin = this.pinCode
            val task = VerifySmsAuthCodeTask(
                viewModel,
                this,
                appId,
                authType,
                accessKey,
                deviceId,
                pin,
            )
            // The launch is asynchronous, so the click event below is sent before the request
            // finishes.
            viewModel.viewModelScope.launch(block = task)

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_pin",
                "target" to "auth_send",
            )
            smsAuthTracker.eventSender.send(
                "_rpc_click",
                params,
            )
        } else {
            showErrorDialog(
                getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                getString(R.string.rpcsdk_sms_auth_option_ok),
                "ErrorPinCodeDialog",
            )

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_pin",
                "error_code" to "invalid_pin_code",
            )
            smsAuthTracker.eventSender.send("_rpc_auth_error", params)
        }
    }

    // Resets requestAttempt to 1 and lets the view model resend the code, using the application
    // context and the SmsAuthConfig values.
    fun resendPin() {
        viewModel.requestAttempt = 1
        val appId = SmsAuthConfig.appId
        val appKey = SmsAuthConfig.appKey
        viewModel.resendCode(applicationContext, appId, SmsAuthConfig.appType, appKey, SmsAuthConfig.deviceId)
    }

    // Keeps the digits only; a phone number must have 11 of them, otherwise it is posted empty.
    fun filterPhoneNumber(number: String) {
        // For example, "012-3456-7890" filters to 11 digits and is posted unchanged; "0123" has 4
        // digits and posts "".
        val filteredText = number.filter { it.isDigit() }
        if (filteredText.length == 11) {
            viewModel.phoneNumberInput.postValue(filteredText)
            return
        }
        viewModel.phoneNumberInput.postValue("")
    }

    // Same shape as submitPinCode. A non-empty number starts RequestSmsAuthCodeTask and sends a
    // click event, while an empty one shows the phone-number error dialog and logs
    // invalid_phone_number.
    private fun submitPhoneNumber(phoneNumber: String) {
        if (phoneNumber.isNotEmpty()) {
            showLoading(true)

            // The stored copy is the value that onVerifyPinResult resends on retry.
            this.phoneNumber = phoneNumber.replace("[^0-9]".toRegex(), "").trim()
            viewModel.requestAttempt = 1
            val appId = SmsAuthConfig.appId
            val authType = SmsAuthConfig.appType
            val accessKey = SmsAuthConfig.appKey
            val deviceId = SmsAuthConfig.deviceId
            val number = this.phoneNumber
            val task = RequestSmsAuthCodeTask(
                viewModel,
                this,
                appId,
                authType,
                accessKey,
                deviceId,
                number,
            )
            viewModel.viewModelScope.launch(block = task)
            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_phone",
                "target" to "auth_send",
            )
            smsAuthTracker.eventSender.send(
                "_rpc_click",
                params,
            )
        } else {
            showErrorDialog(
                getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                getString(R.string.rpcsdk_sms_auth_option_ok),
                "ErrorPhoneNumberDialog",
            )

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_phone",
                "error_code" to "invalid_phone_number",
            )
            smsAuthTracker.eventSender.send("_rpc_auth_error", params)
        }
    }

    // Hides the keyboard, restores the form views, and makes the close icon INVISIBLE, which keeps
    // its layout space. It then moves to page 2 and broadcasts sendAuth. Unlike
    // finishAuthenticated, it neither sets a result nor finishes, so the activity stays open on
    // the completed page.
    private fun onAuthCompleted(isAuthComplete: Boolean?) {
        if (isAuthComplete == true) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            if (currentFocus != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    0,
                )
            }

            showFormState()
            imageClose.visibility = View.INVISIBLE

            // The tab and the pager are both set, so the selected tab and the visible page agree.
            tabs.getTabAt(2)?.select()
            viewPager.currentItem = 2

            sendAuth.setPackage(applicationContext.packageName)
            applicationContext.sendBroadcast(sendAuth)

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_complete",
            )
            smsAuthTracker.eventSender.send(
                "_rpc_pv",
                params,
            )
        }
    }

    // A true value sends the user back to the PIN page with its input cleared.
    private fun onFormLocked(isFormLocked: Boolean?) {
        if (isFormLocked == true) {
            returnToPinForm()
        }
    }

    private fun onPhoneFormReset(isFormReset: Boolean?) {
        if (isFormReset == true) {
            showFormState()
            // The cast relies on index 1 holding PhoneFormFragment; inputText is cleared only if
            // it is not null.
            val phoneFormFragment = smsAuthPagerAdapter.fragments[1] as PhoneFormFragment
            phoneFormFragment.inputText?.setText("")
            tabs.getTabAt(1)?.select()
            viewPager.currentItem = 1
        }
    }

    private fun setPendingCheckResult(addResult: SmsAuthResDto?) {
        checkResult = addResult

        // The observer is registered here, so checkRequestType is watched only after a pending
        // result has arrived. It receives the result captured at this call, while savePreferences
        // is handed the checkResult field.
        viewModel.checkRequestType.observe(this) { requestType ->
            onCheckResultRequestType(addResult, requestType)
        }
    }

    override fun setAuthenticated(isAuthenticated: Boolean) {
        authenticated = isAuthenticated
    }

    // Only a logged-in partner who has been marked authenticated gets the real ResultStatus
    // stored. In every other case with a result, ResultStatus is forced to "SYSTEM_ERROR", while
    // AuthStatus and RequestType are still written. apply() writes asynchronously.
    private fun savePreferences(checkRes: SmsAuthResDto?, type: Int) {
        // A null result writes nothing, so the values saved earlier in SMS_AUTH_PREF stay as they
        // were.
        if (checkRes == null) return
        val savedPref = this.getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE).edit()
        if (RPCPreferenceUtilsImpl(this).isPartnerLoggedIn() && authenticated) {
            savedPref.putString("AuthStatus", checkRes.authStatus)
            savedPref.putString("ResultStatus", checkRes.resultStatus)
            savedPref.putInt("RequestType", type)
            savedPref.apply()
        } else {
            savedPref.putString("AuthStatus", checkRes.authStatus)
            savedPref.putString("ResultStatus", "SYSTEM_ERROR")
            savedPref.putInt("RequestType", type)
            savedPref.apply()
        }
    }

    private fun onCheckResultRequestType(result: SmsAuthResDto?, type: Int?) {
        // Nothing happens unless both the result and the type are non-null. The type is kept in
        // the requestType field so the next onStop saves it with the same value.
        if (result != null && type != null) {
            requestType = type
            savePreferences(checkResult, requestType)
        }
    }

    fun showLoading(show: Boolean) {
        if (show) {
            // The dialog shows an indeterminate spinner. Its reference replaces any earlier one in
            // progressDialog.
            progressDialog = ProgressDialog.show(
                this,
                null,
                getString(R.string.rpcsdk_sms_auth_loading),
                true,
            )
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // The null check stops a second registration if onResume runs while a receiver is still
        // held. The receiver is registered on the application context for connectivity-change
        // broadcasts.
        if (connectivityReceiver == null) {
            connectivityReceiver = ConnectivityReceiver(this)
            applicationContext.registerReceiver(
                connectivityReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"),
            )
        }
    }

    public override fun onPause() {
        super.onPause()
        // Unregisters the receiver and clears the field, so the receiver is active only while the
        // activity is resumed and the next onResume registers a new one.
        connectivityReceiver?.let {
            applicationContext.unregisterReceiver(it)
            connectivityReceiver = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Every stop persists the latest check result and request type through the same rules
        // savePreferences applies.
        savePreferences(checkResult, requestType)
    }

    fun onApiError(errorCode: Int) {
        // Whatever errorCode is passed, the message shown is the generic API-error string, with
        // the same tag that onDefaultApiError uses.
        showErrorDialog(
            null,
            getString(R.string.rpcsdk_sms_auth_error_api_other_errors),
            getString(R.string.rpcsdk_sms_auth_option_ok),
            "ErrorDefaultDialog",
        )
    }

    fun onMaintenanceError(errorCode: Int) {
        // Shows the maintenance title and message, whatever errorCode is passed.
        showErrorDialog(
            getString(R.string.rpcsdk_sms_auth_error_maintenance_title),
            getString(R.string.rpcsdk_sms_auth_error_maintenance_message),
            getString(R.string.rpcsdk_sms_auth_option_ok),
            "ErrorMaintenanceDialog",
        )
    }

    fun onDefaultApiError(errorCode: Int) {
        showErrorDialog(
            null,
            getString(R.string.rpcsdk_sms_auth_error_api_other_errors),
            getString(R.string.rpcsdk_sms_auth_option_ok),
            "ErrorDefaultDialog",
        )
    }

    private fun onAuthenticationOff(requestType: Int) {
        // Pressing OK in this dialog finishes the flow. The event's pgn is "rpc_auth_phone" for
        // type 2, "rpc_auth_pin" for type 3, and "unknown" otherwise.
        showAuthOffDialog()

        val pgn = when (requestType) {
            2 -> "rpc_auth_phone"
            3 -> "rpc_auth_pin"
            else -> "unknown"
        }
        val params = hashMapOf<String, String>(
            "pgn" to pgn,
            "error_code" to "authentication_off",
        )
        smsAuthTracker.eventSender.send("_rpc_auth_error", params)
    }

    private fun onInvalidPhoneDisplay(showInvalidPhone: Boolean) {
        // Shows the same dialog and logs the same event as the empty-input branch of
        // submitPhoneNumber.
        if (showInvalidPhone == true) {
            showErrorDialog(
                getString(R.string.rpcsdk_sms_auth_error_phone_number_title),
                getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                getString(R.string.rpcsdk_sms_auth_option_ok),
                "ErrorPhoneNumberDialog",
            )

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_phone",
                "error_code" to "invalid_phone_number",
            )
            smsAuthTracker.eventSender.send("_rpc_auth_error", params)
        }
    }

    private fun onInvalidPinDisplay(showInvalidPin: Boolean) {
        // Shows the same dialog and logs the same event as the empty-input branch of
        // submitPinCode.
        if (showInvalidPin == true) {
            showErrorDialog(
                getString(R.string.rpcsdk_sms_auth_error_pin_code_title),
                getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                getString(R.string.rpcsdk_sms_auth_option_ok),
                "ErrorPinCodeDialog",
            )

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_pin",
                "error_code" to "invalid_pin_code",
            )
            smsAuthTracker.eventSender.send("_rpc_auth_error", params)
        }
    }

    private fun onSessionTimeoutDisplay(showSessionTimeout: Boolean) {
        if (showSessionTimeout == true) {
            // Pressing OK returns to the PIN page. The event is always tagged "rpc_auth_pin",
            // whichever step timed out.
            showAuthTimeoutDialog()

            val params = hashMapOf<String, String>(
                "pgn" to "rpc_auth_pin",
                "error_code" to "session_timeout",
            )
            smsAuthTracker.eventSender.send("_rpc_auth_error", params)
        }
    }

    fun showErrorDialog(title: String?, message: String?, action: String?, tag: String) {
        // Each call adds a new SmsAuthErrorDialogFragment under the given tag. The title, message
        // and action travel in its arguments Bundle, and any of them may be null.
        supportFragmentManager.beginTransaction()
            .add(SmsAuthErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("action", action)
                }
            }, tag)
            .commit()
    }

    fun onNetworkDownError(errorCode: Int) {
        // Shows the network-down message, whatever errorCode is passed.
        showErrorDialog(
            null,
            getString(R.string.rpcsdk_sms_auth_error_network_down),
            getString(R.string.rpcsdk_sms_auth_option_ok),
            "ErrorNoNetworkDialog",
        )
    }

    // Pressing OK ends the flow through finishAuthenticated, so the caller still gets
    // RESULT_OK.
    fun showAuthOffDialog() {
        AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
            .setTitle(null)
            .setMessage(R.string.rpcsdk_sms_auth_error_authentication_off_message)
            .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok) { dialog: DialogInterface, which: Int ->
                onAuthOffDialogOk(dialog, which)
            }
            .show()
    }

    fun showAuthTimeoutDialog() {
        // Pressing OK goes through onTimeoutDialogOk, which resets the PIN page before dismissing
        // the dialog.
        AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
            .setTitle(null)
            .setMessage(getString(R.string.rpcsdk_sms_auth_error_authentication_timeout))
            .setPositiveButton(
                getString(R.string.rpcsdk_sms_auth_option_ok),
            ) { dialog: DialogInterface?, whichButton: Int ->
                onTimeoutDialogOk(dialog, whichButton)
            }
            .show()
    }

    fun showAuthenticatedAfterPhoneDialog() {
        // Pressing OK finishes the flow with RESULT_OK, as in showAuthOffDialog.
        AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
            .setTitle(null)
            .setMessage(R.string.rpcsdk_sms_auth_error_authenticated_after_phone_input)
            .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok) { dialog: DialogInterface, which: Int ->
                onAuthenticatedDialogOk(dialog, which)
            }
            .show()
    }

    // Restores the form views, clears the PIN input if it exists, and moves both the tab and the
    // pager to index 0. The cast relies on fragments[0] being PinFormFragment.
    fun returnToPinForm() {
        showFormState()
        val pinFormFragment = smsAuthPagerAdapter.fragments[0] as PinFormFragment
        pinFormFragment.inputText?.setText("")
        tabs.getTabAt(0)?.select()
        viewPager.currentItem = 0
    }

    private fun onTimeoutDialogOk(dialog: DialogInterface?, whichButton: Int) {
        returnToPinForm()
        dialog?.dismiss()
    }

    fun showPreviousRequestDialog() {
        // Close passes a null listener, so it only dismisses the dialog. Next goes through
        // onPreviousRequestRetry, which clears the phone page and moves to it.
        AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
            .setTitle(null)
            .setMessage(R.string.rpcsdk_sms_auth_error_previous_request_ongoing)
            .setNegativeButton(R.string.rpcsdk_sms_auth_option_close, null)
            .setPositiveButton(R.string.rpcsdk_sms_auth_option_next) { dialog: DialogInterface?, which: Int ->
                onPreviousRequestRetry(dialog, which)
            }
            .show()
    }

    private fun onPreviousRequestRetry(dialog: DialogInterface?, which: Int) {
        // Does the same as onPhoneFormReset, then dismisses the dialog.
        showFormState()
        val phoneFormFragment = smsAuthPagerAdapter.fragments[1] as PhoneFormFragment
        phoneFormFragment.inputText?.setText("")
        tabs.getTabAt(1)?.select()
        viewPager.currentItem = 1
        dialog?.dismiss()
    }

    private fun onNetworkAvailabilityChanged(isConnected: Boolean) {
        // Only a loss of connection reacts, by showing SessionExpireDialog; regaining the
        // connection does nothing here.
        if (!isConnected) {
            SessionExpireDialog.show(this)
        }
    }

    fun closeWithTracking(requestType: Int) {
        // finish() only schedules destruction, so the tracking event below still runs. No result
        // is set, so the caller receives the default RESULT_CANCELED. The pgn field is
        // "rpc_auth_phone" for 2, "rpc_auth_pin" for 3, and "unknown" otherwise.
        finish()
        val pgn = when (requestType) {
            2 -> "rpc_auth_phone"
            3 -> "rpc_auth_pin"
            else -> "unknown"
        }
        val params = hashMapOf<String, String>(
            "pgn" to pgn,
            "target" to "auth_close",
        )
        smsAuthTracker.eventSender.send(
            "_rpc_click",
            params,
        )
    }

    // Dismisses the loading dialog and clears SessionExpireDialog's shared activity and dialog
    // fields, so they do not outlive this activity.
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        SessionExpireDialog.activity = null
        SessionExpireDialog.dialog = null
    }
}
