/*
 * Shows the rank-up program screen for the current shop: a header with the carats needed for the
 * next rank and the rank and stage, above a list of benefits with sticky headers. onCreate
 * attaches the observers before asking the view model to load, and results come back through
 * LiveData. Rank info fills the header and logs analytics. The benefit list fills the adapter,
 * runs deep-link handling and scrolls toward the last available benefit. Shop changes come through
 * the inherited popup or a confirm dialog and end in selectShop, which clears dataLoaded. Detail
 * screens that return RUPS_RESULT_UPDATED cause a reload that restores the earlier scroll
 * distance.
 */
package com.ixderix.passport.screen.rups

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.base.AppEventBus
import com.ixderix.passport.base.CommonPopupActivity
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.databinding.ActivityRankUpProgramBinding
import com.ixderix.passport.extensions.getDeepLinkSub1
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.extensions.setupActionView
import com.ixderix.passport.extensions.restartActivity
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.CustomerStatus.UserStatus
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.screen.rups.detail.RankUpProgramBenefitDetailActivity
import com.ixderix.passport.screen.rups.detail.RankUpProgramReserveDetailActivity
import com.ixderix.passport.screen.rupshistory.CaratHistoryActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenRupStoreChange
import com.ixderix.passport.utils.ScreenRupsDetail
import com.ixderix.passport.utils.SelectRupsStoreChangeDialogChangeStoreButton
import com.ixderix.passport.utils.SelectRupsStoreChangeDialogNotChangeStoreButton
import com.ixderix.passport.views.recycler.RankUpProgramRecyclerAdapter
import com.ixderix.passport.views.recycler.StickyHeaderItemDecoration
import com.google.android.material.appbar.AppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.math.max

class RankUpProgramActivity : CommonPopupActivity() {
    /**
     * Created lazily so the first access in onCreate inflates the layout before setContentView
     * uses it.
     */
    private val binding: ActivityRankUpProgramBinding by lazy { ActivityRankUpProgramBinding.inflate(layoutInflater) }

    /**
     * Read from the extras that createIntent puts in; the cast to a non-null type throws if the
     * activity is started without this extra.
     */
    private val userStatus: UserStatus by lazy {
        intent.extras?.get(ARG_USER_STATUS_KEY) as UserStatus
    }
    /**
     * Same rule as userStatus: the cast throws when the boolean extra is absent.
     */
    private val isInboundUser: Boolean by lazy {
        intent.extras?.get(ARG_IS_INBOUND_USER_KEY) as Boolean
    }
    private val viewModel: RankUpProgramViewModel by viewModel()

    private lateinit var recyclerAdapter: RankUpProgramRecyclerAdapter
    private var benefitList: List<BenefitModel>? = null

    /**
     * Becomes true only when a benefit list has been delivered. selectShop and a reload from a
     * detail result set it back to false, and onErrorCodeHandled reads it.
     */
    private var dataLoaded = false

    override fun getContentTypeValue(): FirebaseAnalyticsUtils.ContentTypeValue =
        FirebaseAnalyticsUtils.ContentTypeValue.RUP_DETAIL

    override fun getPopupTrackScreen(): GoogleAnalyticsUtils.TrackScreens =
        GoogleAnalyticsUtils.TrackScreens.RUP_DETAIL

    override fun getStoreNameTrackScreen(): GoogleAnalyticsUtils.TrackScreens =
        GoogleAnalyticsUtils.TrackScreens.RUP_STORE_CHANGE

    override fun getScreenParamValue(): FirebaseAnalyticsUtils.ScreenParamValue =
        FirebaseAnalyticsUtils.ScreenParamValue.RUP_STORE_CHANGE

    override fun getSelectedShopId(): String =
        viewModel.getCurrentShopId()

    fun onShowPopup() {
    }

    fun onHidePopup() {
    }

