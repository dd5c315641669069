/*
 * Picks the screen that follows app launch, then finishes itself. onInit checks
 * installSecurityProvider, logs push-launch analytics from the extras, observes
 * SplashViewModel.pageEvent and starts the pipeline, either at once or after the permission result
 * arrives. routeStatusCode sends each emitted status to maintenance, force-update, end-of-service,
 * login or network handling. A status of -1 starts geofencing instead, and then navigateOnInit
 * chooses the next page from terms, login, customer id and last-page state. REST errors reported
 * through the base class use the same maintenance and network paths.
 */
package com.ixderix.passport.activities

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.requestMissingPermissions
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.SplashViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class SplashActivity : SBaseAppCompatActivity() {

    @ViewById
    lateinit var titleView: TextView

    lateinit var viewModel: SplashViewModel

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @Bean
    lateinit var bDashUtils: BDashTrackerUtils

    @Bean
    lateinit var awsCognitoUtils: AWSCognitoUtils

    /**
     * Matched by exact value, so a launch whose flags carry any extra bits counts as neither push
     * path in trackPushLaunch.
     */
    @JvmField
    @Extra
    var launchFlags: Int? = null

    @JvmField
    @Extra
    var pushTitle: String? = null

    @JvmField
    @Extra
    var pushMessage: String? = null

    /**
     * When true, loading starts without calling requestMissingPermissions, because the ||
     * short-circuits.
     */
    @JvmField
    @Extra
    var startImmediately: Boolean = false

    @JvmField
    @Extra
    var localPushParam: String? = null

    /**
     * Status -100 goes to maintenance. Every other status falls back to a screen chosen from
     * point-card and connectivity state.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()

        if (event.statusCode == -100) {
            // ネットワークはつながるがサーバーサービスが止まっている場合
            handleHomeType(MainActivity.HomeType.Maintenance)
        } else {
            // その他の場合
            checkNetworkAndOpen()
        }


    }

    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
    }

    @AfterViews
    fun onInit() {
        // A true result opens the offline screen, and nothing else in onInit runs.
        if (installSecurityProvider(false)) {
            openOffline(OfflineActivity.OfflineType.Offline)
            return
        }

        // Push経由で起動したか判断
        trackPushLaunch(launchFlags, intent)

        viewModel = ViewModelUtils.getViewModel(this, SplashViewModel::class.java)

        Utils.setup(this@SplashActivity)

        // Registered before startLoadData can run, so pipeline statuses are observed. Only -1
        // bypasses routeStatusCode and waits for geofencing.
        viewModel.pageEvent.observe(this, Observer { status ->
            // ステータス別の遷移処理
            if (status != -1) {
                routeStatusCode(status)
            } else {
                // -1 の場合はジオフェンスを開始してから次画面へ遷移
                viewModel.startGeofence {
                    navigateOnInit()
                }
            }
        })

        // If checkPermission returns false, loading is left to onRequestPermissionsResult.
        if (startImmediately || checkPermission())
            startLoadData()



        lifecycle.addObserver(ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.SPLASH))
    }

    private fun checkPermission(): Boolean = requestMissingPermissions(1)

    private fun startLoadData() {
        // パイプライン処理を開始
        viewModel.startPipeline()
    }

    /**
     * Checks run in a fixed priority: a terms update first, then login, then an empty customer id,
     * then the stored last page. Example: terms current, no login needed, customer id present and
     * last page 40 opens the point card confirmation.
     */
    private fun navigateOnInit() {
        // 次ページを既定の動作に従って表示
        var needTermsUpdate = viewModel.isTermsUpdated()
        var needsLogin = viewModel.needsLogin()
        var remoteEmpty = viewModel.hasEmptyCustomerId()
        var lastPageId: Int = viewModel.getLastPage()

        // The terms screen carries the follow-up: Login if login is needed, else FirstAttribute
        // for an empty customer id, else Normal.
        if (needTermsUpdate) {
            val nextType = if (needsLogin) {
                FirstAgreementActivity.NextType.Login
            } else {
                if (remoteEmpty) {
                    FirstAgreementActivity.NextType.FirstAttribute
                } else {
                    FirstAgreementActivity.NextType.Normal
                }
            }
            TutorialActivity_.intent(this).nextType(nextType).start()
            finish()
            return
        }

        if (needsLogin) {
            openLogin(LoginActivity.LoginType.OtherNeedLogin)
            return
        }

        if (remoteEmpty) {
            openBearShopSelect()
            return
        }

        // Any id other than 20, 30, 40 or 100 opens the tutorial.
        when (lastPageId) {
            20 -> {
                FirstTimeUseConfirmActivity_.intent(this).start()
            }
            30 ->{
                BearShopSelectActivity_.intent(this).start()
            }

            40 -> {
                PointCardConfirmActivity_.intent(this).start()
            }

            100 -> {
                openMainWithPush()
            }

            else -> {
                TutorialActivity_.intent(this).start()
            }
        }
        // One finish covers every branch, including openMainWithPush, which does not finish by
        // itself.
        finish()
    }

    /**
     * Push info is added only when both texts are set. The title becomes the info type and the
     * message the info id, with page index 3.
     */
    private fun openMainWithPush() {
        val intBuilder = MainActivity_.intent(this)

        pushTitle?.let { title ->
            pushMessage?.let { id ->
                intBuilder.setInfoType(title)
                intBuilder.setInfoId(id)
                intBuilder.setShowPageIndex(3)

                // Pushデータを使い終わったタイミングでクリアしておく
                pushMessage = null
                // After clearing, a second call opens main without push info.
                pushTitle = null
            }
        }

        // A plain single-top launch or a nonzero bdash flag also selects page 3, even without push
        // texts.
        if (launchFlags == Intent.FLAG_ACTIVITY_SINGLE_TOP || hasBDashNotification(intent)) {
            intBuilder.setShowPageIndex(3)
        }

        // The two flags are distinct bits, so adding them equals OR-ing them.
        intBuilder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP)

        intBuilder.start()
    }

    private fun openBearShopSelect() {
        BearShopSelectActivity_.intent(this).start()
        finish()
    }

    private fun openLogin(type: LoginActivity.LoginType) {
        LoginActivity_.intent(this).setLoginType(type).start()
        finish()
    }

    private fun openOffline(type: OfflineActivity.OfflineType) {
        startActivity(OfflineActivity.createIntent(this, type))
        finish()
    }

    /**
     * With a point card, main opens in NetWorkError or Offline mode depending on connectivity.
     * Without one, the offline screen opens with the matching type.
     */
    private fun checkNetworkAndOpen() {
        val hasPointCard = viewModel.hasPointCard()
        val isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(this)
        if (hasPointCard) {
            MainActivity_.intent(this).setHomeType(if (isNetWorkAvailable) MainActivity.HomeType.NetWorkError else MainActivity.HomeType.Offline).start()
            finish()
        } else {
            openOffline(if (isNetWorkAvailable) OfflineActivity.OfflineType.NetWorkError else OfflineActivity.OfflineType.Offline)
        }
    }

    /**
     * Only Maintenance, EndOfService and ForceUpdate are accepted, and any other type throws. The
     * status fetch starts for each of them, but only Maintenance waits for its result.
     */
    private fun handleHomeType(homeType: MainActivity.HomeType) {
        // ステータス情報を読み込む
        viewModel.fetchServiceStatus()

        when (homeType) {

            MainActivity.HomeType.Maintenance -> {
                // A null response or a null field falls back to the bundled maintenance strings.
                viewModel.serviceStatusEvent.observe(this@SplashActivity, Observer { response ->
                    val title = response?.title
                            ?: this@SplashActivity.getString(R.string.maintenance_error_description)
                    val message = response?.message
                            ?: this@SplashActivity.getString(R.string.maintenance_error_message)
                    this@SplashActivity.openHome(homeType,
                            title,
                            message)
                })
            }

            MainActivity.HomeType.EndOfService,
            MainActivity.HomeType.ForceUpdate -> {
                openHome(homeType, null, null)
            }

            else -> {
                throw IllegalArgumentException("unsupported homeType:$homeType")
            }
        }
    }

    /**
     * Without a point card, the standalone maintenance screen opens. With one, main opens in the
     * given mode and receives the same texts through different setters.
     */
    private fun openHome(homeType: MainActivity.HomeType, title: String?, message: String?) {
        if (!viewModel.hasPointCard()) {
            MaintenanceActivity_.intent(this)
                    .setHomeType(homeType)
                    .setTitle(title)
                    .setMessage(message)
                    .start()
            finish()
        } else {
            MainActivity_.intent(this)
                    .setHomeType(homeType)
                    .setMaintenanceTitle(title)
                    .setMaintenanceMessage(message)
                    .start()
            finish()
        }
    }

    /**
     * Only code 1, the one checkPermission passes, triggers loading. grantResults are not read, so
     * loading starts one second later either way.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            window.decorView.postDelayed({
                startLoadData()
            }, 1000)
        }
    }

    /**
     * Unlisted codes and null leave the screen unchanged. Example: status 6 with terms current
     * opens login as SessionsExpired, while 10 opens it as UserNotFound.
     */
    private fun routeStatusCode(status: Int?) {
        when (status) {
            1, 2, 7 -> {
                handleHomeType(MainActivity.HomeType.Maintenance)
                return
            }
            5 -> {
                handleHomeType(MainActivity.HomeType.ForceUpdate)
                return
            }
            100 -> {
                checkNetworkAndOpen()
                return
            }
            8 -> {
                handleHomeType(MainActivity.HomeType.EndOfService)
                return
            }
            9, 6, 10 -> {
                // If the terms need updating, the tutorial comes first and carries the login
                // reason as its next type.
                val needTermsUpdate = viewModel.isTermsUpdated()
                if (needTermsUpdate) {
                    val nextType = if (status == 10) FirstAgreementActivity.NextType.LoginWithNeedReinstall else FirstAgreementActivity.NextType.LoginWithSessionExpired
                    TutorialActivity_.intent(this).nextType(nextType).start()
                    finish()
                } else {
                    openLogin(if (status == 10) LoginActivity.LoginType.UserNotFound else LoginActivity.LoginType.SessionsExpired)
                }
                return
            }
        }
    }

    /**
     * Single-top alone logs nothing. New-task alone logs a local-push open, and their sum logs a
     * push open keyed by pushMessage. Any other value, including null, looks for a bdash launch
     * instead.
     */
    private fun trackPushLaunch(flags: Int?, intent: Intent?) {
        when (flags) {
            Intent.FLAG_ACTIVITY_SINGLE_TOP -> {
                // バックグラウンドに元々存在していたアプリが起動した場合
                return
            }
            Intent.FLAG_ACTIVITY_NEW_TASK -> {
                // Local pushを受信して起動した場合
                analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.LOCAL_PUSH,
                        GoogleAnalyticsUtils.TrackActions.OPEN,
                        "CHECKIN",
                        dimensions = mapOf(22 to "$localPushParam"))
            }
            Intent.FLAG_ACTIVITY_SINGLE_TOP + Intent.FLAG_ACTIVITY_NEW_TASK -> {
                // Push経由で起動した場合
                analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.PUSH,
                        GoogleAnalyticsUtils.TrackActions.OPEN     ,
                        pushMessage,
                        dimensions = mapOf(28 to "$pushMessage"))

            }
            else -> {
                if (hasBDashNotification(intent) && (intent != null)) {
                    val launchParam = intent.getStringExtra("bdash_launch_param")
                    // When the bdash_launch_param string is absent, nothing is tracked.
                    launchParam?.let { param ->
                        bDashUtils.trackPushOpen(param)
                    }
                }
            }
        }
    }

    /**
     * A null intent and an absent extra both read as 0, so neither counts as a notification.
     */
    private fun hasBDashNotification(intent: Intent?): Boolean {
        val isBDashNotification = ((intent?.getIntExtra("bdash_launch_notification", 0) ?: 0) != 0)

        return isBDashNotification
    }

    companion object
}
