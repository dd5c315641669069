/*
 * Shows a shop's rank-up status and its benefit list, lets the user switch shops, and opens
 * benefit detail screens. onViewsReady builds the view model and its observers first, then the
 * list, then requests data for the current shop. Three LiveData streams drive the screen: rank
 * info fills the header and sends a screen view, benefits fill the adapter and trigger an animated
 * scroll, and the loading flag toggles progress and resets the scroll. Scroll distance and app bar
 * offset are tracked in fields so that the list can be scrolled back to the same place after a
 * detail screen reports a change.
 */
package com.ixderix.passport.activities

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quarovik.javelin.util.AppEventBus
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.CommonPopupActivity
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.extensions.formatCarat
import com.ixderix.passport.extensions.formatStage
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.RankUpProgramViewModel
import com.ixderix.passport.views.recycler.RankUpProgramRecyclerAdapter
import com.ixderix.passport.views.recycler.StickyHeaderItemDecoration
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import timber.log.Timber

@EActivity
open class RankUpProgramActivity : CommonPopupActivity() {

    /**
     * Read in onCaratClicked: when popupType is non-zero, this chooses between showPopupFromPopup
     * and showPopup.
     */
    @Extra
    @JvmField
    var isFromPopup: Boolean = false

    @Extra
    @JvmField
    var popupType: Int = 0

    lateinit var viewModel: RankUpProgramViewModel

    lateinit var adapter: RankUpProgramRecyclerAdapter

    private var benefits: List<BenefitModel>? = null
    private var dataLoaded: Boolean = false
    private var shopMenuItem: MenuItem? = null
    private var appBarOffset: Int = 0
    private var scrollY: Int = 0
    /**
     * Pixel distance saved by onActivityResult; the next benefits update scrolls by this amount
     * instead of computing one, then clears it.
     */
    private var pendingScrollPosition: Int? = null
    /**
     * Reads the view model, so it is only usable after observeViewModel has assigned viewModel.
     */
    override val shopId: String get() = viewModel.currentShopId
    override val trackScreen: GoogleAnalyticsUtils.TrackScreens
        get() = GoogleAnalyticsUtils.TrackScreens.RUP_DETAIL

    override fun shouldShowBackButton(): Boolean {
        return true
    }

    override fun onNavigateBack() {
        // Once the benefit list has loaded, back navigation returns here without finishing; before
        // that it finishes with result 12291.
        if (dataLoaded) return
        setResult(12291)
        finish()
    }

    override fun onExitWithResult() {
        setResult(12290)
        finish()
    }

    private fun observeViewModel() {
        AppEventBus.getDefault().register(this)

        // viewModel must be assigned here, before setupRecyclerView and onViewsReady read
        // currentShopId.
        viewModel = ViewModelUtils.obtainViewModel(this, RankUpProgramViewModel::class.java)
        viewModel.also { vm ->
            vm.rupsInfoLiveData
                .observe(this,
                    Observer { rupsInfo ->
                        rupsInfo?.let {
                            findViewById<TextView>(R.id.text_next).text = "${it.nextRankRups.formatCarat()} ${getString(
                                R.string.common_unit_carat
                            )}"
                            findViewById<TextView>(R.id.text_current_rank).text =
                                "${it.rupsRankName} ${it.stage.formatStage()}"

                            // A null English name makes the when subject null, so it falls to
                            // OTHER like any name outside the five listed.
                            val rankNameEn = when (it.rupsRankNameEn?.toUpperCase()) {
                                "DIAMOND",
                                "SAPPHIRE",
                                "EMERALD",
                                "RUBY",
                                "TOPAZ" -> it.rupsRankNameEn!!.toUpperCase()
                                else -> "OTHER"
                            }

                            // custom dimension index to value
                            val dimensions = mapOf(
                                22 to viewModel.currentShopId,
                                23 to rankNameEn,
                                24 to it.stage.toString(),
                                25 to it.nextRankRups.toString()
                            )
                            analyticsUtils().sendScreenView(trackScreen, dimensions)
                        }
                            ?: run {
                                // With no rank info the screen view is still sent, carrying only
                                // the shop dimension.
                                val dimensions = mapOf(
                                    22 to viewModel.currentShopId
                                )
                                analyticsUtils().sendScreenView(trackScreen, dimensions)
                            }
                    })

