/*
 * Hosts the barcode screen. On creation it either shows the points, banner and barcode fragments
 * or starts RPCInitActivity through initLauncher, and onInitResult then shows the screen or
 * finishes. On a fresh start it also races two deferred API outcomes held in a retained
 * BarcodeApiResultsViewModel, giving the later one up to 12 seconds, and the evaluation ends in
 * onApisCompleted or onApisFailed. Tapping the main layout or the barcode container toggles full
 * window brightness, which dimRunnable is scheduled to run 20 seconds after each boost. Stopping
 * the activity or losing window focus also resets brightness.
 */
package jp.co.valvilio.point.view.barcode

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import jp.co.valvilio.point.view.dialog.SessionExpireDialog
import jp.co.valvilio.pointpartner.barcode.utility.BarcodeUtils
import jp.co.valvilio.pointpartner.partnersdk.BannerFragment
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Root activity for the barcode screen.
 *
 * This activity manages:
 * - Display of the barcode with points fragment
 * - Access to the authentication flow for users who are not yet logged in
 * - Sending analytics events for the barcode screen
 */
class RPCBarcodeActivity : AppCompatActivity(), BarcodeHost, BarcodeHostCallback, View.OnClickListener {

    /**
     * Each brightness change removes the pending dimRunnable, and only a boost posts it again.
     */
    private val dimHandler: Handler = Handler()
    private var brightnessBoosted: Boolean = false
    /**
     * True only when there is no saved state, so a recreated activity neither logs the launch
     * again nor restarts the init flow on its own.
     */
    private var isFirstLaunch: Boolean = false
    private val dimRunnable: Runnable = BrightnessResetRunnable(this)
    private lateinit var initLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Prevent screenshots of the barcode screen
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rpcsdk_activity_mycard)
        setFinishOnTouchOutside(false)
        findViewById<View>(R.id.rpcsdk_main_activity).setOnClickListener(this)
        findViewById<View>(R.id.rpcsdk_barcode_container).setOnClickListener(this)
        findViewById<View>(R.id.rpcsdk_btn_main_close).setOnClickListener(this)

        if (savedInstanceState == null) {
            isFirstLaunch = true

            // Track the launch event
            val data: MutableMap<String, String?> = HashMap<String, String?>()
            data["cp.target"] = "launch"

            jp.co.valvilio.sdtd.analytics.g.i.b(jp.co.valvilio.sdtd.analytics.b("rat.click", data))
        } else {
            isFirstLaunch = false
        }

        // Registered in onCreate because AndroidX requires launchers to be registered before the
        // activity reaches STARTED.
        initLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onInitResult(result)
        }

        // Stays hidden until setupMainLayout makes it visible, so nothing shows while the init
        // flow runs.
        findViewById<View>(R.id.rpcsdk_main_activity).visibility = View.GONE
        val pref = RPCPreferenceUtilsImpl(this)
        // Three cases: with everything ready the screen shows; on a first launch the init flow
        // starts; on a recreation a logged-in, linked partner sees the screen even if user info is
        // not loaded; otherwise the layout stays hidden.
        if (pref.isPartnerLoggedIn() && pref.isAccountLinked() && pref.isUserInfoLoaded()) {
            showBarcodeScreen()
        } else if (isFirstLaunch) {
            // If App really first launched.
            initLauncher.launch(Intent(this, RPCInitActivity::class.java))
        } else if (pref.isPartnerLoggedIn() && pref.isAccountLinked()) {
            showBarcodeScreen()
        }

        // ViewModelProvider returns the same instance after recreation, which keeps the deferreds
        // and the running coroutine.
        val viewModel = ViewModelProvider(this).get(BarcodeApiResultsViewModel::class.java)

        // Set up callbacks on every onCreate, so after a configuration change they reach this
        // activity rather than the destroyed one
        viewModel.onAllApisCompleted = {
            onApisCompleted()
        }
        viewModel.onBothApisFailed = {
            onApisFailed()
        }

        // The ViewModel survives configuration changes
        if (savedInstanceState == null) {
            // First time initialization - create the Deferred objects
            viewModel.firstResult = CompletableDeferred()
            viewModel.secondResult = CompletableDeferred()
            
            // Launched in viewModelScope so the race outlives activity recreation and is cancelled
            // only when the ViewModel is cleared.
            viewModel.viewModelScope.launch {
                var firstResult: ApiStatus? = null
                var secondResult: ApiStatus? = null

                // Whichever deferred completes first selects its clause, and that clause then
                // waits for the other one.
                select<Unit> {
                    // Handle if fisrtResult comes first
                    viewModel.firstResult!!.onAwait {
                        firstResult = it
                        // Waits at most 12 000 ms: a timeout gives null, mapped to
                        // PointsRetryResult, and an exception from await gives
                        // PointsFailureResult.
                        val nonNullSecondResult = withTimeoutOrNull(12_000) {
                            try {
                                viewModel.secondResult?.await()
                            } catch (e: Exception) {
                                PointsFailureResult
                            }
                        } ?: PointsRetryResult
                        secondResult = nonNullSecondResult
                        // Evaluate once the second result has arrived or timed out.
                        viewModel.evaluateResults(firstResult, secondResult)
                    }

                    // Handle if secondResult comes first
                    viewModel.secondResult!!.onAwait {
                        secondResult = it
                        // Example: second completes first with BarcodeApiSucceeded and first never
                        // completes, so after 12 s first becomes PointsRetryResult and
                        // evaluateResults invokes onAllApisCompleted.
                        val nonNullFirstResult = withTimeoutOrNull(12_000) {
                            try {
                                viewModel.firstResult?.await()
                            } catch (e: Exception) {
                                PointsFailureResult
                            }
                        } ?: PointsRetryResult
                        firstResult = nonNullFirstResult
                        // Evaluate once the first result has arrived or timed out.
                        viewModel.evaluateResults(firstResult, secondResult)
                    }
                }
            }
        }
        // For configuration changes, the existing ViewModel instance is reused
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static SessionExpireDialog fields so they no longer point at this destroyed
        // activity.
        initLauncher.unregister()
        SessionExpireDialog.activity = null
        SessionExpireDialog.dialog = null
    }

    /**
     * Callback from RPCInitActivity. If pointpartner
     * authorization success it shows barcode, otherwise
     * it finishes the activity.
     */
    private fun onInitResult(result: ActivityResult) {
        // The decision rests only on the stored partner-login flag; showBarcodeScreen checks
        // isInitCompleted again and may start the init flow once more.
        val pref = RPCPreferenceUtilsImpl(applicationContext)
        if (pref.isPartnerLoggedIn()) {
            runOnUiThread { showBarcodeScreen() }
        } else {
            // Finishes without RESULT_OK, since only showBarcodeScreen sets a result.
            super.finish()
        }
    }

    /* Redo the transaction */
    override fun showInitScreen() {
        findViewById<View>(R.id.rpcsdk_main_activity).visibility = View.GONE
        val trans = supportFragmentManager.beginTransaction()
        // Empty Fragment instances replace the points, banner and barcode fragments, clearing all
        // three containers before the init flow starts again.
        trans.replace(R.id.frag_points, Fragment())
        trans.replace(R.id.rpcsdk_banner_container, Fragment())
        trans.replace(R.id.frag_barcode, Fragment())
        // commitAllowingStateLoss lets this run even after the activity's state has been saved.
        trans.commitAllowingStateLoss()
        initLauncher.launch(Intent(this, RPCInitActivity::class.java))
    }

    override fun onStop() {
        super.onStop()
        // Passing null removes every pending callback, including dimRunnable, before brightness
        // returns to the system setting.
        dimHandler.removeCallbacksAndMessages(null)
        brightnessBoosted = false
        setScreenBrightness(false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            brightnessBoosted = false
            setScreenBrightness(false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rpcsdk_main_activity, R.id.rpcsdk_barcode_container -> {
                val pref = RPCPreferenceUtilsImpl(this@RPCBarcodeActivity)
                // Brightness is only toggled while the barcode is not expired
                if (!pref.isBarcodeExpired()) {
                    brightnessBoosted = !brightnessBoosted
                    setScreenBrightness(brightnessBoosted)
                }
            }
            R.id.rpcsdk_btn_main_close -> finish()
        }
    }

    private fun showBarcodeScreen() {
        val pref = RPCPreferenceUtilsImpl(this)
        if (pref.isInitCompleted()) {
            setupMainLayout()
            // The tag check stops a second BarcodeFragment being added after recreation, and the
            // page-view event is sent only when one is added.
            if (supportFragmentManager.findFragmentByTag("barcode") == null) {
                val barcodeFragment = BarcodeFragment()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.frag_barcode, barcodeFragment, "barcode")
                transaction.commit()

                val data = HashMap<String, String?>()
                data["pgn"] = "barcode"

                jp.co.valvilio.sdtd.analytics.g.i.b(jp.co.valvilio.sdtd.analytics.b("rat.pv", data))
            }
            // RESULT_OK is set on every call that reaches this branch.
            setResult(RESULT_OK)
        } else {
            // Init is not complete, so the init flow starts again and its result comes back to
            // onInitResult.
            val intent = Intent(this, RPCInitActivity::class.java)
            initLauncher.launch(intent)
        }
    }

    private fun setupMainLayout() {
        val mainLayout: View = findViewById(R.id.rpcsdk_main_activity)
        mainLayout.visibility = View.VISIBLE

        val trans = supportFragmentManager.beginTransaction()
        // replace swaps in new points and banner fragments on every call.
        trans.replace(R.id.frag_points, PointsFragment())
        trans.replace(R.id.rpcsdk_banner_container, BannerFragment())
        trans.commit()

        val sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
        // The flag defaults to true, so the snackbar shows until the stored value is false; its
        // close action calls BarcodeUtils.disableCashInfo and then dismisses it.
        if (sp.getBoolean("rpc.barcode.rakuten.cash.info", true)) {
            val frame = findViewById<FrameLayout>(R.id.snackbar_rakuten_cash)
            frame.visibility = View.VISIBLE
            // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed.
            val snackbar = Snackbar.make(frame, R.string.rpcsdk_rakuten_cash_snackbar, Snackbar.LENGTH_INDEFINITE)
            snackbar.addCallback(CashSnackbarCallback(frame))
            val messageText = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            messageText.setMaxLines(4)
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            val actionText = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
            actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            actionText.setTypeface(actionText.getTypeface(), Typeface.BOLD)

            snackbar.setAction(R.string.rpcsdk_close) { v ->
                onCashInfoAction(snackbar, v)
            }
            snackbar.setActionTextColor(getResources().getColor(R.color.rpcsdk_white))
            snackbar.show()
        }
    }

    private fun onCashInfoAction(snackbar: Snackbar, v: View?) {
        BarcodeUtils.disableCashInfo(this)
        snackbar.dismiss()
    }

    private fun setScreenBrightness(isUp: Boolean) {
        val attr = getWindow().getAttributes()
        // 1f forces full brightness, and BRIGHTNESS_OVERRIDE_NONE hands brightness back to the
        // system setting.
        attr.screenBrightness = if (isUp) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        getWindow().setAttributes(attr)
        dimHandler.removeCallbacks(dimRunnable)
        if (isUp) {
            // Because every call removes the earlier post first, the reset happens 20 000 ms after
            // the most recent boost, not the first one.
            dimHandler.postDelayed(dimRunnable, 20000L)
        }
    }

    /**
     * Sets the flag rather than toggling it, so the next tap on the layout turns brightness back
     * down.
     */
    override fun boostBrightness() {
        brightnessBoosted = true
        this.setScreenBrightness(brightnessBoosted)
    }

    /** A barcode the user asked for is on screen: brightness goes up for the scanner. */
    fun onBarcodeRefreshed() {
        boostBrightness()
    }

    private fun onApisCompleted() {
        val pref = RPCPreferenceUtilsImpl(this.applicationContext)
        RPCPreferenceUtilsImpl.setApiRequestInProgress(false)
    }

    /**
     * Both outcomes clear the in-progress flag, and only this failure path also shows
     * SessionExpireDialog.
     */
    private fun onApisFailed() {
        val pref = RPCPreferenceUtilsImpl(this.applicationContext)
        RPCPreferenceUtilsImpl.setApiRequestInProgress(false)
        SessionExpireDialog.show(this)
    }

}
