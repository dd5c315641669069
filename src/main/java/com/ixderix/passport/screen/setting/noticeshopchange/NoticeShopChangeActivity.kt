/*
 * Shows a list of shops for receiving notices and lets the user change which ones are on, then
 * sends the choice. onCreate inflates the binding, sets up the adapter and the change button, and
 * registers observers on the view model's LiveData. Only then does it start a fetch, and only if
 * no list is held yet. The loading state drives the progress display, each list becomes rows, and
 * error states lead to a retry dialog or the base error display. A finished post is tracked in
 * three analytics tools and ends in a dialog that closes the screen when dismissed.
 */
package com.ixderix.passport.screen.setting.noticeshopchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityNoticeShopChangeBinding
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenNotificationStoreChange
import com.ixderix.passport.utils.ScreenNotificationStoreChangeDone
import com.ixderix.passport.utils.ScreenTrackObserver
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * お知らせ受け取り店舗変更画面
 */
class NoticeShopChangeActivity : BaseHandleActivity() {
    companion object {
        /**
         * The intent carries no extras, because the screen loads its shop list itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NoticeShopChangeActivity::class.java)
        }
    }

    /**
     * Lazy, so inflation waits until onCreate first reads the binding, when the layout inflater is
     * usable.
     */
    private val bindingLazy = lazy { ActivityNoticeShopChangeBinding.inflate(layoutInflater) }
    private val viewModelLazy = viewModel<NoticeShopChangeViewModel>()
    private val trackerLazy = inject<BDashTrackerUtils>()
    private val tracker by trackerLazy
    private val binding: ActivityNoticeShopChangeBinding by bindingLazy
    override val activityViewModel by viewModelLazy

    /**
     * Set in setupRecyclerView, which must run before observeViewModel, because the shopList
     * observer calls adapter.update.
     */
    private lateinit var adapter: GroupAdapter<GroupieViewHolder<*>>

    /**
     * RecyclerView Adapter設定
     */
    fun setupRecyclerView() {
        adapter = GroupAdapter()
        binding.recyclerView.adapter = adapter

        binding.changeButton.setOnClickListener {
            // Sends the current selection; the result arrives through postCompleted, not here.
            activityViewModel.postNoticeShopList()
        }
    }

    /**
     * ViewModel監視
     */
    fun observeViewModel() {

        // True starts the progress timer and false hides the progress display.
        activityViewModel.loadingEvent.observe(this) {
            if (it) {
                startProgressTimer()
            } else {
                hideProgress()
            }
        }

        activityViewModel.shopList.observe(this) {
            // Each row gets the view model so that its check box can report changes through
            // setShopNotification.
            val items = it.map { noticeShop ->
                NoticeShopChangeListItem(noticeShop, activityViewModel)
            }
            // Groupie compares the new rows with the shown ones using their equals, so rows whose
            // shopId and isNotification are unchanged are kept as they are.
            adapter.update(items)
            hideProgress()
        }

        activityViewModel.postCompleted.observe(this) {
            trackAndShowDone()
        }

        activityViewModel.run {
            restErrorState.observe(this@NoticeShopChangeActivity) {
                // A call code of 10 on either error stream opens the retry dialog; any other code
                // goes to the base activity's error display.
                when (it.callCode) {
                    10 -> showRetryDialog()
                    // それ以外
                    else -> showRestError(it)
                }
            }
            networkErrorState.observe(this@NoticeShopChangeActivity) {
                when (it.callCode) {
                    10 -> showRetryDialog()
                    // それ以外
                    else -> showNetworkError(it)
                }
            }
        }
    }

    private fun showRetryDialog() {
        // OK refetches the shop list, while cancel leaves the screen instead of showing it without
        // data.
        DialogUtils.showConfirmDialog(
            context = this,
            okAction = { _, _ ->
                activityViewModel.fetchNoticeShopList()
            },
            cancelAction = { _, _ ->
                finish()
            }
        )
    }

    private fun trackAndShowDone() {
        // This can be null; every tracker then gets null, and Google Analytics gets no parameter
        // map.
        val trackEventParam = activityViewModel.getNotifiedShopIds()
        tracker.trackEvent(
            category = BDashTrackerUtils.TrackCategory.NOTICE_SHOP,
            action = BDashTrackerUtils.TrackAction.DONE_CHANGE,
            label = "お知らせ受取店舗変更",
            value = trackEventParam
        )

        // GoogleAnalytics
        val trackParam = trackEventParam?.let {
            // The ids are sent under key 6 only when they are present.
            mapOf(
                6 to it
            )
        }
        googleAnalytics.trackScreen(
            GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_STORE_CHANGE_DONE_CHANGE,
            trackParam
        )

        // FirebaseAnalytics
        firebaseAnalytics.logScreenView(
            ScreenNotificationStoreChangeDone(
                trackEventParam
            )
        )

        // OK does nothing itself; finish runs on dismiss, so any way of closing the dialog also
        // closes the screen.
        DialogUtils.showMessageDialog(
            context = this,
            message = resources.getString(R.string.notice_shop_change_done),
            okAction = { _, _ -> },
            onDismissAction = { _ ->
                finish()
            }
        )
    }

    /**
     * 初期化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        // Giving the binding the view model and a lifecycle owner lets the layout's expressions
        // follow its LiveData.
        binding.viewModel = activityViewModel
        binding.lifecycleOwner = this
        setTitleFromResourceId(R.string.nav_title_notice_shop_change)

        setupRecyclerView()
        observeViewModel()

        // Started only after the observers are registered, so its loading, list and error states
        // reach them. A list already held by the retained ViewModel is kept as it is.
        if (activityViewModel.shopList.value.isNullOrEmpty()) {
            activityViewModel.fetchNoticeShopList()
        }

        // GoogleAnalytics
        val screenTracker = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_STORE_CHANGE)
        lifecycle.addObserver(screenTracker)

        // FirebaseAnalytics
        val firebaseScreenTracker = FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenNotificationStoreChange)
        lifecycle.addObserver(firebaseScreenTracker)

    }
}
