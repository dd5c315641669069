/*
 * Decides which screen follows launch, opens it, then closes itself. onCreate copies the launch
 * extras into fields, records push-open analytics and subscribes to the view model's next-screen
 * and service-status events. Once permissions are settled, or on a restart, it asks the view model
 * to start with the info type and id. View-model events, maintenance status, network or REST
 * errors and deep links are each turned into a NextType, whose intent is started before this
 * activity finishes.
 */
package com.ixderix.passport.screen.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isNoConnection
import com.ixderix.passport.apis.values.isUnauthorized
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivitySplashBinding
import com.ixderix.passport.extensions.buildRedirectUrl
import com.ixderix.passport.extensions.requestMissingPermissions
import com.ixderix.passport.models.response.ServiceStatusResponse
import com.ixderix.passport.screen.main.MainActivity.InfoType
import com.ixderix.passport.screen.splash.SplashViewModel.NextType
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.PushOpenEvent
import com.ixderix.passport.utils.ScreenSplash
import com.ixderix.passport.utils.ScreenTrackObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashActivity : BaseActivity() {

  private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
  private val viewModel by viewModel<SplashViewModel>()
  private val bDashTracker by inject<BDashTrackerUtils>()

  private var infoId: String? = null
  private var infoType: InfoType? = null
  private var isRestart: Boolean = false

  /**
   * Each value is read from the extras on first access and is null when the extra or the extras
   * bundle is absent; onCreate copies them into the mutable fields.
   */
  private val requestCode by lazy { intent.extras?.get(ARG_REQUEST_CODE_KEY) as Int? }
  private val infoTypeValue by lazy { intent.extras?.get(ARG_INFO_TYPE_KEY) as InfoType? }
  private val infoIdValue by lazy { intent.extras?.get(ARG_INFO_ID_KEY) as String? }
  private val isRestartValue by lazy { intent.extras?.get(ARG_IS_RESTART_KEY) as Boolean? }

  /**
   * When this returns false, the launch waits for onRequestPermissionsResult with
   * PERMISSIONS_REQUEST_CODE.
   */
  private fun hasPermissions() = requestMissingPermissions(PERMISSIONS_REQUEST_CODE)

  private fun handleDeepLink(intent: Intent) {
    // Only the URI path is matched. The issued path opens Home with message checking, and the
    // webview path opens Home with a redirect URL built from the URI. Any other path, or no data,
    // does nothing.
    val data = intent.data ?: return

    when (data.path) {
      "/vpass/issued/" -> {
        val nextType = NextType.Home(
          shouldCheckMessage = true
        )
        goNext(nextType)
      }

      "/webview" -> {
        val redirectUrl = data.buildRedirectUrl()
        val nextType = NextType.Home(
          redirectUrl = redirectUrl
        )
        goNext(nextType)
      }
    }
  }

  private fun handleLaunchParams() {
    //// Launch from push may have bdash_launch_param
    if (hasLaunchNotification(intent)) {
      intent?.getStringExtra(EXTRA_BDASH_LAUNCH_PARAM)?.let { param ->
        bDashTracker.trackPushOpen(param)
      }
    } else {
      // For launches without the notification flag, a present infoId is logged as a push open to
      // both Google Analytics and Firebase; a null infoId logs nothing.
      infoId?.let {
        googleAnalytics.trackEvent(
          TrackScreens.PUSH,
          TrackActions.OPEN,
          it,
          mapOf(28 to it)
        )
        firebaseAnalytics.logPushOpen(
          PushOpenEvent(it)
        )
      }
    }
  }

  private fun hasLaunchNotification(intent: Intent?): Boolean {
    // A missing intent or extra yields 0, so only a non-zero int, e.g. 1, marks a launch from the
    // notification.
    return (intent?.getIntExtra(EXTRA_BDASH_LAUNCH_NOTIFICATION, 0)
      ?: 0) != 0
  }

  private fun dispatchLaunch() {
    // Notification launches start with InfoType.NEWS and the bDash param as the id, ignoring the
    // infoType and infoId extras.
    if (hasLaunchNotification(intent)) {
      viewModel.start(InfoType.NEWS, intent?.getStringExtra(EXTRA_BDASH_LAUNCH_PARAM))
    } else {
      viewModel.start(infoType, infoId)
    }
  }

  private fun showMaintenance(statusResponse: ServiceStatusResponse?) {
    val isLoggedIn = viewModel.hasPaymentCard()
    // Server-provided text wins; each field falls back to its string resource when the response or
    // that field is null.
    val title = statusResponse?.title ?: getString(R.string.app_maintenance_dialog_title_label)
    val message = statusResponse?.message ?: getString(R.string.app_maintenance_dialog_message_label)
    val nextType = NextType.Maintenance(
      hasPaymentCard = isLoggedIn,
      title = title,
      message = message
    )
    goNext(nextType)
  }

  private fun goNext(nextType: NextType) {
    // finish() follows startActivity, so Back from the next screen does not return to the splash.
    val intent = nextType.createIntent(this@SplashActivity)
    startActivity(intent)
    finish()
  }

  override fun showNetworkError(event: AppNetWorkErrorEvent) {
    hideProgress()

    val isLoggedIn = viewModel.hasPaymentCard()

    // The device's connectivity at the moment of the error chooses between NetworkError and
    // OfflineError; both carry hasPaymentCard().
    val nextType = when {
      NetWorkUtils.isOnline(this@SplashActivity) -> {
        NextType.NetworkError(isLoggedIn)
      }
      else -> {
        NextType.OfflineError(isLoggedIn)
      }
    }

    goNext(nextType)
  }

  override fun showRestError(event: RestErrorEvent) {
    hideProgress()

    val isLoggedIn = viewModel.hasPaymentCard()
    // Order matters. No-connection clears auth state and yields null, so nothing navigates.
    // Unauthorized becomes SessionExpired even when online. Only after that does connectivity pick
    // NetworkError or OfflineError.
    val nextType = when {
      event.isNoConnection() -> {
        viewModel.clearAuthState()
        null
      }
      event.isUnauthorized() -> {
        NextType.SessionExpired
      }
      NetWorkUtils.isOnline(this@SplashActivity) -> {
        NextType.NetworkError(isLoggedIn)
      }
      else -> {
        NextType.OfflineError(isLoggedIn)
      }
    }

    if (nextType != null) {
      goNext(nextType)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    applyEdgeToEdgeInsets(binding.root)

    infoId = infoIdValue
    infoType = infoTypeValue
    isRestart = isRestartValue ?: false
    Timber.d("SplashActivity.onCreate - infoId:$infoId, infoType:$infoType, requestCode:$requestCode, intent:$intent")

    handleLaunchParams()

    // Both observers are registered before dispatchLaunch, so the view model's results reach
    // goNext and showMaintenance.
    viewModel.nextTypeEvent.observe(this) { nextType ->
      goNext(nextType)
    }

    viewModel.serviceStatusEvent.observe(this) { serviceStatusResponse ->
      showMaintenance(serviceStatusResponse)
    }

    // When this returns true, launch is abandoned for NetworkError, skipping permissions,
    // analytics observers and deep-link handling.
    if (installSecurityProvider(false)) {
      goNext(NextType.NetworkError(viewModel.hasPaymentCard()))
      return
    }

    //// Check Permission
    if (isRestart || hasPermissions()) {
      // A restart skips the permission check entirely.
      dispatchLaunch()
    }

    ScreenTrackObserver(
      context = this,
      trackScreen = TrackScreens.SPLASH
    ).also {
      lifecycle.addObserver(it)
    }

    //// Set Firebase Screen name for current
    firebaseAnalytics.fetchAppInstanceId {
      val observer = FirebaseAnalyticsTrackObserver(
        analyticsUtils = firebaseAnalytics,
        screen = ScreenSplash(it)
      )
      lifecycle.addObserver(observer)
    }

    // Only the launch intent is checked; later intents are not passed here.
    handleDeepLink(intent)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      PERMISSIONS_REQUEST_CODE -> {
        // Any result for this request code, granted or denied, dispatches the launch after a 1000
        // ms delay; grantResults is not checked.
        window.decorView.postDelayed({ dispatchLaunch() }, 1000L)
      }
    }
  }

  companion object {

    private const val ARG_REQUEST_CODE_KEY = "arg_request_code_key"
    private const val ARG_INFO_TYPE_KEY = "arg_info_type_key"
    private const val ARG_INFO_ID_KEY = "arg_info_id_key"
    private const val ARG_IS_RESTART_KEY = "arg_is_restart_key"
    private const val ARG_SHOP_ID_KEY = "arg_shop_id_key"

    private const val EXTRA_BDASH_LAUNCH_PARAM = "bdash_launch_param"
    private const val EXTRA_BDASH_LAUNCH_NOTIFICATION = "bdash_launch_notification"

    private const val PERMISSIONS_REQUEST_CODE = 1

    /**
     * Each argument is stored under its ARG_ key for the lazy properties above to read back;
     * isRestart set to true lets onCreate dispatch without the permission check.
     */
    fun createIntent(
      context: Context,
      requestCode: Int? = null,
      infoType: InfoType? = null,
      infoId: String? = null,
      isRestart: Boolean = false,
      shopId: String? = null
    ): Intent =
      Intent(context, SplashActivity::class.java).apply {
        putExtra(ARG_REQUEST_CODE_KEY, requestCode)
        putExtra(ARG_INFO_TYPE_KEY, infoType)
        putExtra(ARG_INFO_ID_KEY, infoId)
        putExtra(ARG_IS_RESTART_KEY, isRestart)
        putExtra(ARG_SHOP_ID_KEY, shopId)
      }
  }
}
