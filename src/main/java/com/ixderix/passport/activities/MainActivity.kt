/*
 * Runs the app's five-tab home screen: a bottom bar switches the shop, coupon, home, notice and
 * setting fragments, which are kept in one array indexed by tab position, and the toolbar title
 * and menu items follow the selected tab. initViews builds the tabs first, then binds three view
 * models whose LiveData observers turn most events into popups queued with
 * mainViewModel.pushPopup. Queued popups come back one at a time through showPopup, guarded by
 * popupShowing, and leave the queue only when their dialog reports removal. Check-in, QR scan,
 * notice badge and theme flows start here, and every HomeType other than Normal hides the bar and
 * the menus.
 */
package com.ixderix.passport.activities

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.view.common.CommonBottomBar
import cn.quarovik.javelin.view.common.CommonBottomBarTab

import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.IHomeMenuSettings
import com.ixderix.passport.base.MainPopupActivity
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.extensions.isNotificationChannelEnabled
import com.ixderix.passport.extensions.checkAndRequestPermission
import com.ixderix.passport.fragments.dialog.CheckInDialog
import com.ixderix.passport.fragments.dialog.ConnaissligneDialog
import com.ixderix.passport.fragments.dialog.CouponAvailableShopsDialog
import com.ixderix.passport.fragments.dialog.CreditCardUpgradeCompleteDialog
import com.ixderix.passport.fragments.dialog.NoticeDialog
import com.ixderix.passport.screen.dialog.RankUpgradeDialog
import com.ixderix.passport.fragments.main.coupon.CouponFragment
import com.ixderix.passport.fragments.main.coupon.CouponFragment_
import com.ixderix.passport.fragments.main.notice.NoticeFragment
import com.ixderix.passport.fragments.main.notice.NoticeFragment_
import com.ixderix.passport.fragments.main.passport.PassportFragment
import com.ixderix.passport.fragments.main.passport.PassportFragment_
import com.ixderix.passport.fragments.main.setting.SettingFragment
import com.ixderix.passport.fragments.main.setting.SettingFragment_
import com.ixderix.passport.fragments.main.shop.ShopFragment
import com.ixderix.passport.fragments.main.shop.ShopFragment_
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.CampaignCodeCouponResult
import com.ixderix.passport.models.CouponAvailableShopsQueue
import com.ixderix.passport.models.CreditCardUpgradeAlreadyExistQueue
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.RegisterDialogQueue
import com.ixderix.passport.models.UnreadPopupsQueue
import com.ixderix.passport.models.CheckInResultModel
import com.ixderix.passport.models.CreditCardError
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.PopupsModel
import com.ixderix.passport.models.response.PopupsResponse
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.NoticePref_
import com.ixderix.passport.utils.NotificationUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.MainViewModel
import com.ixderix.passport.viewmodels.NoticeViewModel
import com.ixderix.passport.viewmodels.PassportViewModel
import com.ixderix.passport.views.OnPopupDismissListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.zxing.integration.android.IntentIntegrator

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.ViewById
import org.androidannotations.api.UiThreadExecutor

import timber.log.Timber

@EActivity
open class MainActivity : MainPopupActivity() {

    /**
     * Toolbar titles by tab position. The order must match the tabs added in setupBottomBar and
     * the fragments array, because changeTitle indexes all three with the same position.
     */
    private val tabTitleResIds = arrayOf(
        R.string.home_tab_shop
        , R.string.home_tab_coupon
        , R.string.home_tab_home
        , R.string.home_tab_notice
        , R.string.home_tab_setting
    )

    /**
     * Posts and builds the unread-notice system notification in updateNoticeBadge.
     */
    @Bean
    lateinit var notificationUtils: NotificationUtils

    /**
     * Synced in registerPushToken before the token is read, then used to track push token,
     * check-in and home start events.
     */
    @Bean
    lateinit var bDashUtils: BDashTrackerUtils

    /**
     * infoType and infoId are handed to the notice tab once in setupBottomBar and then set to
     * null, so a later run of setupBottomBar does not pass the same notice again.
     */
    @Extra
    @JvmField
    var infoType: String? = null
    @Extra
    @JvmField
    var infoId: String? = null
    @Extra
    @JvmField
    var extraHomeMessage: String? = null

    @Extra
    @JvmField
    var extraUrl: String? = null

    @Extra
    @JvmField
    var maintenanceTitle: String? = null
    @Extra
    @JvmField
    var maintenanceMessage: String? = null

    @ViewById
    lateinit var bottomBar: CommonBottomBar

    /**
     * Assigned in initViews only after setupBottomBar has run. onShopChanged, onResume and the
     * Connaissligne dialog read it, so none of them may run before initViews.
     */
    private lateinit var appPref: AppPref_
    private lateinit var noticePref: NoticePref_
    /**
     * The three view models are lateinit and are set in observeViewModels. Any path that reads
     * mainViewModel before initViews reaches that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var noticeViewModel: NoticeViewModel
    private lateinit var passportViewModel: PassportViewModel

    /**
     * Set in onCreateOptionsMenu. They stay null before that, or when the toolbar menu lacks the
     * id. Every use goes through ?., so calls made before the menu exists do nothing.
     */
    private var qrMenuItem: MenuItem? = null
    private var shopSelectMenuItem: MenuItem? = null
    private var shopMenuItem: MenuItem? = null

    /**
     * Holds the latest rank-up dialog so onOpenRankUpProgram can close it. In the type 3 chain it
     * is overwritten by the second dialog.
     */
    private var rankUpgradeDialog: RankUpgradeDialog? = null
    private var connaissligneDialog: ConnaissligneDialog? = null

    // true after onSaveInstanceState until onRestoreInstanceState
    private var stateSaved: Boolean = false

    /**
     * Tab fragments by bar position: 0 shop, 1 coupon, 2 passport home, 3 notice, 4 setting. They
     * are filled in setupBottomBar and are all null before that. The casts with as? and the ?.
     * calls elsewhere let early calls pass over the nulls.
     */
    val fragments: Array<SBaseLoadingFragment?> = arrayOfNulls(5)

    @Extra
    @JvmField
    @InstanceState
    var pageIndex: Int = 2

    /**
     * Normal enables the bar, the menus, location watching and the check-in bar. onHomeTypeChanged
     * replaces it with the view model's value.
     */
    @Extra
    @JvmField
    var homeType: HomeType = HomeType.Normal