    /**
     * An error that arrives before any benefit list, or after a shop switch or reload has reset
     * dataLoaded, closes the screen with RESULT_ERROR; once data is shown, the screen stays open.
     */
    override fun onErrorCodeHandled(code: Int?) {
        if (!dataLoaded) {
            setResult(RESULT_ERROR)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        // recyclerAdapter is assigned in setupRecycler after these observers are attached; this
        // works because LiveData dispatches to an observer only once the activity is at least
        // started, which is after onCreate returns.
        observeViewModel()
        setupRecycler()

        // The same shop id sets the toolbar title and starts the first load, so the two always
        // match on entry.
        val shopId = viewModel.getCurrentShopId()
        initShopSelectPopupWindow(viewModel.shops, null, null)
        setupBackToolbar(viewModel.getShopName(shopId))
        viewModel.loadRupsInfo(shopId)
    }

    private var storeChangeMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_rank_up_program, menu)
        // The menu resource must contain action_store_change, or the non-null assertion throws.
        val item = menu.findItem(R.id.action_store_change)!!
        // A tap on the custom action view tracks the store-change screen in both analytics and
        // opens the shop popup by calling showPopupWindow(false).
        item.setupActionView(
            R.drawable.ic_store_change,
            R.string.menu_store_change
        ) {
            Exclusive.getInstance().execute {
                googleAnalytics.trackScreen(GoogleAnalyticsUtils.TrackScreens.RUP_STORE_CHANGE)
                firebaseAnalytics.logScreenView(ScreenRupStoreChange)
                showPopupWindow(false)
            }
        }
        storeChangeMenuItem = item