            vm.benefitsLiveData
                .observe(this, Observer { data ->
                    benefits = data
                    adapter.update(data)
                    adapter.notifyDataSetChanged()

                    // The value is a pixel distance, not an item index, and is passed to
                    // smoothScrollBy as a relative scroll.
                    val position = pendingScrollPosition ?: computeScrollPosition(data)
                    // Posting defers the scroll until the RecyclerView has laid out the data set
                    // just applied.
                    findViewById<RecyclerView>(R.id.recycler_benefits).post {
                        findViewById<RecyclerView>(R.id.recycler_benefits).smoothScrollBy(0, position, null, 800)
                    }
                    pendingScrollPosition = null
                    dataLoaded = true
                })

            vm.loadingLiveData
                .observe(this, Observer {
                    if (it == true) {
                        showProgress()
                        // Jumping to the top and zeroing scrollY means a later relative scroll,
                        // when loading is signalled first, starts from offset 0.
                        findViewById<RecyclerView>(R.id.recycler_benefits).scrollToPosition(0)
                        scrollY = 0
                    } else {
                        hideProgress()
                    }
                })
        }
    }

    private fun setupRecyclerView() {
        // adapter must exist before benefits arrive, since the benefits observer calls update on
        // it.
        adapter = RankUpProgramRecyclerAdapter().also { adapter ->
            adapter.setItemClickListener(ItemClickListener<BenefitModel> { view, value, position ->
                handleBenefitClick(view, value, position)
            })
        }

        findViewById<RecyclerView>(R.id.recycler_benefits).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_benefits).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_benefits).addItemDecoration(StickyHeaderItemDecoration(adapter))

        findViewById<RecyclerView>(R.id.recycler_benefits).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Running total of vertical scroll in pixels, saved into pendingScrollPosition
                // when a detail screen returns result 12289.
                scrollY += dy
            }
        })

        // verticalOffset is zero when the app bar is fully expanded and negative as it collapses;
        // computeScrollPosition adds it to the total scroll range.
        findViewById<AppBarLayout>(R.id.rups_title_status).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            appBarOffset = verticalOffset
        })
    }

    override fun onStoreChanged(shopId: String) {
        analyticsUtils().sendEvent(
            GoogleAnalyticsUtils.TrackScreens.RUP_STORE_CHANGE,
            GoogleAnalyticsUtils.TrackActions.BUTTON_STORENAME,
            shopId,
            mapOf(15 to shopId)
        )

        // Clearing dataLoaded before selectShop lets back navigation finish the activity until the
        // new shop's benefits arrive.
        dataLoaded = false
        viewModel.selectShop(shopId)
        toolbar?.setTitle(viewModel.getShopName(shopId))
    }

    override fun openOnlineShop(url: String) {
        analyticsUtils().sendEvent(
            GoogleAnalyticsUtils.TrackScreens.RUP_STORE_CHANGE,
            GoogleAnalyticsUtils.TrackActions.LINK_DMONLINESHOP, url
        )
        TransferUtils.openUrl(this, url, true)
    }

    @AfterViews
    fun onViewsReady() {
        observeViewModel()
        setupRecyclerView()

        val shopId = viewModel.currentShopId
        setupShopSelector(viewModel.getShops(), null)
        setToolbarTitle(viewModel.getShopName(shopId))
        viewModel.loadRupsInfo(shopId)
    }

    @Click(R.id.button_information)
    fun onCaratClicked() {
        // popupType 0 opens the carat history with the current rank info, which may still be null;
        // otherwise a popup of that type is shown.
        Exclusive.getInstance().execute {
            if (popupType != 0) {
                if (isFromPopup) {
                    showPopupFromPopup(popupType)
                } else {
                    showPopup(popupType)
                }
            } else {
                CaratHistoryActivity_.intent(this)
                    .rupsInfo(viewModel.rupsInfoLiveData.value)
                    .start()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.d("RankUpProgramActivity.onActivityResult requestCode:$requestCode, resultCode:$resultCode, scrollY:$scrollY")
        // 12288 is the request code both benefit detail screens are started with in
        // handleBenefitClick.
        if (requestCode == 12288) {
            if (resultCode == 12289) {

                // The current scroll is kept so that the reload lands in the same place rather
                // than the computed position.
                pendingScrollPosition = scrollY
                dataLoaded = false
                val shopId = viewModel.currentShopId
                viewModel.loadRupsInfo(shopId)
            }
        }
    }

    private fun handleBenefitClick(view: View, value: BenefitModel?, position: Int) {
        // Rows whose listItemType is not 0 are ignored, as are null values.
        if (value == null || value.listItemType != 0) return

        Exclusive.getInstance()
            .execute {
                value.benefitId?.let { benefitId ->
                    if (value.isAvailable == 1 && benefitId.isNotBlank()) {
                        if (value.dataType == 2) {
                            viewModel.markShopAllReserve(benefitId)
                        } else {
                            viewModel.markBenefitRead(benefitId)
                        }
                        // The model is changed in place and only its row is redrawn, so the new
                        // marker disappears without a reload.
                        value.isNew = false
                        adapter.notifyItemChanged(position)
                    }

                    val shopId = viewModel.currentShopId
                    // dataType 2 selects the reserve path both for marking and for the detail
                    // screen opened.
                    if (value.dataType == 2) {
                        RankUpProgramReserveDetailActivity_.intent(this)
                            .shopId(shopId)
                            .shopName(viewModel.getShopName(shopId))
                            .value(value)
                            .startForResult(12288)
                    } else {
                        RankUpProgramBenefitDetailActivity_.intent(this)
                            .shopId(shopId)
                            .shopName(viewModel.getShopName(shopId))
                            .value(value)
                            .startForResult(12288)
                    }
                }
            }
    }

    private fun computeScrollPosition(data: List<BenefitModel>?): Int {
        if (data == null) return 0

        val resources = this.resources
        val headerSize =
            resources.getDimensionPixelSize(R.dimen.rups_benefit_available_header_height)
        val itemSize = resources.getDimensionPixelSize(R.dimen.rups_benefit_item_height)
        var last = -1
        // Walks backwards from the end; previous followed by nextIndex yields the index of the
        // element just returned, i.e. the last available benefit row.
        data.listIterator(data.size).apply {
            while (hasPrevious()) {
                val v = previous()
                if (v.isAvailable == 1 && v.listItemType == 0) {
                    last = nextIndex()
                    return@apply
                }
            }
        }
        // 見つけられなかったら一番最初にスクロールして終わり
        if (last < 0) {
            Timber.d("getScrollPosition - item not found data.size:${data.size}, last:$last ")
            return 0
        }

        // Equals headerSize + last * itemSize, the bottom of row last when one header precedes it:
        // header 40, item 100, last 3 gives 340.
        val lastBottom = headerSize + itemSize + (last - 1) * itemSize
        val recycler = findViewById<RecyclerView>(R.id.recycler_benefits).height
        // totalScrollRange plus a negative offset is the part of the app bar still able to
        // collapse; range 200 with offset -50 gives 150.
        val appBar = findViewById<AppBarLayout>(R.id.rups_title_status).totalScrollRange + appBarOffset
        // Visible list height once the app bar finishes collapsing, e.g. 800 - 150 = 650.
        val scrollHeight = recycler - appBar
        // Distance needed to bring the last available row's bottom into view; with the numbers
        // above 340 - 650 = -310, while last 10 gives 1040 - 650 = 390.
        val scrollOffset = lastBottom - scrollHeight

        // Returns the larger of 0 and scrollOffset, so when the row already fits (-310) the list
        // does not scroll.
        val offset = 0.coerceAtLeast(scrollOffset)

        Timber.d("getScrollPosition - header:$headerSize, item:$itemSize")
        Timber.d("getScrollPosition - last:$last, lastBottom:$lastBottom")
        Timber.d("getScrollPosition - recycler:${recycler_benefits.height}, scrollRange:${rups_title_status.totalScrollRange} appBarOffset:$appBarOffset, scrollHeight:$scrollHeight")
        Timber.d("getScrollPosition - scrollOffset:$scrollOffset, offset:$offset")

        return offset
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_rups, menu)

        // The menu item's click runs a screen view and opens the shop selector without the
        // popup-specific mode.
        shopMenuItem =
            addShopChangeMenuItem(
                R.id.item_shop_select,
                R.drawable.ic_nav_store,
                R.string.home_nav_shop_button
            ) {
                Exclusive.getInstance().execute {
                    analyticsUtils().sendScreenView(
                        GoogleAnalyticsUtils.TrackScreens.RUP_STORE_CHANGE
                    )
                    showShopSelector(false)
                }
            }

        // For any theme other than the medium jungle green one, the store icon and title colour
        // are swapped for alternate variants.
        if (SBaseAppCompatActivity.themeColorRes() != R.color.colorMediumJungleGreen) {
            shopMenuItem?.actionView
                ?.findViewById<ImageView>(R.id.image_menu_icon)
                ?.setImageResource(R.drawable.ic_nav_store_special)

            shopMenuItem?.actionView
                ?.findViewById<TextView>(R.id.text_menu_title)
                ?.setTextColor(ContextCompat.getColor(this, R.color.colorBrownDark))
        }
        return true
    }
}