    /**
     * Non-null only while loadingState is true. The null check keeps a second true from stacking
     * another dialog.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        /**
         * Kept in the companion object, so the flag is shared by every MainActivity instance for
         * the life of the process. Nothing resets it, so the unread-notice notification is posted
         * at most once per process, even across activity recreation.
         */
        private var unreadNoticeNotified = false
    }

    /**
     * Binds each view model's LiveData with this activity as lifecycle owner, so the observers
     * stop with it. mainViewModel is assigned before the passport observers are registered, and
     * those observers call mainViewModel.pushPopup when they fire.
     */
    private fun observeViewModels() {
        noticeViewModel =
            ViewModelUtils.getViewModel(this@MainActivity, NoticeViewModel::class.java)
                .also { model ->
                    model.unreadMessageCountEvent.observe(this, Observer {
                        // The notice and passport view models both feed the same badge and the
                        // notice fragment's value, so whichever emits last decides what is shown.
                        updateNoticeBadge(it)
                        (fragments[3] as? NoticeFragment)?.setDimensionValue(it)
                    })
                }
        mainViewModel =
            ViewModelUtils.getViewModel(this@MainActivity, MainViewModel::class.java)
                .also { model ->

                    model.observeData(this)

                    model.getUpdateCheckInEvent().observe(this, Observer {
                        Timber.d("CheckIn UI isShown:$it")
                        // The check-in bar shows only when the event asks for it, home is Normal
                        // and online, and the setting tab (4) is not selected. A null event hides
                        // it. Example: show is true while tab 4 is selected, so the result is
                        // GONE.
                        val isShow = it != null
                                && it.show
                                && this@MainActivity.isNetworkHomeAvailable()
                                && homeType == HomeType.Normal
                                && findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition != 4
                        findViewById<RelativeLayout>(R.id.rl_check_in_container).visibility =
                            if (isShow) View.VISIBLE else View.GONE
                    })

                    model.getCheckInResultEvent().observe(this, Observer {
                        hideProgress()
                        // A non-null result completes the check-in: the shop id and points are
                        // tracked, check-in is disabled, and the time is recorded for the shop
                        // chosen in checkIn. A null result only hides the progress.
                        if (it != null) {
                            val dimensions = mapOf(
                                22 to it.shopId,
                                25 to it.point.toString()
                            )
                            googleAnalytics.trackScreen(
                                TrackScreens.COMPLETED_CHECK_IN,
                                dimensions
                            )
                            model.disableCheckIn()
                            // pendingShopId is set in checkIn and cleared either here or in
                            // showRestError on error 4141. Whichever of the two comes first
                            // records the time, and the other finds null.
                            pendingShopId?.also { id -> model.recordCheckInTime(id) }
                            pendingShopId = null
                        }
                    })

                    // Popups pushed with pushPopup reach the screen through this event. showPopup
                    // itself refuses to show two at once.
                    model.getPopupEvent().observe(this, Observer { showPopup(it) })
                    // Unread popup data requested by checkPopups is wrapped and queued like any
                    // other popup.
                    model.getPopupsResponseData().observe(this, Observer {
                        if (it != null) {
                            enqueuePopup(UnreadPopupsQueue(it))
                        }
                    })
                }

        passportViewModel =
            ViewModelUtils.getViewModel(this@MainActivity, PassportViewModel::class.java)
                .also { model ->
                    model.unreadCountEvent.observe(this, Observer {
                        updateNoticeBadge(it)
                        (fragments[3] as? NoticeFragment)?.setDimensionValue(it)
                    })

                    // Customer info decides the special theme in applyShopTheme, so each change
                    // re-themes the menu items and the tab icons.
                    model.customerInfo.observe(this, Observer {
                        refreshMenuTheme()
                    })

                    model.inBoundStatus.observe(this, Observer {
                        Timber.d("MainActivity.showDialogEvent - $it, currentDialog:${currentDialog}")
                        // Status 0 or 1 queues the register popup, but only while no register
                        // dialog is open. currentDialog is set by showRegisterUserDialog until
                        // that dialog closes. customerInfo is read with !!, so customer info must
                        // already be loaded when this status arrives.
                        if ((it == 0 || it == 1) && currentDialog == null) {
                            Timber.d("MainActivity.showDialogEvent - createRegisterDialogQueue : ")
                            mainViewModel.pushPopup(
                                RegisterDialogQueue(
                                    passportViewModel.customerInfo.value!!
                                )
                            )
                        }
                    })
                    model.rankUpgradeData.observe(this, Observer {
                        // An upgradeType of 0 means no rank-up popup. Any other type queues one.
                        // clearRakuten runs on every emission, null included.
                        if (it != null && it.upgradeType != 0) {
                            mainViewModel.pushPopup(
                                HomePopupQueue.RupsRankUpQueue(it)
                            )
                        }
                        mainViewModel.clearRakuten()
                    })
                    model.cardTypeEvent.observe(this, Observer {
                        // Any card type event queues the disabled-card popup with a null code.
                        // errorEvent, by contrast, passes the error's own code.
                        mainViewModel.pushPopup(
                            HomePopupQueue.CreditCardDisabledQueue(null)
                        )
                    })
                    model.loadingState.observe(this, Observer {
                        // true builds a non-cancelable spinner once. false or null cancels it and
                        // clears the field, so the next true builds a fresh dialog.
                        if (it == true) {
                            if (progressDialog == null) {
                                progressDialog =
                                    ProgressDialog(this, R.style.CommonProgressDialog).apply {
                                        isIndeterminate = true
                                        setProgressStyle(ProgressDialog.STYLE_SPINNER)
                                        setMessage(getString(R.string.common_progress_message))
                                        setCancelable(false)
                                    }
                                progressDialog?.show()
                            }
                        } else {
                            progressDialog?.cancel()
                            progressDialog = null
                        }
                    })
                    model.customerIdEvent.observe(this, Observer {
                        // The emitted customer id is carried into the upgrade-complete popup,
                        // which showPopup shows through the queue's own showDialog.
                        mainViewModel.pushPopup(
                            HomePopupQueue.CreditCardUpgradeCompleteQueue(it)
                        )
                    })

                    model.errorEvent.observe(this, Observer {
                        // Only the Disabled and AlreadyExistType errors queue a popup. Any other
                        // CreditCardError is ignored here.
                        if (it is CreditCardError.Disabled) {
                            mainViewModel.pushPopup(
                                HomePopupQueue.CreditCardDisabledQueue(it.code)
                            )
                        } else if (it is CreditCardError.AlreadyExistType) {
                            mainViewModel.pushPopup(
                                CreditCardUpgradeAlreadyExistQueue(it)
                            )
                        }
                    })
                }

        // Registered after all three view models exist. Each new home type re-applies the bar
        // visibility and redraws the toolbar through onHomeTypeChanged.
        mainViewModel.getHomeTypeEvent().observe(this, Observer {
            onHomeTypeChanged()
        })
    }

    /**
     * Builds the five tabs and wires selection to fragment switching. When the fragment manager
     * already holds a ShopFragment_, as after recreation, the five existing fragments are looked
     * up and reused. Otherwise new ones are built and passed to showFragments with pageIndex, and
     * the bar gets pageIndex as its initial position.
     */
    private fun setupBottomBar() {
        val shopFragment = findFragment(ShopFragment_::class.java)
        if (shopFragment != null) {
            fragments[0] = shopFragment
            fragments[1] = findFragment(CouponFragment_::class.java)
            fragments[2] = findFragment(PassportFragment_::class.java)
            fragments[3] = findFragment(NoticeFragment_::class.java)
            fragments[4] = findFragment(SettingFragment_::class.java)
        } else {
            fragments[0] = ShopFragment_.builder().build()
            fragments[1] = CouponFragment_.builder().build()
            fragments[2] = PassportFragment_.builder().build()
            fragments[3] = NoticeFragment_.builder().build()
            fragments[4] = SettingFragment_.builder().build()
            showFragments(
                R.id.content_frame, pageIndex,
                fragments[0]!!,
                fragments[1]!!,
                fragments[2]!!,
                fragments[3]!!,
                fragments[4]!!
            )
            // Only the fresh case sets the initial position here. The delayed task at the end
            // selects pageIndex in both cases.
            findViewById<CommonBottomBar>(R.id.bottom_bar)
                .setInitedItemPosition(pageIndex)
        }

        // Hand the notice extras to the notice tab once, then clear them
        (fragments[3] as? NoticeFragment)?.setPendingNotice(infoType, infoId)
        infoId = null
        infoType = null

        val contextC = this@MainActivity
        // Tabs are added in the index order used by fragments, tabTitleResIds and every getTab
        // call: shop 0, coupon 1, passport 2, notice 3, setting 4. Changing the order here breaks
        // all those lookups.
        val shopTab =
            CommonBottomBarTab(
                contextC,
                R.drawable.ic_store_active,
                R.drawable.ic_store,
                resources.getString(R.string.home_tab_shop)
            )
        val couponTab =
            CommonBottomBarTab(
                contextC,
                R.drawable.ic_coupon_active,
                R.drawable.ic_coupon,
                resources.getString(R.string.home_tab_coupon)
            )
        // The passport tab uses the same icon selected and unselected. Its look comes from the
        // gradient image added below and from its white title.
        val passportTab =
            CommonBottomBarTab(
                contextC,
                R.drawable.ic_home,
                R.drawable.ic_home,
                resources.getString(R.string.home_tab_home)
            )
        val noticeTab =
            CommonBottomBarTab(
                contextC,
                R.drawable.ic_info_active,
                R.drawable.ic_info,
                resources.getString(R.string.home_tab_notice)
            )
        val settingTab =
            CommonBottomBarTab(
                contextC,
                R.drawable.ic_setting_active,
                R.drawable.ic_setting,
                resources.getString(R.string.home_tab_setting)
            )

        // The gradient image goes in as child 0 of the passport tab. showActiveIcons and
        // showNormalIcons find it with getChildAt(0), so no other view may be inserted in front of
        // it.
        val btnHome = ImageView(passportTab.context)
        val buttonLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        btnHome.setImageResource(R.drawable.tabbar_home_gradient)
        passportTab.addView(btnHome, 0)

        findViewById<CommonBottomBar>(R.id.bottom_bar).apply {
            addTab(shopTab, 0, 1.0f)
            addTab(couponTab, 0, 1.0f)
            addTab(passportTab, 0, 1.4f)
            addTab(noticeTab, 0, 1.0f)
            addTab(settingTab, 0, 1.0f)
            // The passport title stays white in both states. changeTitleFor restores this after it
            // recolors all the tabs.
            passportTab.setTitleSelectColor(Color.WHITE)
            passportTab.setTitleUnSelectColor(Color.WHITE)

            setOnTabSelectedListener(object : CommonBottomBar.OnTabSelectedListener {
                override fun onTabReselected(position: Int) {
                }

                override fun onTabSelected(position: Int, lastPosition: Int) {
                    // Selecting a tab shows its fragment and hides the previous one, refreshes it
                    // (which may also check popups), redraws the toolbar for the new position, and
                    // tells the view model the tab changed.
                    switchFragment(fragments[position], fragments[lastPosition])
                    refreshTab(position)
                    changeTitle(position)
                    mainViewModel.onTabChanged()
                }

                override fun onTabUnselected(position: Int) {
                    // The tab being left is told it is no longer visible. The fragment hiding
                    // itself happens in switchFragment.
                    fragments[position]?.updateVisibility(false)
                }
            })
        }
        // Posted on the UI thread 200 ms later under the task id "pageIndex", the same id the
        // other delayed tab switches use. It runs after initViews has returned, so changeTitle may
        // already read mainViewModel for tabs 0 and 1. refreshTab and changeTitle are called
        // directly here.
        UiThreadExecutor.runTask("pageIndex", Runnable {
            findViewById<CommonBottomBar>(R.id.bottom_bar)
                .setCurrentItem(pageIndex)
            refreshTab(pageIndex)
            changeTitle(pageIndex)
        }, 200L)
    }

    private fun refreshMenuTheme() {
        // The last shown shop id is passed along, but applyShopTheme only logs it; the theme
        // depends on the customer.
        applyShopTheme(mainViewModel.getLastShownShopId())
    }

    private fun initPreferences() {
        // Stores page 100 as the last page through Utils.updateLastPage on a fresh AppPref.
        Utils.updateLastPage(AppPref(applicationContext), 100)
    }

    private fun selectCouponTab() {
        Timber.d("selectCouponTab")
        // Does nothing when the coupon tab is already selected. Otherwise it selects tab 1 after
        // 500 ms and redraws the title, without calling refreshTab itself.
        if (findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition != 1) {
            UiThreadExecutor.runTask("pageIndex", Runnable {
                findViewById<CommonBottomBar>(R.id.bottom_bar).setCurrentItem(1)
                changeTitle(1)
            }, 500L)
        }
    }

    private fun registerPushToken() {
        // bDashUtils.sync runs before the token request. The token arrives asynchronously, and
        // only on success is it handed to mainViewModel.sendPushToken and tracked. A failed
        // request does nothing.
        bDashUtils.sync()

        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId.addOnSuccessListener { instanceIdResult ->
            mainViewModel.sendPushToken(instanceIdResult.token)
            bDashUtils.trackEvent(
                BDashTrackerUtils.TrackCategory.PUSH_TOKEN,
                BDashTrackerUtils.TrackAction.RECEIVE_TOKEN,
                "プッシュトークン",
                instanceIdResult.token
            )
        }
    }

    private fun startWatchLocation() {
        Timber.d("startWatchLocation")
        // Location watching is started in onResume only in Normal home, and stopped in every
        // onPause.
        mainViewModel.startWatchLocation()
    }

    private fun stopWatchLocation() {
        Timber.d("stopWatchLocation")
        mainViewModel.stopWatchLocation()
    }

    /**
     * Shop of the check-in in flight. It is set in checkIn and consumed by the result observer or
     * by error 4141 in showRestError.
     */
    private var pendingShopId: String? = null

    private fun checkIn() {
        // Cleared first so a check-in that stops at a failed condition leaves no shop behind.
        pendingShopId = null

        // Conditions are checked in order and the first failure wins. isNonRealMember false shows
        // the register dialog. Missing permission shows the location dialog. Location off shows
        // the same dialog and also tracks a GPS-off event. Only after all three pass is a shop
        // looked up at the current location. With no shop found, nothing happens and pendingShopId
        // stays null.
        when {
            !mainViewModel.isNonRealMember() ->
                showRegisterDialog()
            !mainViewModel.hasLocationPermission() ->
                HomePopupQueue.LocationMissingQueue().showDialog(this) {}
            !mainViewModel.isLocationEnabled() -> {
                googleAnalytics.trackEvent(
                    currentTrackScreen,
                    TrackActions.DIALOGUE_ERROR_GPS_OFF
                )
                HomePopupQueue.LocationMissingQueue().showDialog(this) {}
            }
            else -> {
                mainViewModel.findShopAtCurrentLocation()
                    ?.also { result ->
                        bDashUtils.trackEvent(
                            BDashTrackerUtils.TrackCategory.CHECK_IN,
                            BDashTrackerUtils.TrackAction.BUTTON_CHECK_IN,
                            "チェックイン",
                            result.shopId!!
                        )

                        pendingShopId = result.shopId
                        // The second argument is whether the home tab (2) is selected when the
                        // check-in is sent.
                        mainViewModel.checkIn(
                            result,
                            findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition == 2
                        )
                    }
            }
        }
    }

    @Click
    fun onCheckInButtonClick() {
        // The check-in event is read again at click time. If it no longer asks to show, the click
        // only disables check-in instead of starting one.
        Exclusive.getInstance().execute(Runnable {
            val screen = currentTrackScreen
            val checkInInfo = mainViewModel.getUpdateCheckInEvent().value
            if (checkInInfo != null && checkInInfo.show) {
                googleAnalytics.trackEvent(
                    screen,
                    TrackActions.BUTTON_CHECKIN,
                    checkInInfo.shopId
                )
                checkIn()
            } else {
                mainViewModel.disableCheckIn()
            }
        })
    }

    @Click
    fun onNotCheckInButtonClick() {
        val screen = currentTrackScreen
        val checkInInfo = mainViewModel.getUpdateCheckInEvent().value
        // The refusal is tracked with whatever shop id the event holds, null if none, and check-in
        // is disabled either way.
        googleAnalytics.trackEvent(
            screen,
            TrackActions.BUTTON_NOT_CHECKIN,
            checkInInfo?.shopId
        )
        mainViewModel.disableCheckIn()
    }

    // 513: camera permission request code
    private fun hasCameraPermission(): Boolean {
        // A false result ends startQrScan. The answer to request 513 in onRequestPermissionsResult
        // calls startQrScan again when the permission was granted.
        return checkAndRequestPermission(
            this, android.Manifest.permission.CAMERA,
            513
        )
    }

    private fun startQrScan() {
        // No scan starts until customer info is loaded.
        if (!mainViewModel.hasCustomerInfo()) return

        if (hasCameraPermission()) {
            val integrator = IntentIntegrator(this)
            integrator.setCaptureActivity(QRCodeScanActivity_::class.java)
            integrator.setBeepEnabled(false)
            integrator.setDesiredBarcodeFormats("QR_CODE")
            // Request code 514 routes the scan result to onActivityResult. The inbound flag
            // travels to QRCodeScanActivity_ as an extra.
            integrator.setRequestCode(514)
            integrator.addExtra(
                "extra_is_bound_key",
                mainViewModel.isInBound()
            )
            integrator.initiateScan()
        }
    }

    private fun <T : Fragment> findFragment(clazz: Class<T>): T? {
        // Matches by exact class name, so a ShopFragment_ is found only by passing ShopFragment_.
        // With several matches, the last one in the manager's list wins. The unchecked cast holds
        // because the class names are equal.
        return supportFragmentManager.fragments.lastOrNull { it.javaClass.name == clazz.name } as? T
    }

    /**
     * A tab that getTab does not return is skipped through ?..
     */
    private fun setTabIcons(position: Int, selectIcon: Int, unSelectIcon: Int) {
        val tab = findViewById<CommonBottomBar>(R.id.bottom_bar).getTab(position)
        tab?.setSelectIcon(selectIcon)
        tab?.setUnSelectIcon(unSelectIcon)
    }

    /**
     * Swaps the special icons on every tab but 2. Tab 2 has no icon pair to change; its gradient
     * image at child 0 is swapped for the special version.
     */
    fun showActiveIcons() {
        setTabIcons(0, R.drawable.ic_store_active_special, R.drawable.ic_store_special)
        setTabIcons(1, R.drawable.ic_coupon_special_active, R.drawable.ic_coupon_special)
        setTabIcons(3, R.drawable.ic_info_active_special, R.drawable.ic_info_special)
        setTabIcons(4, R.drawable.ic_setting_special_active, R.drawable.ic_setting_special)
        (findViewById<CommonBottomBar>(R.id.bottom_bar).getTab(2)?.getChildAt(0) as? ImageView)?.setImageResource(
            R.drawable.tabbar_home_gradient_special
        )
    }

    fun showNormalIcons() {
        setTabIcons(0, R.drawable.ic_store_active, R.drawable.ic_store)
        setTabIcons(1, R.drawable.ic_coupon_active, R.drawable.ic_coupon)
        setTabIcons(3, R.drawable.ic_info_active, R.drawable.ic_info)
        setTabIcons(4, R.drawable.ic_setting_active, R.drawable.ic_setting)
        (findViewById<CommonBottomBar>(R.id.bottom_bar).getTab(2)?.getChildAt(0) as? ImageView)?.setImageResource(
            R.drawable.tabbar_home_gradient
        )
    }

    private fun setTabTitleColors(position: Int, selectColor: Int, unSelectColor: Int) {
        findViewById<CommonBottomBar>(R.id.bottom_bar)
            .getTab(position)?.setTitleSelectColor(selectColor)
        findViewById<CommonBottomBar>(R.id.bottom_bar)
            .getTab(position)?.setTitleUnSelectColor(unSelectColor)

    }

    /**
     * Applies the menu items and the toolbar title for a tab position. isShowMenu defaults to
     * isNetworkHomeAvailable(), evaluated on each call. The menu items follow the tab fragment's
     * IHomeMenuSettings only in Normal home, with isShowMenu true and the fragment present.
     * Otherwise all three are hidden, and the passport fragment is told to hide its menu icons.
     */
    private fun changeTitle(position: Int, isShowMenu: Boolean = isNetworkHomeAvailable()) {
        val settings = fragments.getOrNull(position) as? IHomeMenuSettings

        if (homeType == HomeType.Normal && isShowMenu && settings != null) {

            qrMenuItem?.isVisible = settings.isQrMenuVisible
            shopSelectMenuItem?.isVisible = settings.isShopSelectMenuVisible
            shopMenuItem?.isVisible = settings.isShopMenuVisible

            (fragments[2] as? PassportFragment)?.updateMenuIcons(true)
        } else {
            qrMenuItem?.isVisible = false
            shopSelectMenuItem?.isVisible = false
            shopMenuItem?.isVisible = false

            (fragments[2] as? PassportFragment)?.updateMenuIcons(false)
        }

        // toolbar!! requires the toolbar to be set before any call. initViews calls this for tab 2
        // before setupBottomBar, while fragments are still null, so that first call hides the
        // menus and shows the plain home title.
        val toolbar = toolbar!!
        val toolbarLayout = toolbar.findViewById<LinearLayout>(R.id.toolbar_custom_layout)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        val toolbarSubtitle = toolbar.findViewById<TextView>(R.id.toolbar_subtitle)
        // Tabs 0 and 1 use the custom layout with the last shown shop's name, falling back to the
        // tab name. Tab 1 adds the tab name as a subtitle. Every other tab uses the plain action
        // bar title and hides the custom layout.
        when (position) {
            0 -> {
                supportActionBar?.setDisplayShowTitleEnabled(false)
                // The listener is replaced on each call and cleared for tab 1. On tab 0, tapping
                // the title loads the last shown shop's page in the shop fragment.
                toolbarTitle.setOnClickListener {
                    (fragments[0] as ShopFragment).loadUrl(mainViewModel.findLastShownShop()?.shopUrl)
                }
                toolbarTitle.text = mainViewModel.findLastShownShop()?.fullName  ?: resources.getString(tabTitleResIds[position])
                toolbarLayout.visibility = View.VISIBLE
                toolbarSubtitle.visibility = View.GONE
            }
            1 -> {
                supportActionBar?.setDisplayShowTitleEnabled(false)
                toolbarTitle.setOnClickListener(null)
                toolbarTitle.text = mainViewModel.findLastShownShop()?.fullName  ?: resources.getString(tabTitleResIds[position])
                toolbarSubtitle.text = resources.getString(tabTitleResIds[position])
                toolbarLayout.visibility = View.VISIBLE
                toolbarSubtitle.visibility = View.VISIBLE
            }
            else -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)
                toolbar.title = resources.getString(tabTitleResIds[position])
                toolbarLayout.visibility = View.GONE
            }
        }
    }

    private fun showCheckInDialog(
        checkResultModel: CheckInResultModel,
        listener: OnPopupDismissListener
    ) {
        // Dismissing the check-in dialog always reports the popup as removed.
        CheckInDialog.newInstance(checkResultModel)
            .apply {
                setDismissListener(DialogInterface.OnDismissListener {
                    listener.onDismiss(true)
                })
            }
            .show(supportFragmentManager, "startCheckIn")
    }

    /**
     * Asks whether to move from the last shown shop to the checked-in one. Confirming switches the
     * shop and themes the screen; cancelling only tracks the choice. Either way, dismissal reports
     * the popup as removed.
     */
    private fun showChangeShopDialog(
        checkinResultModel: CheckInResultModel,
        listener: OnPopupDismissListener
    ) {
        val baseString = getString(R.string.check_in_confirm_to)
        val shopNames: MutableList<String?> = ArrayList()
        shopNames.add(mainViewModel.findLastShownShop()?.fullName.toString())
        shopNames.add(checkinResultModel.shopName)
        // The format gets the current shop's name first and the checked-in shop's name second.
        val confirmToStr = String.format(baseString, *(shopNames.toTypedArray()))
        val confirmMessage = StringBuilder().apply {
            append(getString(R.string.check_in_confirm_message)).append("\n\n").append(confirmToStr)
        }
        DialogUtils.showConfirm(
            this,
            confirmMessage.toString(),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                googleAnalytics.trackEvent(
                    TrackScreens.COMPLETED_CHECK_IN,
                    TrackActions.DIALOGUE_BUTTON_CHANGE_STORE,
                    checkinResultModel.shopId,
                    mapOf(15 to checkinResultModel.shopId)
                )
                // Confirming saves and applies the new shop, re-themes, and then selects the shop
                // tab after 200 ms unless it is already selected.
                onShopChanged(checkinResultModel.shopId)
                applyShopTheme(checkinResultModel.shopId)
                val currentTab = findViewById<CommonBottomBar>(R.id.bottom_bar)
                if (currentTab.currentItemPosition != 0) {
                    UiThreadExecutor.runTask("pageIndex", Runnable {
                        findViewById<CommonBottomBar>(R.id.bottom_bar).setCurrentItem(0)
                        refreshTab(0)
                        changeTitle(0)
                    }, 200L)
                }
            }, getString(R.string.check_in_confirm_change_button),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                googleAnalytics.trackEvent(
                    TrackScreens.COMPLETED_CHECK_IN,
                    TrackActions.DIALOGUE_BUTTON_NOT_CHANGE_STORE
                )
            },
            getString(R.string.common_cancel_button),
            false,
            DialogInterface.OnDismissListener { listener.onDismiss(true) }
        )
    }

    private fun showCreditCardUpgradeCompleteDialog(
        customerId: String,
        listener: OnPopupDismissListener
    ) {
        // Each of these dialogs reports removal on dismiss, so the popup leaves the queue however
        // the dialog is closed.
        CreditCardUpgradeCompleteDialog.newInstance(customerId)
            .apply {
                setDismissListener(DialogInterface.OnDismissListener { listener.onDismiss(true) })
            }
            .show(supportFragmentManager, "")
    }


    private fun showCreditCardUpgradeAlreadyExistDialog(
        error: CreditCardError.AlreadyExistType,
        listener: OnPopupDismissListener
    ) {
        // Shows the error's own message when it has one, and the fixed already-registered message
        // otherwise.
        DialogUtils.showAlertDialog(
            this,
            getString(R.string.common_error_title),
            error.error.message ?: getString(R.string.common_credit_card_already_registered_messsage),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
            false,
            DialogInterface.OnDismissListener { listener.onDismiss(true) }
        )
    }

    private fun showCouponAvailableShopsDialog(
        response: CampaignCodeCouponResponse,
        listener: OnPopupDismissListener
    ) {
        CouponAvailableShopsDialog.newInstance(response)
            .apply {
                setDismissListener(DialogInterface.OnDismissListener { listener.onDismiss(true) })
            }
            .show(supportFragmentManager, "")
    }

    private fun showRankUpDialog(rankUpgradeData: RankUpgradeData?, listener: OnPopupDismissListener) {

        // Reporting false keeps the rank-up popup queued, because showPopup's listener calls
        // removePopup only on true.
        if (!isResumed()) {
            listener.onDismiss(false)
            return
        }

        val dismiss = DialogInterface.OnDismissListener { listener.onDismiss(true) }
        // applyRankUpgrade runs before the null check, so null data is passed to it as well. Null
        // then reports removal without showing anything.
        mainViewModel.applyRankUpgrade(rankUpgradeData)
        if (rankUpgradeData == null) {
            listener.onDismiss(true)
            return
        }
        val rankUpgradeType = rankUpgradeData.upgradeType
        // Type 1 tracks the jewel rank-up and falls through to show dialog 1. Type 2 tracks the
        // stage rank-up and shows dialog 2. Type 3 tracks both and chains two dialogs. Any other
        // type only reports removal.
        when (rankUpgradeType) {
            1 -> {
                val rankNameEn = rankUpgradeData.afterRankNameEn!!.uppercase()
                googleAnalytics.trackEvent(
                    TrackScreens.HOME_TAB,
                    TrackActions.RANKUP_JEWEL,
                    rankNameEn,
                    mapOf(
                        17 to rankNameEn,
                        18 to rankUpgradeData.afterStage.toString()
                    )
                )
            }
            2    -> googleAnalytics.trackEvent(
                TrackScreens.HOME_TAB,
                TrackActions.RANKUP_STAGE,
                rankUpgradeData.afterStage.toString(),
                mapOf(18 to rankUpgradeData.afterStage.toString())
            )
            3    -> {
                val rankNameEn = rankUpgradeData.afterRankNameEn!!.uppercase()
                googleAnalytics.trackEvent(
                    TrackScreens.HOME_TAB,
                    TrackActions.RANKUP_JEWEL,
                    rankNameEn,
                    mapOf(
                        17 to rankNameEn,
                        18 to rankUpgradeData.afterStage.toString()
                    )
                )
                googleAnalytics.trackEvent(
                    TrackScreens.HOME_TAB,
                    TrackActions.RANKUP_STAGE,
                    rankUpgradeData.afterStage.toString(),
                    mapOf(18 to rankUpgradeData.afterStage.toString())
                )
                // Jewel rank-up first, then the stage rank-up once it is dismissed
                rankUpgradeDialog = DialogUtils.showRankUpDialog(
                    rankUpgradeData,
                    1, supportFragmentManager,
                    DialogInterface.OnDismissListener {
                        // For type 3, dialog 1 opens first, and its dismissal opens dialog 2 with
                        // the shared dismiss listener. Only the second dismissal reports removal,
                        // so popupShowing blocks other popups until both are closed.
                        rankUpgradeDialog = DialogUtils.showRankUpDialog(
                            rankUpgradeData,
                            2, supportFragmentManager, dismiss
                        )
                    }
                )
                return
            }
            else -> {
                listener.onDismiss(true)
                return
            }
        }
        // Reached only for types 1 and 2, because every other branch returns. The upgrade type
        // itself is passed as the dialog type.
        DialogUtils.showRankUpDialog(
            rankUpgradeData,
            rankUpgradeType!!, supportFragmentManager, dismiss
        )
            .also { rankUpgradeDialog = it }
    }

    private fun showRegisterDialog(listener: OnPopupDismissListener? = null) {
        // inBound is only logged here. Inbound customers get the confirm variant and the others
        // get the notice. checkIn calls this with no listener, so that path touches no popup
        // queue.
        val inBound = mainViewModel.isInBound()
        val userType = mainViewModel.getCustomerType()
        Timber.d("showRegisterDialog - userType:$userType, isInbound:$inBound")
        if (mainViewModel.isInBound()) {
            showConfirmRegisterDialog(userType, listener)
        } else {
            showRegisterNotice(userType, listener)
        }
    }

    fun showUnreadPopupDialog(
        data: PopupsResponse?,
        listener: OnPopupDismissListener
    ) {
        // When not resumed, or when no message is unread, removal is reported without showing
        // anything. The unread popup is therefore dropped rather than retried.
        if (!isResumed()) {
            listener.onDismiss(true)
            return
        }
        var popup: PopupsModel? = null
        if (data != null) {
            val messages = data.messages
            if (messages != null) {
                // The first message in list order whose readed flag is false is the one shown.
                for (p in messages) {
                    if (!p.readed) {
                        popup = p
                        break
                    }
                }
            }
        }
        if (popup != null) {
            // notification Screen
            val dimens = if (popup.shopId == "0000") {
                mapOf(
                    22 to "ALL",
                    27 to popup.categoryName.toString(),
                    28 to popup.id.toString()
                )
            } else {
                mapOf(
                    22 to popup.shopId.toString(),
                    27 to "店舗個別",
                    28 to popup.id.toString()
                )
            }
            googleAnalytics.trackScreen(TrackScreens.NOTIFICATION_DIALOGUE, dimens)

            showNoticeDialog(
                popup, { _ ->
                    listener.onDismiss(true)
                }, { url ->
                    val action = when {
                        url.startsWith("http:") || url.startsWith("https:") -> TrackActions.BROWSER
                        url.startsWith("app:") -> TrackActions.APP
                        url.startsWith("tel:") -> TrackActions.PHONE
                        else -> TrackActions.OTHER
                    }
                    googleAnalytics.trackEvent(TrackScreens.NOTIFICATION_DIALOGUE, action, url)
                    TransferUtils.openUrl(this, url)
                },
                supportFragmentManager
            )
        } else {
            listener.onDismiss(true)
        }
    }

    private fun showPopup(popup: HomePopupQueue) {
        // Shows one queued popup at a time. popupShowing stays true until the popup's listener
        // fires, so a popup emitted in the meantime returns here at once. The listener removes the
        // popup from the view model's queue only when it is told the popup was removed.
        if (popupShowing) {
            return
        }
        popupShowing = true
        val listener = object : OnPopupDismissListener {
            override fun onDismiss(isRemovedPopup: Boolean) {
                popupShowing = false
                if (isRemovedPopup) {
                    mainViewModel.removePopup(popup)
                }
            }
        }
        when (popup) {
            is RegisterDialogQueue      -> {
                showRegisterDialog(listener)
            }
            is CouponAvailableShopsQueue -> {
                showCouponAvailableShopsDialog(popup.response, listener)
            }
            is UnreadPopupsQueue              -> {
                val currentItemPosition =
                    findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition
                val fragment = fragments[currentItemPosition]
                // Unread popups need the current tab's fragment to report postLazyLoad true.
                // Otherwise the popup is reported as removed and dropped.
                if ((fragment as? IHomeMenuSettings)?.postLazyLoad == true) {
                    showUnreadPopupDialog(popup.data, listener)
                } else {
                    listener.onDismiss(true)
                }
            }
            is CreditCardUpgradeAlreadyExistQueue -> {
                showCreditCardUpgradeAlreadyExistDialog(
                    popup.error,
                    listener
                )
            }

            else                                          -> {
                // Any other queue type shows itself and passes its own removed flag through.
                popup.showDialog(this) { listener.onDismiss(it) }
            }
        }
    }

    private fun refreshTab(position: Int) {
        refreshTabFragment(position)
    }

    /**
     * Guards showPopup. Only a popup's dismiss listener resets it, so a popup that never reports
     * back blocks every later one.
     */
    private var popupShowing = false

    fun changeTitleFor(selectColor: Int, unSelectColor: Int) {
        // Recolors all five tab titles, then forces tab 2 back to white to keep the passport tab's
        // look.
        for (i in 0..4) {
            setTabTitleColors(i, selectColor, unSelectColor)
        }
        setTabTitleColors(2, Color.WHITE, Color.WHITE)
    }

    fun switchFragment(showFragment: Fragment?, hideFragment: Fragment?) {
        // Passing the same fragment, or a null one, ends the call without a transaction.
        if (showFragment == hideFragment) return

        showFragment ?: return
        hideFragment ?: return

        // show the selected fragment and hide the previous one
        val ft = supportFragmentManager.beginTransaction().show(showFragment).hide(hideFragment)
        // After onSaveInstanceState, commit() throws IllegalStateException. While stateSaved is
        // true the transaction is committed allowing state loss instead.
        if (stateSaved) {
            ft.commitAllowingStateLoss()
        } else {
            ft.commit()
        }
    }

    fun onShopChanged(shopId: String) {
        // Tracks the change and stores the shop as last shown. Then only the selected tab is
        // refreshed: the shop tab reloads its page and the coupon tab its coupons, and both redraw
        // the title. Other tabs get no call here.
        googleAnalytics.trackEvent(
            TrackScreens.STORE_INFORMATION_STORE_CHANGE,
            TrackActions.BUTTON_STORENAME,
            shopId,
            mapOf(15 to shopId)
        )
        appPref.lastShownShopId().put(shopId)
        val item = findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition
        if (item == 0) {
            val shopFragment = fragments[0] as ShopFragment
            shopFragment.updateWebUrl(shopId, false)
            changeTitle(
                findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition
            )
        }
        if (findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition == 1) {
            val couponFragment = fragments[1] as CouponFragment
            couponFragment.refreshCouponsForShop(shopId)
            changeTitle(
                findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition
            )
        }
    }

    fun updateShopFragment(url: String?, isKeepRegist: Boolean) {
        // The cast requires setupBottomBar to have filled slot 0 with a ShopFragment. openUrl
        // routes through here.
        val shopFragment = fragments[0] as ShopFragment
        shopFragment.loadUrl(url, isKeepRegist)
    }

    /**
     * reloadTitle only redraws the toolbar for the selected tab. refreshTitle does the same and
     * also calls mainViewModel.onTabChanged.
     */
    fun reloadTitle(isShowMenu: Boolean = isNetworkHomeAvailable()) {
        changeTitle(
            findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition,
            isShowMenu
        )
    }

    fun onOnlineShopLinkClicked(url: String) {
        googleAnalytics.trackEvent(
            TrackScreens.STORE_INFORMATION_STORE_CHANGE,
            TrackActions.LINK_DMONLINESHOP,
            url
        )
        TransferUtils.openUrl(this, url, true)
    }

    fun refreshTitle(isShowMenu: Boolean) {
        changeTitle(
            findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition,
            isShowMenu
        )
        mainViewModel.onTabChanged()
    }

    fun findCachedViewDummy() {
    }

    fun refreshTabFragment(position: Int) {
        val fragment = fragments[position]
        // The tab fragment is refreshed only when it says it needs it.
        if (fragment != null && fragment.needsRefresh()) {
            fragments[position]?.refresh()
        }
        // The coupon, home and notice tabs (1, 2, 3) also request unread popups when home is
        // Normal and online. The shop and setting tabs never do.
        if ((position == 2 || position == 1 || position == 3) && isNetworkHomeAvailable()) {
            checkPopups()
        }
    }

    /**
     * Special uses the special icons and brown text on all three items; normal uses the plain
     * icons and green text. Missing items or views are skipped through ?.. The QR item's text
     * color is set after the branch, from resId.
     */
    fun applyMenuTheme(isSpecial: Boolean) {
        var resId = 0
        val textView: TextView?
        if (isSpecial) {
            shopSelectMenuItem?.actionView?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_store_special)
            resId = R.color.colorBrownDark
            shopSelectMenuItem?.actionView?.findViewById<TextView>(R.id.text_menu_title)
                ?.setTextColor(ContextCompat.getColor(this, R.color.colorBrownDark))

            shopMenuItem?.actionView?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_menu_special)
            shopMenuItem?.actionView?.findViewById<TextView>(R.id.text_menu_title)
                ?.setTextColor(ContextCompat.getColor(this, R.color.colorBrownDark))

            qrMenuItem?.actionView?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_qr_special)
            textView = qrMenuItem?.actionView?.findViewById(R.id.text_menu_title)
        } else {
            shopSelectMenuItem?.actionView?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_store)
            resId = R.color.colorMediumJungleGreen
            shopSelectMenuItem?.actionView?.findViewById<TextView>(R.id.text_menu_title)
                ?.setTextColor(ContextCompat.getColor(this, R.color.colorMediumJungleGreen))

            shopMenuItem?.actionView?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_menu)
            shopMenuItem?.actionView?.findViewById<TextView>(R.id.text_menu_title)
                ?.setTextColor(ContextCompat.getColor(this, R.color.colorMediumJungleGreen))

            qrMenuItem?.actionView?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_qr)
            textView = qrMenuItem?.actionView?.findViewById(R.id.text_menu_title)
        }

        textView?.setTextColor(ContextCompat.getColor(this, resId))
    }


    override fun showNetworkError(event: AppNetWorkErrorEvent) {
        // The progress is hidden first so a check-in spinner does not outlive the network error.
        hideProgress()
        super.showNetworkError(event)
    }

    override fun showRestError(event: RestErrorEvent) {
        val errorMessage = event.errorMessage
        // Reads the last error of an AppApiError payload. Any other payload gives null.
        val errorModel =
            (errorMessage.customData as? ApiError.AppApiError)?.errors?.lastOrNull()
        // Code 4141 closes the pending check-in the way the result observer does and shows the
        // server's user message. Code 4512 is dropped without a message. Any other code goes to
        // the base handling, but only in Normal home. Example: a payload that is not an
        // AppApiError gives a null model, whose code is not 4512, so Normal home shows the base
        // error.
        if (errorModel != null && errorModel.errorCode == "4141") {
            hideProgress()
            mainViewModel.disableCheckIn()
            pendingShopId?.also { mainViewModel.recordCheckInTime(it) }
            pendingShopId = null

            DialogUtils.showAlertDialog(
                this,
                getString(R.string.common_error_title),
                errorModel.forUserMessage,
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                false
            )
        } else if (errorModel?.errorCode != "4512") {
            if (homeType == HomeType.Normal) {
                super.showRestError(event)
            }
        }
    }

    @Deprecated("")
    fun enqueuePopup(popup: HomePopupQueue) {
        // Only forwards to pushPopup. The popups-response observer and the QR coupon result still
        // call it.
        mainViewModel.pushPopup(popup)
    }

    fun refreshFragment(index: Int) {
        // index is a tab position from 0 to 4. Outside that range the array access throws.
        fragments[index]?.refresh()
    }

    fun hideProgress(index: Int) {
        fragments[index]?.hideProgress()
    }

    @AfterViews
    fun initViews() {
        // Runs once the layout is set. The order matters: the toolbar title comes first, then the
        // tabs, then the preferences and view models. The view-model observers and the delayed tab
        // task need the fragments that setupBottomBar fills.
        setToolbarTitle("")
        // Safe before observeViewModels only because position 2 takes the branch that never reads
        // mainViewModel.
        changeTitle(2)

        setupBottomBar()

        appPref = AppPref_(applicationContext)
        noticePref = NoticePref_(applicationContext)

        observeViewModels()

        initPreferences()

        // Same hiding as onHomeTypeChanged, for a home type that arrives with the launching
        // intent.
        if (homeType != HomeType.Normal) {
            findViewById<CommonBottomBar>(R.id.bottom_bar).visibility = View.GONE
            findViewById<CommonBottomBar>(R.id.bottom_bar).isEnabled = false
            findViewById<View>(R.id.bottom_divider).visibility = View.GONE
        }

        registerPushToken()

        setRefreshing(false)
        // The shop select window gets the view model's shop list. The popup gets the last shown
        // shop's urls, and is skipped when there is no last shop.
        initShopSelectPopupWindow(mainViewModel.getShops(), null, null)
        mainViewModel.findLastShownShop()?.also { info ->
            initPopup(info.shopUrl, info.menuUrl)
        }
    }

    /**
     * Sets the badge on tab 3 for each count. Example: counts 3 then 5 post one notification and
     * set the flag. A count of 0 cancels it. A later count of 2 posts nothing, because the flag is
     * never reset. Below API 26 nothing is posted, but 0 still cancels.
     */
    fun updateNoticeBadge(count: Int) {
        val tabMessage: CommonBottomBarTab = findViewById<CommonBottomBar>(R.id.bottom_bar).getTab(3)
        tabMessage.setUnreadCount(count)

        if (count > 0) {
            if (!unreadNoticeNotified && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The same number serves as the pending intent's request code and as the
                // notification id, so cancel with that number below removes this notification.
                val intent = notificationUtils.createPendingIntent(this, 536870912, null, null, null)
                val message = getString(R.string.notification_exist_unread_notice)
                notificationUtils.showNotification(
                    536870912,
                    null,
                    message,
                    intent
                )
                unreadNoticeNotified = true
            }
        } else {
            NotificationManagerCompat.from(this).cancel(536870912)
        }
    }

    fun updateToolbarColor(color: Int) {
        // color is a resource id. It is stored through SBaseAppCompatActivity's static setter and
        // resolved with ContextCompat for the toolbar title, the subtitle and the custom title.
        SBaseAppCompatActivity.setToolbarTextColor(color)
        toolbar?.setTitleTextColor(ContextCompat.getColor(this, color))
        findViewById<TextView>(R.id.toolbar_subtitle).setTextColor(ContextCompat.getColor(this, color))
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(this, color))
    }

    val isShopTabSelected: Boolean
        get() = findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition == 0

    val isPassportTabSelected: Boolean
        get() = findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition == 2

    fun onRefreshHook() {
    }

    fun getHomeScreenName(): String {
        // Returns the last shown shop id from the view model. onResume passes it to
        // applyShopTheme.
        return mainViewModel.getLastShownShopId()
    }

    override val ignoredErrorCodes: Array<Int>
        get() = arrayOf(
            3, 119, 118, 3, 11, 31, 101, 21, 121, 122, 123
        )

    val currentTrackScreen: TrackScreens
        get() {
            // Maps the selected tab to a tracking screen: 0 gives STORE_INFORMATION, 3 gives
            // NOTICE_LIST, and any other tab gives HOME_TAB.
            return when (findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition) {
                0 -> TrackScreens.STORE_INFORMATION
                3 -> TrackScreens.NOTICE_LIST
                else -> TrackScreens.HOME_TAB
            }
        }

    fun onSelectCouponTab() {
        selectCouponTab()
    }

    fun openRakutenLink() {
        // The sync runs first. The link screen starts with request 512 only when an intent comes
        // back, and onActivityResult handles that code.
        mainViewModel.syncRakuten()

        val intent = RakutenUtils.createLinkIntent(this)
        if (intent != null) {
            startActivityForResult(intent, 512)
        }
    }

    fun openRakutenSettings() {
        RakutenUtils.openSettings(this)
    }

    fun showConnaissligneDialog() {
        // Nothing is shown while not resumed. Each button's work runs through Exclusive. Login and
        // register open their url only when the view model returns one. On dismiss, the isNotShow
        // value is saved to isNotShowConnaissligneDialog.
        if (!isResumed()) return

        connaissligneDialog = ConnaissligneDialog(object :
            ConnaissligneDialog.DialogListener {
            override fun onAboutClicked() {
                Exclusive.getInstance().execute(Runnable {
                    ConnaissligneIntroductionActivity_.intent(this@MainActivity).start()
                })
            }

            override fun onDismissed(isNotShow: Boolean) {
                appPref.isNotShowConnaissligneDialog().put(isNotShow)
            }

            override fun onLoginClicked() {
                Exclusive.getInstance().execute(Runnable {
                    val url = mainViewModel.getLoginUrl()
                    if (url != null) {
                        TransferUtils.openUrl(this@MainActivity, url)
                    }
                })
            }

            override fun onRegisterClicked() {
                Exclusive.getInstance().execute(Runnable {
                    val url = mainViewModel.getRegisterUrl()
                    if (url != null) {
                        TransferUtils.openUrl(this@MainActivity, url)
                    }
                })
            }
        })
        connaissligneDialog?.show(supportFragmentManager, "")
    }

    fun openMenuUrl() {
        // Opens the view model's register url, and does nothing when there is none.
        mainViewModel.getRegisterUrl()?.also { url ->
            TransferUtils.openUrl(this, url)
        }
    }

    fun isNetworkHomeAvailable(): Boolean {
        // False in any home type other than Normal, and also when NetWorkUtils reports no
        // connection.
        return homeType == HomeType.Normal && NetWorkUtils.isConnected(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to onLocationResolutionResult first, whatever its code. After that:
        // 512 link, 514 scan, 515 coupon tab, 516 coupon refresh for the last shown shop. super
        // runs last.
        mainViewModel.onLocationResolutionResult(requestCode, resultCode)
        Timber.d("onActivityResult requestCode:$requestCode, resultCode:$resultCode")
        when (requestCode) {
            // Rakuten link, started from openRakutenLink
            512 -> {
                mainViewModel.clearRakuten()
                if (RakutenUtils.isLinked()) {
                    (fragments[4] as? SettingFragment)?.requestReload()
                }
            }
            // QR scan, started from startQrScan
            514 -> {
                Timber.d("onActivityResult REQUEST_CODE_QR_SCAN")
                // parsed with IntentIntegrator's own request code because the scan used 514
                val result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data)
                if (result != null) {
                    Timber.d("REQUEST_CODE_QR_SCAN id:${result.contents}")
                }
                when (resultCode) {
                    // A footprint result refreshes the Rakuten state. A campaign coupon result reloads coupons,
                    // selects the coupon tab, and queues the available-shops popup when the
                    // campaign coupon does not include the last shown shop.
                    QRCodeScanActivity.RESULT_FOOTPRINT -> (fragments[4] as? SettingFragment)?.requestReload()
                    QRCodeScanActivity.RESULT_CAMPAIGN_CODE_COUPON -> {
                        (fragments[1] as CouponFragment).setForceRefresh()
                        selectCouponTab()
                        val couponResult =
                            data?.getSerializableExtra(CampaignCodeCouponResult::class.java.simpleName) as? CampaignCodeCouponResult
                        if (couponResult != null) {
                            val shopId = mainViewModel.getLastShownShopId()
                            if (!couponResult.response.containsShopId(shopId)) {
                                enqueuePopup(CouponAvailableShopsQueue(couponResult.response))
                            }
                        }
                    }
                }
            }
            // 515 selects the coupon tab only when resultCode is 12290. Any other result is
            // ignored.
            515 -> if (resultCode == 12290) {
                selectCouponTab()
            }
            516 -> (fragments[1] as CouponFragment).refreshCouponsForShop(mainViewModel.getLastShownShopId())
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set after super has saved, so switchFragment stops using plain commit() from this point
        // on.
        stateSaved = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // Cleared before super restores.
        stateSaved = false
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Each item's action view click runs its action through Exclusive. In Normal home, the
     * starting visibility follows the fragment at pageIndex; in any other home type all items are
     * hidden. changeTitle later replaces this for the selected tab.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)

        qrMenuItem = addMenuItem(
            R.id.item_qr_scan,
            R.drawable.ic_nav_qr,
            R.string.home_nav_qr_button
        ) {
            Exclusive.getInstance().execute(Runnable {
                startQrScan()
            })
        }
        shopSelectMenuItem = addMenuItem(
            R.id.item_shop_select,
            R.drawable.ic_nav_store,
            R.string.home_nav_shop_button
        ) {
            Exclusive.getInstance().execute(Runnable {
                googleAnalytics.trackScreen(TrackScreens.STORE_INFORMATION_STORE_CHANGE)
                // The flag passed to showPopupWindow is true only for non-inbound customers on the
                // shop tab.
                showPopupWindow(!mainViewModel.isInBound() && findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition == 0)
            })
        }
        shopMenuItem = addMenuItem(
            R.id.item_shop_menu,
            R.drawable.ic_nav_menu,
            R.string.home_nav_menu_button
        ) {
            Exclusive.getInstance().execute(Runnable {
                mainViewModel.findLastShownShop()?.also { info ->
                    showPopup(info.shopUrl, info.menuUrl)
                }
            })
        }

        if (homeType != HomeType.Normal) {
            qrMenuItem?.isVisible = false
            shopSelectMenuItem?.isVisible = false
            shopMenuItem?.isVisible = false
        } else {
            val settings = fragments.getOrNull(pageIndex) as? IHomeMenuSettings
            qrMenuItem?.isVisible = settings?.isQrMenuVisible ?: false
            shopSelectMenuItem?.isVisible = settings?.isShopSelectMenuVisible ?: false
            shopMenuItem?.isVisible = settings?.isShopMenuVisible ?: false
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // clearRakuten runs after super, on every destroy, recreation included.
        mainViewModel.clearRakuten()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent comes first so getIntent returns the new intent before the bar moves to
        // pageIndex.
        setIntent(intent)
        findViewById<CommonBottomBar>(R.id.bottom_bar).setCurrentItem(pageIndex)
    }

    override fun onPause() {
        super.onPause()

        // Stopped on every pause, even though onResume starts watching only in Normal home.
        stopWatchLocation()
        resumed = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // camera permission, requested in hasCameraPermission
            513 -> {
                // 0 is PackageManager.PERMISSION_GRANTED. When CAMERA is missing from permissions,
                // indexOf gives -1, getOrNull gives null, and the permission dialog shows.
                // Example: [CAMERA] with [0] restarts the scan.
                val grantResult =
                    grantResults.getOrNull(permissions.indexOf(android.Manifest.permission.CAMERA))
                if (grantResult == null || grantResult != 0) {
                    DialogUtils.showCameraPermissionDialog(this)
                } else {
                    startQrScan()
                }
            }
        }
    }

    // true between onResume and onPause
    private var resumed = false

    /**
     * Location watching and the customer info update run only in Normal home. The resumed flag,
     * tracking and theming run in every home type.
     */
    override fun onResume() {
        super.onResume()
        if (homeType == HomeType.Normal) {
            startWatchLocation()

            Timber.d("onResume - currentItem:${findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition}")
            // true unless the selected tab's fragment reports postLazyLoad true. It is used only
            // to decide the clear call below.
            val shouldShowCommonProgress =
                when ((fragments.getOrNull(findViewById<CommonBottomBar>(R.id.bottom_bar).currentItemPosition) as? IHomeMenuSettings)?.postLazyLoad){
                    true -> false
                    else -> true
                }

            if (AWSCognitoUtils_.getInstance(this).isLoggedIn()) {
                mainViewModel.updateRupsInfo()

                if (!shouldShowCommonProgress && appPref.noticeShopSelected().get()) mainViewModel.clearRakuten()
            }
        }
        resumed = true

        // The home start is tracked as RECEIVE or NOT_RECEIVE, depending on whether the app's
        // notification channel is enabled.
        val notificationType =
            if (isNotificationChannelEnabled(application.getString(R.string.notification_channel_id))) "RECEIVE" else "NOT_RECEIVE"
        bDashUtils.trackEvent(
            BDashTrackerUtils.TrackCategory.HOME,
            BDashTrackerUtils.TrackAction.HOME_START,
            "ホーム",
            notificationType
        )

        // applyShopTheme only logs the shop id. The theme comes from the customer.
        applyShopTheme(getHomeScreenName())
    }

    /**
     * These overrides route url opening to the shop tab, shop selection to onShopChanged, and both
     * header refreshes to reloadTitle.
     */
    override fun openUrl(url: String?, appendHeader: Boolean) {
        updateShopFragment(url, appendHeader)
    }

    override fun getSelectedShopId(): String = mainViewModel.getLastShownShopId()

    override fun saveSelectedShopId(shopId: String) {
        onShopChanged(shopId)
    }

    override fun updateShopViews() {
        refreshMenuTheme()
    }

    override fun refreshShopHeader() {
        reloadTitle()
    }

    override fun refreshShopTypeHeader() {
        reloadTitle()
    }

    override fun getPopupTrackScreen(): TrackScreens = currentTrackScreen

    override fun getScreenParamValue(): FirebaseAnalyticsUtils.ScreenParamValue =
        FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_STORE_CHANGE

    override fun getContentTypeValue(): FirebaseAnalyticsUtils.ContentTypeValue =
        FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB

    override fun getStoreNameTrackScreen(): TrackScreens = TrackScreens.STORE_INFORMATION_STORE_CHANGE

    override fun onPopupDismissed() {
        // Closing the shop popup selects the coupon tab, with the delay from selectCouponTab.
        selectCouponTab()
    }

    /**
     * The notice popup dialog: onClose gets whether the popup was confirmed, onClickLink each
     * tapped link in its text.
     */
    private fun showNoticeDialog(
        popup: PopupsModel,
        onClose: (confirmed: Boolean) -> Unit,
        onClickLink: (url: String) -> Unit,
        fragmentManager: androidx.fragment.app.FragmentManager
    ) {
        // Tagged with the dialog's simple class name in the given fragment manager.
        NoticeDialog().setPopup(popup).setCloseListener(onClose).setClickLinkListener(onClickLink)
            .show(fragmentManager, NoticeDialog::class.java.simpleName)
    }

    // the register dialog entry while it is shown
    private var currentDialog: HomePopupQueue? = null

    private fun showConfirmRegisterDialog(userType: Int, listener: OnPopupDismissListener?) {
        showRegisterUserDialog(userType, true, listener)
    }

    private fun showRegisterNotice(userType: Int, listener: OnPopupDismissListener?) {
        showRegisterUserDialog(userType, false, listener)
    }

    /**
     * userType 2 is a first-time user without an id, any other a temporary member.
     */
    private fun showRegisterUserDialog(userType: Int, inBound: Boolean, listener: OnPopupDismissListener?) {
        val status = if (userType == 2) CustomerStatus.UserStatus.TEMP_NO_ID else CustomerStatus.UserStatus.TEMP
        // currentDialog is set before the dialog shows and cleared on dismissal. This lets the
        // inBoundStatus observer skip queuing a second register dialog in the meantime.
        currentDialog = HomePopupQueue.RegisterUserQueue(status, inBound).also {
            it.showDialog(this) { removed ->
                currentDialog = null
                listener?.onDismiss(removed)
            }
        }
    }

    /**
     * Sets up one toolbar menu item of menu_home: its action view shows the icon and title, and a
     * tap runs onClick.
     */
    private fun addMenuItem(itemId: Int, iconRes: Int, titleRes: Int, onClick: () -> Unit): MenuItem? {
        // Looks the item up in the toolbar's menu. Without a toolbar, a menu or the item, it
        // returns null and the caller's field stays null.
        val item = toolbar?.menu?.findItem(itemId) ?: return null
        item.actionView?.findViewById<ImageView>(R.id.image_menu_icon)?.setImageResource(iconRes)
        item.actionView?.findViewById<TextView>(R.id.text_menu_title)?.setText(titleRes)
        item.actionView?.setOnClickListener { onClick() }
        return item
    }

    private fun setRefreshing(refreshing: Boolean) {
        // initViews calls this with false to hide the progress.
        if (refreshing) showProgress() else hideProgress()
    }

    private fun checkPopups() {
        // The answer comes back through getPopupsResponseData and is queued as an
        // UnreadPopupsQueue.
        mainViewModel.getPopupData()
    }

    /**
     * The home type comes from the view model's event. Any type other than Normal hides the bottom
     * bar and the menu items, as initViews does.
     */
    private fun onHomeTypeChanged() {
        // A null event value leaves homeType and the screen unchanged.
        homeType = mainViewModel.getHomeTypeEvent().value ?: return
        if (homeType != HomeType.Normal) {
            findViewById<CommonBottomBar>(R.id.bottom_bar).visibility = View.GONE
            findViewById<CommonBottomBar>(R.id.bottom_bar).isEnabled = false
            findViewById<View>(R.id.bottom_divider).visibility = View.GONE
        }
        reloadTitle()
    }

    /**
     * The special theme follows the customer, as on the passport tab: a customer flagged
     * isGaishoCustomer or holding a loyal card gets it.
     */
    private fun applyShopTheme(shopId: String) {
        Timber.d("applyShopTheme - shopId:$shopId")
        // Example: with customer info not yet loaded but a stored LoyalCard customer id, the
        // special theme still applies.
        val isSpecial = passportViewModel.customerInfo.value?.isGaishoCustomer() == true ||
                PointCardUtils.hasCustomerId(this, CreditCardType.LoyalCard)
        if (isSpecial) applySpecialTheme() else applyNormalTheme()
    }

    fun applySpecialTheme() {
        applyMenuTheme(true)
        showActiveIcons()
    }

    fun applyNormalTheme() {
        applyMenuTheme(false)
        showNormalIcons()
    }

    /** Home is ready while this activity is resumed in Normal home. */
    fun isHomeReady(): Boolean = resumed && homeType == HomeType.Normal

    /** The rank-up program opens over home: a rank-up popup still shown is closed. */
    fun onOpenRankUpProgram() {
        rankUpgradeDialog?.dismissAllowingStateLoss()
        rankUpgradeDialog = null
    }

    /** The home tab's offline view changed: the menu items follow whether its update succeeded. */
    fun onOfflineViewUpdated(updateSucceeded: Boolean) {
        // Uses pageIndex, the start tab, rather than the selected one. The menus show only when
        // the update succeeded and home is Normal and online.
        changeTitle(pageIndex, updateSucceeded && isNetworkHomeAvailable())
    }

    fun setStatusBarColorRes(colorRes: Int) {
        // colorRes is a color resource id, resolved with ContextCompat before it is set on the
        // window.
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    /** Whether home shows the Connaissligne entry (special theme only). */
    var connaissligneShown = false
        private set

    fun setConnaissligneVisible(visible: Boolean) {
        connaissligneShown = visible
    }

    fun openRakutenPay() {
        RakutenUtils.openRakutenPay(this)
    }

    /**
     * Normal is the only value this class handles specially. Every other value hides the bar and
     * the menus, skips location watching on resume, and limits REST errors to the 4141 path.
     */
    enum class HomeType {
        Normal,
        Offline,
        NetWorkError,
        Maintenance,
        ForceUpdate,
        EndOfService,

    }

}