        // The gaisho theme (white toolbar title) gets the alternate store-change icon and purple title.
        if (BaseActivity.titleColor == R.color.white) {
            storeChangeMenuItem
                ?.actionView
                ?.findViewById<ImageView>(R.id.iconView)
                ?.setImageResource(R.drawable.ic_store_change_sapphire)
            storeChangeMenuItem
                ?.actionView
                ?.findViewById<TextView>(R.id.titleView)
                ?.setTextColor(ContextCompat.getColor(this, R.color.purple))
        }
        return true
    }

    /**
     * Dismissing the popup closes this screen with RESULT_1_MONTH_END so the caller can react.
     */
    override fun onPopupDismissed() {
        setResult(RESULT_1_MONTH_END)
        finish()
    }

    override fun updateShopViews() {
        viewModel.registerSelectedShop()
    }

    override fun saveSelectedShopId(shopId: String) {
        // The store dialog has already switched through selectShop; the popup switches here.
        if (shopId != viewModel.getCurrentShopId()) selectShop(shopId)
    }

    override fun refreshShopHeader() {
        toolbar?.title = viewModel.getShopName(viewModel.getCurrentShopId())
    }

    override fun refreshShopTypeHeader() {
        // No Impl
    }

    /**
     * Clears dataLoaded so that an error during the new shop's load closes the screen. It also
     * resets the shared isPopupShowing flag and sets the toolbar title right away instead of
     * waiting for data.
     */
    override fun selectShop(shopId: String) {
        dataLoaded = false
        CommonPopupActivity.isPopupShowing = false
        viewModel.selectShop(shopId)
        toolbar?.title = viewModel.getShopName(shopId)
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        AppEventBus.register(this)

        // A null value still logs a screen view, but with the shop id only.
        viewModel.getRupsInfoLiveData().observe(this) {
            if (it != null) {
                // Header text is nextRankRups run through formatWithSeparators, then a space, then
                // the home_rups_next string.
                binding.infoText.text = "${it.nextRankRups.formatWithSeparators()} ${
                    getString(
                        R.string.home_rups_next
                    )
                }"
                binding.subtitleText.text = "${it.rupsRankName} ${it.stage.toOrdinal()}"
                // Only the five listed rank names pass through in upper case; for example "Ruby"
                // becomes "RUBY", while any other name or null becomes "OTHER". The non-null
                // assertion is reached only after a match, so the value is non-null there.
                googleAnalytics.trackScreen(
                    getPopupTrackScreen(), mapOf(
                        22 to viewModel.getCurrentShopId(),
                        23 to when (it.rupsRankNameEn?.uppercase()) {
                            "DIAMOND", "SAPPHIRE", "EMERALD", "RUBY", "TOPAZ" -> it.rupsRankNameEn!!.uppercase()
                            else -> "OTHER"
                        },
                        24 to "${it.stage}",
                        25 to "${it.nextRankRups}",
                    )
                )

                firebaseAnalytics.logScreenView(
                    ScreenRupsDetail(
                        storeId = viewModel.getCurrentShopId(),
                        jewel = when (it.rupsRankNameEn?.uppercase()) {
                            "DIAMOND", "SAPPHIRE", "EMERALD", "RUBY", "TOPAZ" -> it.rupsRankNameEn!!.uppercase()
                            else -> "OTHER"
                        },
                        rankStageCd = "${it.stage}",
                        carat = "${it.nextRankRups}"
                    )
                )
            } else {
                googleAnalytics.trackScreen(
                    getPopupTrackScreen(), mapOf(
                        22 to viewModel.getCurrentShopId()
                    )
                )
                firebaseAnalytics.logScreenView(
                    ScreenRupsDetail(
                        storeId = viewModel.getCurrentShopId()
                    )
                )
            }
        }

        // Order matters here: items are set before deep-link handling, so a deep link can find its
        // benefit. dataLoaded is set last, after the scroll is queued.
        viewModel.getBenefitsLiveData().observe(this) {
            benefitList = it
            recyclerAdapter.setItems(it)
            recyclerAdapter.notifyDataSetChanged()
            viewModel.handleDeepLink()

            (restoreScrollY ?: getScrollPosition(it)).let { scrollDistance ->
                binding.recyclerView.post {
                    binding.recyclerView.smoothScrollBy(
                        0,
                        scrollDistance,
                        AccelerateInterpolator(0.8f)
                    )
                }
            }
            restoreScrollY = null
            dataLoaded = true
        }

        // Each load starts by scrolling to the top and zeroing scrollY, so scrollY always measures
        // distance from the top of the current content. This is why replaying it as a relative
        // scroll returns the user to the same place.
        viewModel.getLoadingLiveData().observe(this) {
            if (it) {
                startProgressTimer()
                binding.recyclerView.scrollToPosition(0)
                scrollY = 0
            } else {
                hideProgress()
            }
        }

        viewModel.getDeepLinkBenefitsLiveData().observe(this) {
            // The deep link is cleared first so that the same link is not handled again on a later
            // delivery.
            viewModel.clearDeepLink()
            val deepLink = it.first
            val benefitList = it.second
            // A benefit matches when its benefitId equals getDeepLinkSub1() of the link; if there
            // is no list or no match, an error dialog is shown instead.
            val benefit = benefitList?.find { it.benefitId == deepLink.getDeepLinkSub1() }

            if (benefit != null) {
                openBenefitDetail(benefit, benefitList!!.indexOf(benefit))
            } else {
                showErrorDialog()
            }
        }

        viewModel.getShopSelectLiveData().observe(this) {
            // The message names the shop currently selected and the shop named by the pair's first
            // value.
            val currentShopFullName = viewModel.findSelectedShop()?.fullName.orEmpty()
            val newShopFullName = viewModel.getShopName(it.first)
            val message = "${getString(R.string.dialog_store_change_message)}\n\n${
                getString(
                    R.string.dialog_shop_select_message,
                    currentShopFullName,
                    newShopFullName
                )
            }"
            DialogUtils.showConfirmDialog(
                this,
                message,
                { _, _ ->
                    Exclusive.getInstance().execute {
                        selectShop(it.first)
                        // saveSelectedShopId calls selectShop again only if the view model's
                        // current shop still differs from it.first.
                        saveSelectedShopId(it.first)
                        firebaseAnalytics.logSelectContent(
                            SelectRupsStoreChangeDialogChangeStoreButton(
                                it.first
                            )
                        )
                    }
                },
                getString(R.string.yes_button),
                { _, _ ->
                    Exclusive.getInstance().execute {
                        firebaseAnalytics.logSelectContent(
                            SelectRupsStoreChangeDialogNotChangeStoreButton
                        )
                        // Declining the switch loads benefits with the pair's two values as they
                        // stand.
                        viewModel.loadBenefits(it.first, it.second)
                    }
                },
                getString(R.string.no_button),
                false
            ) {
            }
        }
    }

    /**
     * Latest vertical offset from the app bar listener: 0 when fully expanded, moving down to
     * minus totalScrollRange when fully collapsed.
     */
    private var appBarOffset = 0

    /**
     * Running sum of every dy the recycler reports. It is reset to 0 when a load starts and saved
     * into restoreScrollY before a reload.
     */
    private var scrollY = 0

    // Distance to scroll so that the last available benefit item becomes visible.
    private fun getScrollPosition(data: List<BenefitModel>?): Int {
        // A null list or no matching item gives 0, so no scroll happens.
        if (data == null) return 0

        val headerHeight = resources.getDimensionPixelSize(R.dimen.toolbar_height)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.rups_list_item_height)

        // Only items with isAvailable 1 and listItemType 0 count; the last such index is used.
        val last = data.indexOfLast {
            it.isAvailable == 1 && it.listItemType == 0
        }
        if (last < 0) {
            Timber.d("getScrollPosition - item not found data.size:" + data.size + ", last:" + last + " ")
            return 0
        }

        // Example: headerHeight 56, itemHeight 100 and last 3 give 56 + 100*2 + 100 = 356.
        val lastBottom = headerHeight + itemHeight * (last - 1) + itemHeight

        // Continuing the example with totalScrollRange 200 and recycler height 300: when expanded
        // (appBarOffset 0) scrollHeight is 100 and the offset is 256; when fully collapsed (offset
        // -200) scrollHeight is 300 and the offset is 56.
        val scrollRange = binding.headerAppBar.totalScrollRange + appBarOffset
        val scrollHeight = binding.recyclerView.height - scrollRange

        val scrollOffset = lastBottom - scrollHeight
        // Clamped to 0 so the list never scrolls upward when the item already fits.
        val offset = max(scrollOffset, 0)

        Timber.d("getScrollPosition - header:" + headerHeight + ", item:" + itemHeight)
        Timber.d("getScrollPosition - last:" + last + ", lastBottom:" + lastBottom)
        Timber.d("getScrollPosition - recycler:" + binding.recyclerView.height + ", scrollRange:" + binding.headerAppBar.totalScrollRange + " appBarOffset:" + appBarOffset + ", scrollHeight:" + scrollHeight)
        Timber.d("getScrollPosition - scrollOffset:" + scrollOffset + ", offset:" + offset)

        return offset
    }

    private fun setupRecycler() {
        // Rows with a null item are ignored; the others go to onBenefitClicked with their adapter
        // position.
        recyclerAdapter = RankUpProgramRecyclerAdapter().apply {
            setOnItemClickListener(
                ItemClickListener { _, item, position ->
                    item?.let { onBenefitClicked(it, position) }
                }
            )
        }

        binding.recyclerView.apply {
            adapter = recyclerAdapter
            addItemDecoration(StickyHeaderItemDecoration(recyclerAdapter))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollY += dy
                }
            })
        }
        binding.headerAppBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                appBarOffset = verticalOffset
            }
        )
        binding.titleText.setOnClickListener {
            onCaratButtonClicked()
        }
    }

    private var restoreScrollY: Int? = null

    private fun openBenefitDetail(benefit: BenefitModel, position: Int) {
        // Only rows with listItemType 0 open a detail screen; other types do nothing.
        if (benefit.listItemType != 0) return

        // A benefit without an id neither opens a screen nor is marked.
        val benefitId = benefit.benefitId ?: return
        // Only available benefits with a non-blank id are marked: dataType 2 through
        // markShopAllReserved, and the rest through markBenefitRead. The row's isNew is then
        // cleared locally and redrawn.
        if (benefit.isAvailable == 1 && benefitId.isNotBlank()) {
            if (benefit.dataType == 2) {
                viewModel.markShopAllReserved(benefitId)
            } else {
                viewModel.markBenefitRead(benefitId)
            }
            benefit.isNew = false
            recyclerAdapter.notifyItemChanged(position)
        }
        // An empty or null shopId, or the value "0000", falls back to the view model's current
        // shop.
        val shopId =
            if (benefit.shopId.isNullOrEmpty() || benefit.shopId == "0000") viewModel.getCurrentShopId() else benefit.shopId!!
        // dataType 2 opens the reserve detail and every other type opens the benefit detail; both
        // go through detailLauncher, so both can trigger a reload.
        if (benefit.dataType == 2) {
            val intent = RankUpProgramReserveDetailActivity.createIntent(
                this,
                shopId,
                benefit,
                viewModel.getShopName(shopId)
            )
            detailLauncher.launch(intent)
        } else {
            val intent = RankUpProgramBenefitDetailActivity.createIntent(
                this,
                shopId,
                viewModel.getShopName(shopId),
                benefit
            )
            detailLauncher.launch(intent)
        }
    }

    private fun showErrorDialog() {
        DialogUtils.showMessageDialog(
            this,
            getString(R.string.error_could_not_load_message),
            { _, _ -> },
            false
        )
    }

    private fun onBenefitClicked(benefit: BenefitModel, position: Int) {
        Exclusive.getInstance().execute {
            openBenefitDetail(benefit, position)
        }
    }

    private fun onCaratButtonClicked() {
        Exclusive.getInstance().execute {
            openCaratHistoryOrRegister()
        }
    }

    private fun openCaratHistoryOrRegister() {
        if (userStatus == UserStatus.REAL) {
            // REAL users get the history screen only once rank info has loaded; before that the
            // tap does nothing.
            val rupsInfo = viewModel.getRupsInfoLiveData().value ?: return
            val intent = CaratHistoryActivity.createIntent(this, rupsInfo)
            caratHistoryLauncher.launch(intent)
        } else {
            // Any other status sees the register dialog, built from the user status and the
            // inbound flag.
            HomePopupQueue.RegisterUserQueue(userStatus, isInboundUser)
                .showDialog(this) {
                }
        }
    }

    /**
     * Registered as a property initializer, which meets the rule that registerForActivityResult
     * must run before the activity starts. Only RUPS_RESULT_UPDATED saves the scroll distance and
     * reloads.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Timber.d("RankUpProgramActivity.onActivityResult resultCode:" + it.resultCode + ", scrollY:" + scrollY)
        if (it.resultCode == RUPS_RESULT_UPDATED) {
            restoreScrollY = scrollY
            dataLoaded = false
            viewModel.loadRupsInfo(viewModel.getCurrentShopId())
        }
    }

    /**
     * Any return from carat history, whatever its result code, restarts this activity.
     */
    private val caratHistoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        restartActivity()
    }

    companion object {
        private const val ARG_USER_STATUS_KEY = "arg_user_status_key"
        private const val ARG_IS_INBOUND_USER_KEY = "arg_is_inbound_user_key"

        /**
         * Result codes this screen returns: RESULT_1_MONTH_END when the popup is dismissed, and
         * RESULT_ERROR when an error arrives before data is loaded. RUPS_RESULT_UPDATED is the
         * code from detail screens that triggers a reload.
         */
        const val RUPS_RESULT_UPDATED = 0x3001
        const val RESULT_1_MONTH_END = 0x3002
        private const val RESULT_ERROR = 0x3003

        /**
         * The only builder of the two extras that userStatus and isInboundUser read; starting the
         * activity any other way risks those casts throwing.
         */
        fun createIntent(context: Context, status: UserStatus, isInboundUser: Boolean): Intent {
            val intent = Intent(context, RankUpProgramActivity::class.java)
            intent.putExtra(ARG_USER_STATUS_KEY, status)
            intent.putExtra(ARG_IS_INBOUND_USER_KEY, isInboundUser)
            return intent
        }
    }
}
