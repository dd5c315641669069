/*
 * Runs the barcode screen by observing view-model LiveData (barcode results, token status,
 * beginner-limit levels and API completion). It turns each update into visibility changes across
 * four views, alert dialogs or token refreshes. Resume and the missing-view refresh button either
 * start a device compatibility check or refresh the token directly, depending on a stored flag;
 * the compatibility outcome then decides whether a barcode is fetched. A main-looper Handler
 * schedules the next token refresh from the barcode's renewAfter time, and holds it back while the
 * network is down until the connectivity receiver reports availability. Outcomes reach the host
 * through the activity-scoped shared view model.
 */
package jp.co.valvilio.point.view.barcode

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import jp.co.valvilio.point.data.repository.BarcodeRepositoryImpl
import jp.co.valvilio.point.data.repository.BeginnerLimitRepositoryImpl
import jp.co.valvilio.point.data.repository.CompatibilityRepositoryImpl
import jp.co.valvilio.point.data.repository.PointRepositoryImpl
import jp.co.valvilio.point.data.repository.TokenDataRepositoryImpl
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.model.beginnerlimit.Level1
import jp.co.valvilio.point.model.beginnerlimit.Level2
import jp.co.valvilio.point.model.compatibility.AppDetails
import jp.co.valvilio.point.model.compatibility.CompatibilityInfo
import jp.co.valvilio.point.util.AppConstants
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.point.view.compatibility.CompatibilityListener
import jp.co.valvilio.point.view.dialog.LoginRequiredDialog
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.ViewModelFactory
import jp.co.valvilio.pointpartner.partnersdk.utility.NetworkStateListener
import jp.co.valvilio.pointpartner.partnersdk.utility.NetworkStateReceiver
import jp.co.valvilio.pointpartner.partnersdk.web.RPCWebViewActivity

/**
 * Shows the barcode card, a loading spinner, a missing-barcode view or a blacklisted-device view.
 * The hosting activity must implement BarcodeHost, or onAttach throws. Outcomes go to the
 * activity-scoped secondResult, which is completed at most once because every caller checks
 * isCompleted first.
 */
class BarcodeFragment : Fragment(),
    View.OnClickListener,
    CompatibilityListener,
    NetworkStateListener {

    /**
     * Created in setupViewModel during onCreateView and dereferenced with !! everywhere after, so
     * no lifecycle method or observer here may run before onCreateView has returned.
     */
    var viewModel: BarcodeViewModel? = null
    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's view; its
     * secondResult deferred carries the single outcome reported to the host.
     */
    var sharedViewModel: BarcodeApiResultsViewModel? = null
    /**
     * The card, spinner, missing and blacklisted views are the four states onStateChanged switches
     * between by hiding all of them first.
     */
    var cardLayout: RPCPointCardLayout? = null
    var spinnerView: View? = null
    var missingView: View? = null
    var blacklistedView: View? = null
    /**
     * Set when the missing-view refresh button is pressed; onBarcodeReady reads it, notifies the
     * host that the barcode was refreshed, and clears it.
     */
    var refreshPending = false
    var barcodeHost: BarcodeHost? = null
    /**
     * Holds the one alert on screen; every method that shows an alert dismisses the previous one
     * before storing the new one, so alerts replace each other instead of stacking.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Becomes true only when a level-1 beginner limit arrives while the "notified" preference is
     * still unset; showPrimaryInfo then keeps the banner and hides the points-not-usable label
     * with GONE instead of INVISIBLE. onDestroyView resets it.
     */
    var isBeginnerLimited: Boolean? = false
    /**
     * Last compatibility result passed to handleCompatibility, including null; the blacklisted
     * branch reads its message.
     */
    var compatibilityInfo: CompatibilityInfo? = null
    /**
     * showPrimaryInfo and showLevel2Info each clear the other level field, so these two are never
     * both set after either has run.
     */
    var level1Info: Level1? = null
    var level2Info: Level2? = null

    /**
     * Built in onViewCreated; onResume and onClick dereference it with !!, which relies on
     * onViewCreated running before them.
     */
    var preferences: RPCPreferenceUtilsImpl? = null
    /**
     * Built once by showPrimaryDialog during onCreateView and later filled and shown by
     * showPrimaryInfo.
     */
    var primaryDialog: Dialog? = null
    /**
     * Built lazily on the first showSecondaryDialog call and reused afterwards.
     */
    var secondaryDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.rpcsdk_fragment_barcode, container,
            false)

        // The card keeps a reference back to this fragment, set before any state is shown.
        cardLayout = view.findViewById<RPCPointCardLayout>(R.id.barcode_card).apply {
            setFragment(this@BarcodeFragment)
        }

        spinnerView = view.findViewById<View>(R.id.barcode_spinner)
        missingView = view.findViewById<View>(R.id.barcode_missing)
        // The refresh button in the missing view is the only view wired to onClick.
        view.findViewById<View>(R.id.rpcsdk_btn_barcode_missing_refresh).setOnClickListener(this)
        blacklistedView = view.findViewById<View>(R.id.barcode_blacklisted)

        // Must run here: onViewCreated, onStart and onResume all dereference viewModel, and the
        // observers registered inside feed every later state change.
        setupViewModel()
        // The beginner primary dialog is created up front so showPrimaryInfo only has to set its
        // texts and show it.
        showPrimaryDialog(context = requireContext())

        return view
    }

    /**
     * The fragment instance can outlive its view, so the beginner-limited flag is cleared here to
     * let a recreated view start without it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isBeginnerLimited = false
    }

    /**
     * Every resume starts a load: either a compatibility check whose result comes back through
     * this fragment as CompatibilityListener, or a non-forced token refresh.
     */
    override fun onResume() {
        super.onResume()

        val preferenceUtils = preferences

        // While the stored flag says a compatibility check is needed, the barcode is not fetched
        // here; handleCompatibility fetches it once the device status is known.
        if (preferenceUtils!!.isCompatibilityCheckRequired()) {
            val sdkVersion = preferenceUtils.getSdkVersion()
            val appDetails: AppDetails =
                createAppDetails(sdkVersion)
            val phoneManager: TelephonyManager =
                requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val windowManager =
                requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager

            viewModel!!.refreshCompatibilityInfo(phoneManager, windowManager, appDetails, this,
                    preferenceUtils)

        } else {
            refreshToken(false)
        }
    }

    /**
     * Registers the connectivity receiver and re-arms the renewal timer that onStop cleared.
     */
    override fun onStart() {
        super.onStart()

        // networkReceiver is non-null only between this registration and the unregistration in
        // onStop, so each start/stop pair registers exactly one receiver.
        if (networkReceiver == null) {
            val networkReceiver = NetworkStateReceiver(this)
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context!!.registerReceiver(networkReceiver, intentFilter)
            this.networkReceiver = networkReceiver
        }
        // With no barcode loaded there is no renewal time, so no timer is posted.
        val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value ?: return
        // A missing renewAfter is passed as an empty string; the view model decides what time that
        // maps to.
        val renewTime = viewModel!!.toRenewTimeMillis(barcodeNumberInfo.renewAfter ?: "")
        // Example: a renewal time of 1,000,060,000 ms and a current time of 1,000,000,000 ms give
        // a delay of 60,000, so the refresh is posted for one minute later; a past renewal time
        // refreshes at once. lastRenewAfter is left unchanged here.
        val delay = renewTime - System.currentTimeMillis()
        if (delay <= 0) {
            requestRefresh()
            return
        }
        handler.postDelayed(refreshRunnable, delay)
    }

    override fun onStop() {
        super.onStop()
        if (networkReceiver != null) {
            context!!.unregisterReceiver(networkReceiver)
            networkReceiver = null
        }
        // Passing null removes every pending callback and message on this handler, including
        // refreshRunnable, so no refresh fires while stopped.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BarcodeHost) {
            barcodeHost = context
        } else {
            throw IllegalArgumentException(context.javaClass.name + " does not implement " +
                    BarcodeHost::class.java.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, after setupViewModel, and before onResume needs it.
        preferences = RPCPreferenceUtilsImpl(requireContext())

        val tokenDataRepository = TokenDataRepositoryImpl()
        val tokenManager = TokenManager(requireContext().applicationContext, tokenDataRepository)
        // The outcome arrives asynchronously through tokenState, observed just below.
        viewModel!!.checkTokenStatus(tokenManager)
        viewModel!!.tokenState.observe(
            viewLifecycleOwner,
            Observer<String?> { status: String? ->
                if ((status == "N_A") && activity != null && isAdded) {
                    LoginRequiredDialog.show(requireActivity())
                }
            })
    }

    /**
     * Repeats the load choice of onResume, then marks the refresh as user-requested.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.rpcsdk_btn_barcode_missing_refresh) {

            val preferenceUtils = preferences

            if (preferenceUtils!!.isCompatibilityCheckRequired()) {
                val sdkVersion = preferenceUtils.getSdkVersion()
                val appDetails: AppDetails =
                    createAppDetails(sdkVersion)

                val phoneManager: TelephonyManager =
                    requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val windowManager =
                    requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager

                viewModel!!.refreshCompatibilityInfo(phoneManager, windowManager, appDetails, this,
                        preferenceUtils)

            } else {
                refreshToken(false)
            }
            // onBarcodeReady consumes this flag on the next successful barcode, whichever branch
            // started the load.
            refreshPending = true
        }
    }

    /**
     * Stores availability for requestRefresh and replays one refresh that was deferred while
     * offline; the flag is cleared first so the replay cannot trigger itself again.
     */
    override fun onNetworkAvailable(available: Boolean) {
        isNetworkAvailable = available
        if (available && refreshRequested == true) {
            refreshRequested = false
            requestRefresh()
        }
    }

    /**
     * Builds the same app description for onResume and onClick from AppConstants, the stored SDK
     * version, a 0 and a fixed version literal.
     */
    private fun createAppDetails(sdkVersion: String?): AppDetails =
        AppDetails(AppConstants.APP_ID, AppConstants.APP_VERSION, 0, sdkVersion, "3.1.3")

    // Requests a new barcode token through the view model
    fun refreshToken(forceRetrieve: Boolean) {
        // A new TokenManager is built over the application context on each call; forceRetrieve is
        // true from token status 2, from requestRefresh, and when renewAfter has already passed.
        val tokenDataRepository = TokenDataRepositoryImpl()
        val tokenManager = TokenManager(requireContext().applicationContext, tokenDataRepository)
        viewModel!!.launchTokenRefresh(forceRetrieve, preferences!!, tokenManager)
    }

    /**
     * Handles token status codes: 2 forces a fresh token and returns early; 3 hides the spinner,
     * marks the user logged out, shows the login dialog and may report BarcodeNoAccess. Any other
     * value falls through to a check that needs status 3, so it does nothing.
     */
    fun handleStatus(status: Int?) {
        val context = getContext()
        when (status) {
            2 -> {
                refreshToken(true)
                return
            }
            3 -> {
                if (activity != null) {
                    spinnerView!!.visibility = View.GONE
                    // instance is created before the static setter is used
                    RPCPreferenceUtilsImpl(getContext()!!.applicationContext)
                    RPCPreferenceUtilsImpl.setLoggedIn(false)
                    if (activity != null) {
                        LoginRequiredDialog.show(requireActivity())
                    }
                }
            }
        }
        // Context is captured on entry; without it the no-access outcome is not reported.
        if (context == null) return
        val preferenceUtils = RPCPreferenceUtilsImpl(context.applicationContext)
        // BarcodeNoAccess is reported only when the host asked for a result and the status was 3.
        if (preferenceUtils.isResultRequested() && status == 3) {
            val deferred = sharedViewModel!!.secondResult
            if (deferred != null && !deferred.isCompleted) {
                deferred.complete(BarcodeNoAccess)
            }
        }
    }

    /**
     * Resets all four views to GONE, then shows the ones that fit the result; a result of no known
     * type leaves every view hidden.
     */
    fun onStateChanged(result: BarcodeResult?) {
        spinnerView!!.visibility = View.GONE
        missingView!!.visibility = View.GONE
        cardLayout!!.visibility = View.GONE
        blacklistedView!!.visibility = View.GONE
        // Loading shows only the spinner and stops.
        if (result is LoadingState) {
            spinnerView!!.visibility = View.VISIBLE
            return
        }
        if (result is BarcodeSuccessState) {
            val successState = result
            val infoResponse = successState.barcodeNumberInfoResponse

            // BarcodeApiSucceeded is reported whenever callApi is set, before the response status
            // is checked, so a success state carrying a failed response still reports it.
            if (successState.callApi) {
                val deferred = sharedViewModel!!.secondResult
                if (deferred != null && !deferred.isCompleted) {
                    deferred.complete(BarcodeApiSucceeded)
                }
            }

            // blacklisted devices are handled without checking the barcode response
            if (successState.compatibilityInfo!!.compatibility == CompatibilityRepositoryImpl.DEVICE_STATUS_BLACK) {
                handleSuccessState(successState)
                return
            }
            // Any response that is missing or not "SUCCESS" ends here and never reaches the normal
            // success path below.
            if (infoResponse == null || infoResponse.resultStatus != "SUCCESS") {
                val resultStatus = infoResponse?.resultStatus
                // For "MAINTENANCE" with "API_MAINTENANCE" as its first detail, a cached barcode
                // stays on screen and renewal is rescheduled; without a cache a maintenance alert
                // and the missing view are shown. The first detail is read with !! and index 0, so
                // a maintenance response needs a non-empty detail list.
                if (infoResponse != null && "MAINTENANCE" == resultStatus && "API_MAINTENANCE" == infoResponse.resultDetail!![0]) {
                    if (viewModel!!.barcodeNumberInfo.value != null) {
                        handleSuccessState(successState)
                        scheduleRenew()
                    } else {
                        showAlert(getString(R.string.rpcsdk_barcode_dialog_maintenance_title), getString(R.string.rpcsdk_barcode_dialog_maintenance_message))
                        missingView!!.visibility = View.VISIBLE
                    }
                } else {
                    // Every other failed response is shown as a network error over the missing
                    // view.
                    missingView!!.visibility = View.VISIBLE
                    showAlert(null, getString(R.string.rpcsdk_barcode_dialog_no_network_error))
                }
                return
            } else {
                handleSuccessState(successState)
                return
            }
        }
        // After reporting BarcodeApiFailed, the errorCode observer is removed and added again so
        // that only one observer, bound to this latest result, handles the code; LiveData hands a
        // newly added observer its current value, so an existing code is handled at once.
        if (result is ErrorResult) {
            val deferred = sharedViewModel!!.secondResult
            if (deferred != null && !deferred.isCompleted) {
                deferred.complete(BarcodeApiFailed)
            }
            viewModel!!.errorCode.removeObservers(viewLifecycleOwner)
            viewModel!!.errorCode.observe(
                viewLifecycleOwner,
                Observer<Int?> { errorCode: Int? ->
                    handleErrorCode(result, errorCode)
                })
        }
    }

    /**
     * Runs the compatibility handling first; for a non-blacklisted device it then reads the
     * barcode response and refreshes the card. The card is shown afterwards only for null
     * compatibility info or an apiStatus of "SUCCESS" or "INPUT_ERROR"; for example,
     * "SYSTEM_ERROR" leaves the card hidden and the missing view shown.
     */
    fun handleSuccessState(successState: BarcodeSuccessState) {
        val compatibilityInfo = successState.compatibilityInfo
        handleCompatibility(compatibilityInfo)
        if (compatibilityInfo != null && compatibilityInfo.compatibility != CompatibilityRepositoryImpl.DEVICE_STATUS_BLACK) {
            val numberInfoResponse = successState.barcodeNumberInfoResponse
            // A response with no status is treated like an unknown detail, which ends in the
            // system-error alert.
            if (numberInfoResponse != null && numberInfoResponse.resultStatus != null) {
                if (numberInfoResponse.resultStatus == "SUCCESS") {
                    onBarcodeReady()
                } else {
                    val resultType = numberInfoResponse.resultDetail!![0]
                    handleResultDetail(resultType)
                }
            } else {
                handleResultDetail(null)
            }
            // Runs after both branches, so the card shows the cached number even when the response
            // failed.
            updateCard()
        }
        if (compatibilityInfo == null || compatibilityInfo.apiStatus == "SUCCESS" || compatibilityInfo.apiStatus == "INPUT_ERROR") {
            cardLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Maps an HTTP-like error code to an alert, then shows the card when a cached barcode exists
     * and the missing view otherwise. Only the PERSONA_NON_GRATA path returns early and skips that
     * final step.
     */
    fun handleErrorCode(errorResult: BarcodeResult, errorCode: Int?) {
        // The only caller passes the ErrorResult it was handling, so the cast holds there.
        val errorStatus = errorResult as ErrorResult
        when (errorCode) {
            -201 -> {
                showAlert(null, getString(R.string.rpcsdk_barcode_dialog_no_network_error))
            }
            400 -> {
                val detailInfo = errorStatus.barcodeNumberInfo
                // Only a "BUSINESS_ERROR" body is inspected further; its first detail is read with
                // !! and index 0.
                if (detailInfo != null && detailInfo.resultStatus == "BUSINESS_ERROR") {
                    val resultDetail = detailInfo.resultDetail!!
                    val detail = resultDetail[0]
                    if (detail == "PERSONA_NON_GRATA") {
                        missingView!!.visibility = View.VISIBLE
                        handleResultDetail("PERSONA_NON_GRATA")
                        return
                    }
                    // INVALID_CLIENT refreshes the card from the cache and still falls through to
                    // the system-error alert.
                    if (detail == "INVALID_CLIENT") {
                        if (viewModel!!.barcodeNumberInfo.value != null) {
                            updateCard()
                        }
                    }
                }
                showAlert(null, getString(R.string.rpcsdk_barcode_dialog_system_error))
            }
            503 -> {
                // Maintenance and server errors use a non-cancelable dialog with only a close
                // button, so it can be dismissed only through that button.
                val builder = AlertDialog.Builder(
                    requireContext(), R.style.RPCSDKTheme_Dialog_Alert)
                    .setTitle(R.string.rpcsdk_barcode_dialog_maintenance_title)
                    .setMessage(R.string.rpcsdk_barcode_dialog_maintenance_message)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.rpcsdk_option_close), null)
                alertDialog?.dismiss()
                alertDialog = builder.show()
            }
            500 -> {
                val builder = AlertDialog.Builder(
                    requireContext(), R.style.RPCSDKTheme_Dialog_Alert)
                    .setTitle(R.string.system_error_title)
                    .setMessage(R.string.system_error_body)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.rpcsdk_option_close), null)
                alertDialog?.dismiss()
                alertDialog = builder.show()
            }
            else -> showAlert(null, getString(R.string.rpcsdk_barcode_dialog_system_error))
        }
        if (viewModel!!.barcodeNumberInfo.value != null) {
            cardLayout!!.visibility = View.VISIBLE
        } else {
            missingView!!.visibility = View.VISIBLE
        }
    }

    /**
     * The emitted value is ignored; each apiCompleted emission only tries to complete the
     * deferred, which succeeds at most once.
     */
    fun onCompleted(item: Unit?) {
        val deferred = sharedViewModel!!.secondResult
        if (deferred != null && !deferred.isCompleted) {
            deferred.complete(BarcodeApiCompleted)
        }
    }

    /**
     * Called when a usable barcode is ready; it re-arms the renewal timer, may warn that points
     * are not usable, and reports a user-requested refresh to the host.
     */
    fun onBarcodeReady() {
        scheduleRenew()

        val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value

        // The warning needs three things: no barcode info or a pointsUsable that is present and
        // not 1; data that is not from the cache, or no info at all; and the dialog still enabled
        // in preferences. Example: pointsUsable 0, fresh data, dialog enabled shows it; the same
        // data loaded from cache does not.
        if ((barcodeNumberInfo == null || ((barcodeNumberInfo.pointsUsable != null) && barcodeNumberInfo.pointsUsable!!.toInt() != 1)) &&
            ((barcodeNumberInfo == null || !barcodeNumberInfo.fromCacheData)
                && preferences!!.isPointsNotUsableDialogEnabled())) {
            showPointsNotUsable(true)
        }
        // Notifies the host only for refreshes started by the refresh button, then clears the flag
        // so later renewals stay silent.
        if (refreshPending) {
            (barcodeHost as RPCBarcodeActivity).onBarcodeRefreshed()
            refreshPending = false
        }
    }

    /**
     * Maps a result detail to an alert. Every branch except API_MAINTENANCE also ends loading;
     * API_MAINTENANCE instead shows the cached barcode again through onBarcodeReady when one
     * exists.
     */
    fun handleResultDetail(resultCodeDetails: String?) {
        if ("CLIENT_CLOCK" == resultCodeDetails) {
            viewModel!!.finishLoading()
            showAlert(null, getString(R.string.rpcsdk_barcode_dialog_clock_error))
        } else if ("PERSONA_NON_GRATA" == resultCodeDetails) {
            viewModel!!.finishLoading()
            showPersonaNonGrata()
        } else if ("API_MAINTENANCE" == resultCodeDetails) {
            showAlert(getString(R.string.rpcsdk_barcode_dialog_maintenance_title), getString(R.string.rpcsdk_barcode_dialog_maintenance_message))
            if (viewModel!!.barcodeNumberInfo.value != null) {
                onBarcodeReady()
            }
        } else {
            viewModel!!.finishLoading()
            showAlert(null, getString(R.string.rpcsdk_barcode_dialog_system_error))
        }
    }

    /**
     * Compatibility-check callback. The gray-device dialog is re-enabled on every callback, so it
     * can appear again after each check. Non-null info starts a token refresh and refreshes the
     * compatibility flow, and reaches handleCompatibility only later through handleSuccessState;
     * only null is handled directly.
     */
    fun onCompatibilityInfoReceived(info: CompatibilityInfo?) {
        val preferenceUtils = preferences
        preferenceUtils!!.setGrayDeviceDialogEnabled(true)
        if (info != null) {
            val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value
            if (barcodeNumberInfo != null) {
                // With a cached barcode, renewAfter is required (!!) and decides whether the
                // refresh is forced; for example, a renewal time already passed gives a delay of 0
                // or less and forceRetrieve true.
                val renewAfter = barcodeNumberInfo.renewAfter!!
                refreshToken(viewModel!!.toRenewTimeMillis(renewAfter) - System.currentTimeMillis() <= 0L)
            } else {
                refreshToken(false)
            }
            viewModel!!.refreshCompatibilityFlow()
            return
        }
        handleCompatibility(info)
    }

    /**
     * Records the result and chooses the screen from apiStatus; only "SUCCESS" inspects the device
     * status, and only there can the barcode fetch or the renewal be started.
     */
    fun handleCompatibility(info: CompatibilityInfo?) {
        compatibilityInfo = info
        // Null info is shown as a network failure and resets the views to the missing state.
        if (info == null) {
            showAlert(null, getString(R.string.rpcsdk_barcode_dialog_no_network_error))
            viewModel!!.finishLoading()
            cardLayout!!.visibility = View.GONE
            missingView!!.visibility = View.VISIBLE
            spinnerView!!.visibility = View.GONE
            return
        }
        when (info.apiStatus) {
            "BUSINESS_ERROR" -> {
                viewModel!!.finishLoading()
                showAlert(null, getString(R.string.rpcsdk_barcode_dialog_no_network_error))
                missingView!!.visibility = View.VISIBLE
            }
            "SYSTEM_ERROR" -> {
                viewModel!!.finishLoading()
                missingView!!.visibility = View.VISIBLE
                showAlert(null, getString(R.string.rpcsdk_barcode_dialog_system_error))
            }
            "INPUT_ERROR" -> {
                // The gray-device alert appears only while the check is still required; marking it
                // checked afterwards means the next resume skips the check and refreshes the token
                // directly.
                if (preferences!!.isCompatibilityCheckRequired()) {
                    showAlert(getString(R.string.rpcsdk_barcode_dialog_device_gray_title), getString(R.string.rpcsdk_barcode_dialog_device_gray_message))
                }
                if (viewModel!!.barcodeNumberInfo.value != null) {
                    cardLayout!!.visibility = View.VISIBLE
                } else {
                    missingView!!.visibility = View.VISIBLE
                }
                preferences!!.setCompatibilityChecked()
            }
            "MAINTENANCE" -> {
                viewModel!!.finishLoading()
                val builder = AlertDialog.Builder(
                    requireContext(), R.style.RPCSDKTheme_Dialog_Alert)
                    .setTitle(R.string.rpcsdk_barcode_dialog_maintenance_title)
                    .setMessage(R.string.rpcsdk_barcode_dialog_maintenance_message)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.rpcsdk_option_close), null)
                alertDialog?.dismiss()
                alertDialog = builder.show()
                missingView!!.visibility = View.VISIBLE
            }
            "SUCCESS" -> {
                // Marked checked before the device status is read, so every device status stops
                // future checks.
                preferences!!.setCompatibilityChecked()
                when (info.compatibility) {
                    // A blacklisted device is stored in preferences and shows the blacklist view.
                    // The message comes from the info just stored in compatibilityInfo: an empty
                    // message uses the default text, one containing the platform line separator is
                    // shown as plain text, and anything else is parsed as HTML.
                    CompatibilityRepositoryImpl.DEVICE_STATUS_BLACK -> {
                        preferences!!.setDeviceBlacklisted(true)
                        blacklistedView!!.visibility = View.VISIBLE
                        val message = compatibilityInfo?.message ?: ""
                        val messageField = blacklistedView!!.findViewById<TextView>(R.id.blacklist_txt)
                        val lineSeparator = System.lineSeparator()
                        when {
                            TextUtils.isEmpty(message) -> messageField.setText(R.string.rpcsdk_barcode_device_black_message)
                            message.contains(lineSeparator) -> messageField.text = message
                            else -> messageField.text = Html.fromHtml(message)
                        }
                        viewModel!!.finishLoading()
                        return
                    }
                    CompatibilityRepositoryImpl.DEVICE_STATUS_WHITE -> {
                        // compatible device: continue with the barcode
                    }
                    // The gray alert shows the server message, or the default text when it is
                    // empty, at most once until onCompatibilityInfoReceived enables it again.
                    CompatibilityRepositoryImpl.DEVICE_STATUS_GRAY -> {
                        if (preferences!!.isGrayDeviceDialogEnabled()) {
                            showAlert(getString(R.string.rpcsdk_barcode_dialog_device_gray_title), if (TextUtils.isEmpty(info.message))
                                 getString(R.string.rpcsdk_barcode_dialog_device_gray_message) else info.message)
                            preferences!!.setGrayDeviceDialogEnabled(false)
                        }
                    }
                    else -> {
                        // An unrecognised device status clears the blacklist flag and stops
                        // without fetching a barcode.
                        preferences!!.setDeviceBlacklisted(false)
                        viewModel!!.finishLoading()
                        return
                    }
                }
                // White and gray devices continue here: no cached barcode means fetch one; a
                // non-empty cached number means re-arm renewal; a cached but empty number does
                // neither.
                val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value
                if (barcodeNumberInfo == null) {
                    refreshToken(false)
                } else if (barcodeNumberInfo.barcodeNumber != null && !barcodeNumberInfo.barcodeNumber!!.isEmpty()) {
                    scheduleRenew()
                }
                preferences!!.setDeviceBlacklisted(false)
            }
            else -> {
                showAlert(null, getString(R.string.rpcsdk_barcode_dialog_system_error))
                missingView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Title and body may be null; the new alert replaces whatever alert is showing.
     */
    fun showAlert(titleText: String?, bodyText: String?) {
        val builder = AlertDialog.Builder(requireContext(),
            R.style.RPCSDKTheme_Dialog_Alert)
            .setTitle(titleText)
            .setMessage(bodyText)
            .setPositiveButton(R.string.rpcsdk_close, null)
        alertDialog?.dismiss()
        alertDialog = builder.show()
    }

    /**
     * With the flag set, the dialog uses a custom layout whose checkbox controls whether this
     * dialog is shown again; without it, a plain message is used. The contact button opens a help
     * page in an external viewer.
     */
    fun showPointsNotUsable(showDontDisplayRadioButton: Boolean) {
        val builder = AlertDialog.Builder(requireContext(),
            R.style.RPCSDKTheme_Dialog_Alert)
            .setTitle(R.string.rpcsdk_dialog_points_not_usable_title)
            .setPositiveButton(R.string.rpcsdk_option_close, null)
            .setNegativeButton(R.string.rpcsdk_option_contact_us) { _: DialogInterface?, _: Int ->
                val contactIntent = Intent(Intent.ACTION_VIEW)
                contactIntent.data = Uri.parse(
                    "https://pointcard.example/link/help/ask3/?scid=wi_rpc_app_help_ppb_p")
                startActivity(contactIntent)
            }
        if (showDontDisplayRadioButton) {
            builder.setView(R.layout.rpcsdk_dialog_points_not_usable)
        } else {
            builder.setMessage(R.string.rpcsdk_dialog_points_not_usable_message)
        }
        alertDialog?.dismiss()
        alertDialog = builder.show()
        if (showDontDisplayRadioButton) {
            // The custom view exists only once the dialog is shown, so the checkbox is looked up
            // after show(). Checking it stores false for the preference, which turns the dialog
            // off for later barcodes.
            alertDialog!!.findViewById<CheckBox>(R.id.checkbox_points_not_usable_dont_show)!!
                .setOnClickListener { v: View ->
                    val isChecked = (v as CheckBox).isChecked
                    preferences!!.setPointsNotUsableDialogEnabled(!isChecked)
                }
        }
    }

    /**
     * The details button opens the same help page as the contact button of the points-not-usable
     * dialog.
     */
    fun showPersonaNonGrata() {
        val builder = AlertDialog.Builder(requireContext(),
            R.style.RPCSDKTheme_Dialog_Alert)
            .setMessage(getString(R.string.rpcsdk_barcode_dialog_persona_non_grata))
            .setPositiveButton(R.string.rpcsdk_close, null)
            .setNegativeButton(R.string.rpcsdk_click_for_details) { _: DialogInterface?, _: Int ->
                val contactIntent = Intent(Intent.ACTION_VIEW)
                contactIntent.data = Uri.parse(
                    "https://pointcard.example/link/help/ask3/?scid=wi_rpc_app_help_ppb_p")
                startActivity(contactIntent)
            }
        alertDialog?.dismiss()
        alertDialog = builder.show()
    }

    /**
     * Shows the cached number, or an empty string when none is loaded, and the points-usable
     * state. A missing pointsUsable counts as usable, but missing barcode info counts as not
     * usable. The beginner limit is loaded only for usable points, and its result arrives through
     * the level observers.
     */
    fun updateCard() {
        val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value
        val barcodeNumber = barcodeNumberInfo?.barcodeNumber ?: ""
        cardLayout!!.setBarcodeNumber(barcodeNumber)
        val pointsUsable = barcodeNumberInfo != null && (barcodeNumberInfo.pointsUsable == null || barcodeNumberInfo.pointsUsable!!.toInt() == 1)
        cardLayout!!.setPointsUsable(pointsUsable)
        if (pointsUsable) {
            cardLayout!!.setPointsNotUsableVisibility(View.INVISIBLE)
            cardLayout!!.setBeginnerLimitVisibility(View.GONE)
            viewModel!!.checkAndLoadBeginnerLimit(preferences!!.isBeginnerLimitNotified(), requireContext())
        } else {
            cardLayout!!.setPointsNotUsableVisibility(View.VISIBLE)
            cardLayout!!.setBeginnerLimitVisibility(View.GONE)
        }
    }

    /**
     * Every repository is built over the single database instance from AppDatabase, and the
     * factory passes them to the fragment-scoped BarcodeViewModel.
     */
    fun setupViewModel() {
        val context = requireContext().applicationContext
        val db = AppDatabase.Companion.getInstance(context)
        val barcodeRepository = BarcodeRepositoryImpl(
            db.barcodeInfoDao())
        val compatibilityRepository = CompatibilityRepositoryImpl(
            db.compatibilityDao())
        val beginnerLimitRepository = BeginnerLimitRepositoryImpl(
            db.beginnerLimitDao())
        val pointRepository = PointRepositoryImpl(db)
        val factory = ViewModelFactory(
            BarcodeViewModel::class.java,
            pointRepository,
            barcodeRepository,
            compatibilityRepository,
            beginnerLimitRepository,
            null)

        // The fragment-scoped model holds the barcode state. The activity-scoped shared model
        // holds secondResult for the host.
        viewModel = ViewModelProvider(this, factory).get(
            BarcodeViewModel::class.java)
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again when the view is recreated.
        viewModel!!.barcodeResult.observe(viewLifecycleOwner,
            Observer<BarcodeResult?> { result: BarcodeResult? -> onStateChanged(result) })

        viewModel!!.tokenStatus.observe(viewLifecycleOwner, Observer<Int?> { status: Int? ->
            handleStatus(status)
        })

        viewModel!!.level1.observe(viewLifecycleOwner, Observer<Level1?> { item: Level1? ->
            showPrimaryInfo(item)
        })

        viewModel!!.level2.observe(viewLifecycleOwner, Observer<Level2?> { item: Level2? ->
            showLevel2Info(item)
        })

        viewModel!!.apiCompleted.observe(viewLifecycleOwner, Observer<Unit?> { item: Unit? ->
            onCompleted(item)
        })
        // Uses the default factory scoped to the activity, so the host and this fragment share one
        // instance.
        sharedViewModel = ViewModelProvider(requireActivity()).get(BarcodeApiResultsViewModel::class.java)
    }

    /**
     * Non-null exactly while the receiver is registered between onStart and onStop.
     */
    var networkReceiver: NetworkStateReceiver? = null
    /**
     * The renewAfter value the timer was last armed for; scheduleRenew does not re-post while the
     * value stays the same.
     */
    var lastRenewAfter: String? = null
    /**
     * Starts false and is only set by onNetworkAvailable, so requestRefresh defers until the
     * receiver has reported.
     */
    var isNetworkAvailable: Boolean? = false
    /**
     * Records a refresh that requestRefresh skipped while offline, for onNetworkAvailable to
     * replay.
     */
    var refreshRequested: Boolean? = false
    /**
     * Bound to the main looper, so the posted refresh runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * A single runnable instance lets removeCallbacks cancel exactly the pending refresh.
     */
    val refreshRunnable: Runnable = Runnable { requestRefresh() }

    /**
     * Only when renewAfter differs from the last value seen, cancels any pending refresh and posts
     * a new one. Example: renewTime 1,000,300,000 and now 1,000,000,000 give a delay of 300,000
     * ms, so requestRefresh runs five minutes later. A zero or negative delay refreshes at once.
     */
    fun scheduleRenew() {
        // The compatibility flow is refreshed on every call, even when the timer is left alone.
        viewModel!!.refreshCompatibilityFlow()
        val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value

        // Missing barcode info or renewAfter becomes an empty string, which is compared like any
        // other value.
        val renewAfter = barcodeNumberInfo?.renewAfter ?: ""
        if (lastRenewAfter != renewAfter) {
            handler.removeCallbacks(refreshRunnable)
            lastRenewAfter = renewAfter
            val renewTime = viewModel!!.toRenewTimeMillis(renewAfter)
            val delay = renewTime - System.currentTimeMillis()
            if (delay <= 0) {
                requestRefresh()
            } else {
                handler.postDelayed(refreshRunnable, delay)
            }
        }
    }

    /**
     * Offline, or before any network report, the refresh is only flagged for later. Online, it
     * forces a new token unless a compatibility check is still required, in which case it does
     * nothing.
     */
    fun requestRefresh() {
        if (!(isNetworkAvailable == true)) {
            refreshRequested = true
            return
        }
        if (!(preferences!!.isCompatibilityCheckRequired())) {
            refreshToken(true)
        }
    }

    /*
        Beginner Limit Dialog show functions
     */

    fun showPrimaryInfo(level1Info: Level1?) {

        // Without a level-1 limit, the banner is hidden unless the user was just flagged as
        // beginner-limited, and level 2 is always cleared.
        if (level1Info == null) {
            if (isBeginnerLimited != true) {
                this.level1Info = null
                cardLayout!!.setBeginnerLimitVisibility(View.GONE)
            }
            level2Info = null

            val barcodeNumberInfo = viewModel!!.barcodeNumberInfo.value

            // Usable points hide the points-not-usable label: with GONE while beginner-limited and
            // with INVISIBLE otherwise. Unusable points or missing info show it.
            if (barcodeNumberInfo != null && (((barcodeNumberInfo.pointsUsable == null) || barcodeNumberInfo.pointsUsable!!.toInt() == 1 ))) {
                if (isBeginnerLimited == true) {
                    cardLayout!!.setPointsNotUsableVisibility(View.GONE)
                } else {
                    cardLayout!!.setPointsNotUsableVisibility(View.INVISIBLE)
                }
            } else {
                cardLayout!!.setPointsNotUsableVisibility(View.VISIBLE)
            }
        } else {
            // The first level-1 notice both flags the user and persists the notified preference,
            // so later sessions never set isBeginnerLimited again.
            if (preferences!!.isBeginnerLimitNotified() == false) {
                isBeginnerLimited = true
                preferences!!.setBeginnerLimitNotified()
            }
            this.level1Info = level1Info
            level2Info = null
            cardLayout!!.setPointsNotUsableVisibility(View.GONE)
            cardLayout!!.setBeginnerLimitVisibility(View.VISIBLE)
            cardLayout!!.setBeginnerLimitMessage(level1Info.msg)

            // The primary dialog appears at most once, guarded by a persisted flag, and only when
            // both title and body are present; its text views are found by id inside the dialog
            // built in showPrimaryDialog.
            if (!preferences!!.isBeginnerPrimaryDialogShown() && level1Info.primaryBody != null && level1Info.primaryTitle != null) {
                val tv_title = primaryDialog!!.findViewById<TextView>(R.id.rpcsdk_beginner_limit_dialog_title)
                val tv_body = primaryDialog!!.findViewById<TextView>(R.id.rpcsdk_beginner_limit_dialog_body)
                val titleString = this.level1Info?.primaryTitle
                val bodyString = this.level1Info?.primaryBody
                tv_title?.setText(titleString)
                tv_body?.setText(bodyString)
                primaryDialog!!.show()
                preferences!!.setBeginnerPrimaryDialogShown()
            }
        }

    }

    /**
     * Level 2 replaces level 1 and always shows the banner; item is dereferenced with !!, so a
     * null emission is not accepted here.
     */
    fun showLevel2Info(item: Level2?) {
        this.level1Info = null
        this.level2Info = item
        cardLayout!!.setPointsNotUsableVisibility(View.GONE)
        cardLayout!!.setBeginnerLimitVisibility(View.VISIBLE)
        cardLayout!!.setBeginnerLimitMessage(item!!.msg)
    }

    /**
     * Builds the dialog only once; requestFeature is called before setContentView because Android
     * rejects window feature requests once content has been added.
     */
    fun showPrimaryDialog(context: Context) {
        if (primaryDialog == null) {
            primaryDialog = Dialog(context)
            val window: Window? = primaryDialog!!.window
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            primaryDialog!!.setContentView(R.layout.layout_beginner_primary_dialog)

            val btnClose = primaryDialog!!.findViewById<Button>(R.id.btn_dialog_close)
            btnClose?.setOnClickListener(View.OnClickListener {
                primaryDialog?.dismiss()
            })
        }
    }

    /**
     * The dialog and its button listeners are built on the first call only; title and body are set
     * again from the given level on every call. Any level that is not Level1 is cast to Level2.
     */
    fun showSecondaryDialog(level: Any?) {

        if (secondaryDialog == null) {
            // Without a context the dialog is not built and nothing is shown.
            val context = getContext() ?: return
            val detailUrl = if (level is Level1) level.detailsUrl else (level as Level2).detailsUrl

            secondaryDialog = Dialog(context)
            val window: Window? = secondaryDialog!!.window
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
            secondaryDialog!!.setContentView(R.layout.layout_beginner_secondary_dialog)

            val btnView = secondaryDialog!!.findViewById<Button>(R.id.btn_dialog_view_details)
            btnView?.setOnClickListener(View.OnClickListener {
                val intent = Intent(getContext(), RPCWebViewActivity::class.java)
                intent.setData(Uri.parse(detailUrl))
                // The web activity receives a fixed title through this extra key and closes the
                // dialog after starting.
                intent.putExtra("rpcsdk.intent.extra.TITLE", "サンプルポイントカード ヘルプ")
                startActivity(intent)
                secondaryDialog!!.dismiss()
            })

            val btnClose = secondaryDialog!!.findViewById<Button>(R.id.btn_dialog_close)
            btnClose?.setOnClickListener(View.OnClickListener {
                secondaryDialog?.dismiss()
            })
        }

        val titleString: String?
        val bodyString: String?
        if (level is Level1) {
            titleString = level.secondaryTitle
            bodyString  = level.secondaryBody
        } else {
            val level2 = level as Level2
            titleString = level2.secondaryTitle
            bodyString  = level2.secondaryBody
        }

        val tv_title = secondaryDialog!!.findViewById<TextView>(R.id.rpcsdk_beginner_limit_dialog_title)
        val tv_body = secondaryDialog!!.findViewById<TextView>(R.id.rpcsdk_beginner_limit_dialog_body)
        tv_title?.setText(titleString)
        tv_body?.setText(bodyString)

        secondaryDialog!!.show()
    }
}
