/*
 * A custom bottom navigation bar that turns taps on five tab containers, or a posted request, into
 * one selection routine. That routine asks the registered OnTabSelectedListener whether the switch
 * is allowed and notifies it. It then moves the selected drawable state between the tab's icon and
 * text views and the center circle, and only after that records the new tab. Gaisho status flows
 * the other way: from the caller into every tab view, the bar background and a Compose bubble. The
 * bubble is re-centred over the coupon container on each layout pass.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixderix.passport.R
import com.ixderix.passport.base.CommonPopupActivity
import com.ixderix.passport.databinding.ViewHomeBottomBarBinding
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.ui.atoms.CouponExpirationBubble
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.Exclusive

class HomeBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * itself.
     */
    private val binding = ViewHomeBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * canSelectTab is asked first and can veto a switch to a different tab; onSameTabReselected
     * fires instead when the current tab is tapped again.
     */
    interface OnTabSelectedListener {
        fun canSelectTab(type: HomeTabType): Boolean
        fun onTabChanged(newType: HomeTabType, oldType: HomeTabType)
        fun onTabDeselected(type: HomeTabType)
        fun onSameTabReselected(type: HomeTabType)
    }

    private var tabSelectedListener: OnTabSelectedListener? = null
    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        tabSelectedListener = listener
    }

    private var couponExpirationClickListener: (() -> Unit)? = null
    fun setCouponExpirationViewClickListener(listener: () -> Unit) {
        couponExpirationClickListener = listener
    }

    fun setCouponExpirationViewVisible(visible: Boolean) {
        binding.couponExpirationView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Zero or negative hides the badge, 1 to 99 show the number, and anything larger is capped,
     * e.g. 150 shows 99+.
     */
    fun setCouponTabBadge(count: Int) {
        when {
            count <= 0 -> {
                binding.badgeBinding.root.visibility = View.GONE
            }
            count in 1..99 -> {
                binding.badgeBinding.root.visibility = View.VISIBLE
                binding.badgeBinding.badgeText.text = count.toString()
            }
            else -> {
                binding.badgeBinding.root.visibility = View.VISIBLE
                binding.badgeBinding.badgeText.text = "99+"
            }
        }
    }

    fun setNewsTabBadge(show: Boolean) {
        binding.newsBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    // ---------------------------
    // タブ状態管理
    // ---------------------------

    private var _currentTab: HomeTabType = HomeTabType.HOME
    /**
     * Read-only view of the selected tab; it stays HOME until something sets it.
     */
    val currentTab: HomeTabType get() = _currentTab

    fun getCurrentTabIndex(): Int {
        return currentTab.index
    }

    /**
     * Only stores the tab, without calling the listener or touching any view, so icons and the
     * center circle keep their current state until a later selection.
     */
    fun setInitialSelectedTab(index: HomeTabType) {
        _currentTab = index
    }

    /**
     * Posts the switch to the root view so it runs on a later main-thread pass instead of inside
     * the caller, then follows the same path as a tap.
     */
    fun setSelectTab(index: HomeTabType) {
        binding.root.post {
            selectTabDeffered(index)
        }
    }

    private fun selectTabDeffered(index: HomeTabType) {
        setSelectTabInternal(index)
    }

    private fun selectHomeTab() {
        setSelectTabInternal(HomeTabType.HOME)
    }

    private fun selectCouponTab() {
        setSelectTabInternal(HomeTabType.COUPON)
    }

    /**
     * The listener runs before the switch, so it fires even when the coupon tab is vetoed or
     * already current.
     */
    private fun runCouponExpirationAction() {
        couponExpirationClickListener?.invoke()
        selectCouponTab()
    }

    private fun selectNewsTab() {
        setSelectTabInternal(HomeTabType.NEWS)
    }

    private fun selectShoppingTab() {
        setSelectTabInternal(HomeTabType.SHOPPING)
    }

    private fun selectShopTab() {
        setSelectTabInternal(HomeTabType.SHOP)
    }

    /**
     * Shared by taps and setSelectTab.
     */
    private fun setSelectTabInternal(tabType: HomeTabType) {
        if (tabType == currentTab) {
            tabSelectedListener?.onSameTabReselected(tabType)
        } else {
            // タブ選択チェック
            val canSelect = tabSelectedListener?.canSelectTab(tabType) ?: return
            if (!canSelect) return

            // クーポンタブの場合はポップアップ表示フラグを立てる
            if (tabType == HomeTabType.COUPON) {
                CommonPopupActivity.isPopupShowing = true
            }
            // Listener calls and view updates run while currentTab still holds the old tab, which
            // is why _currentTab is assigned last; assigning it earlier would leave the old icon
            // and text marked selected.
            tabSelectedListener?.onTabChanged(tabType, currentTab)
            tabSelectedListener?.onTabDeselected(currentTab)
            // HOME has no icon or text view, so these safe calls skip it and only the center
            // circle shows HOME's selection.
            iconViewForTab(tabType)?.setTabSelected(true)
            iconViewForTab(currentTab)?.setTabSelected(false)
            textViewForTab(tabType)?.setTabSelected(true)
            textViewForTab(currentTab)?.setTabSelected(false)
        }
        // Runs on both branches, so a reselection also re-applies the center circle state.
        binding.centerCircle.setTabSelected(tabType == HomeTabType.HOME)

        _currentTab = tabType
    }

    // ---------------------------
    // UI関連（ステータス、レイアウトなど）
    // ---------------------------

    @Composable
    private fun composeGaishoBubble(gaishoStatus: GaishoStatus) {
        PassportAppTheme {
            composeCouponBubble(gaishoStatus)
        }
    }

    @Composable
    private fun composeCouponBubble(gaishoStatus: GaishoStatus) {
        // Active for both GAISHO and APP_GAISHO, inactive for any other status.
        CouponExpirationBubble(isActive = gaishoStatus == GaishoStatus.GAISHO || gaishoStatus == GaishoStatus.APP_GAISHO)
    }

    /**
     * Reused buffer for getLocationInWindow, so no array is allocated on each layout pass.
     */
    private val locationInWindow = IntArray(2)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        binding.firstContainer.getLocationInWindow(locationInWindow)
        // Window X of the coupon container's centre, e.g. a left edge at 40 and width 120 give
        // 100.
        val firstContainerCenterWindowX = locationInWindow[0] + binding.firstContainer.width / 2
        setCouponExpirationMessageMargin(firstContainerCenterWindowX)
    }

    private fun setCouponExpirationMessageMargin(centerX: Int) {
        val composeView = binding.couponExpirationView
        val layoutParams = composeView.layoutParams as ViewGroup.MarginLayoutParams
        // Centres the bubble on that X: with centre 100 and a bubble 80 wide the margin becomes
        // 60. The bubble width comes from its previous layout, so it is 0 on the first pass.
        layoutParams.marginStart = centerX - (binding.couponExpirationView.width / 2)
        // Assigning layoutParams requests a new layout; posting it keeps that request out of the
        // onLayout call that is still running.
        composeView.post {
            applyLayoutParams(composeView, layoutParams)
        }
    }

    private fun applyLayoutParams(
        composeView: ComposeView,
        layoutParams: ViewGroup.MarginLayoutParams,
    ) {
        composeView.layoutParams = layoutParams
    }

    /**
     * The four non-HOME tab views and the center circle each re-resolve their drawable states from
     * this status.
     */
    fun setGaishoStatus(gaishoStatus: GaishoStatus) {
        iconViewForTab(HomeTabType.SHOP)?.setStatus(gaishoStatus)
        iconViewForTab(HomeTabType.COUPON)?.setStatus(gaishoStatus)
        iconViewForTab(HomeTabType.NEWS)?.setStatus(gaishoStatus)
        iconViewForTab(HomeTabType.SHOPPING)?.setStatus(gaishoStatus)
        textViewForTab(HomeTabType.SHOP)?.setStatus(gaishoStatus)
        textViewForTab(HomeTabType.COUPON)?.setStatus(gaishoStatus)
        textViewForTab(HomeTabType.NEWS)?.setStatus(gaishoStatus)
        textViewForTab(HomeTabType.SHOPPING)?.setStatus(gaishoStatus)

        binding.centerCircle.setStatus(gaishoStatus)

        // The second text view is set to white for every status.
        binding.secondTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        // 外商の場合は背景をドローアブルにする
        if (gaishoStatus == GaishoStatus.GAISHO) {
            // Only GAISHO gets the drawable background; APP_GAISHO and every other status get
            // plain white.
            binding.rootLayout.background =
                ResourcesCompat.getDrawable(resources, R.drawable.bg_home_bottom_bar_gaisho, context.theme)
        } else {
            binding.rootLayout.setBackgroundColor(resources.getColor(R.color.white, context.theme))
        }
        // Replaces the bubble's composition on each call so it shows the latest status.
        binding.couponExpirationView.setContent {
            composeGaishoBubble(gaishoStatus)
        }
    }

    /**
     * Reads the shared flag that setSelectTabInternal raises on a switch to COUPON; this class
     * never clears it.
     */
    val isPopupVisible: Boolean
        get() = CommonPopupActivity.isPopupShowing

    // ---------------------------
    // クリックリスナー登録
    // ---------------------------

    init {
        // Every click goes through Exclusive.getInstance().runExclusive.
        binding.fourthContainer.setOnClickListener {
            Exclusive.getInstance().runExclusive { selectShopTab() }
        }
        binding.firstContainer.setOnClickListener {
            Exclusive.getInstance().runExclusive { selectCouponTab() }
        }
        binding.couponExpirationView.setOnClickListener {
            Exclusive.getInstance().runExclusive { runCouponExpirationAction() }
        }
        binding.secondContainer.setOnClickListener {
            Exclusive.getInstance().runExclusive { selectHomeTab() }
        }
        binding.thirdContainer.setOnClickListener {
            Exclusive.getInstance().runExclusive { selectNewsTab() }
        }
        binding.fifthContainer.setOnClickListener {
            Exclusive.getInstance().runExclusive { selectShoppingTab() }
        }
    }

    /**
     * COUPON maps to the first icon, NEWS to the third, SHOP to the fourth and SHOPPING to the
     * fifth; HOME returns null because the center circle shows its selection.
     */
    private fun iconViewForTab(tabType: HomeTabType): HomeBottomBarIconView? {
        return when (tabType) {
            HomeTabType.SHOP -> binding.fourthIconView
            HomeTabType.COUPON -> binding.firstIconView
            HomeTabType.HOME -> null
            HomeTabType.NEWS -> binding.thirdIconView
            HomeTabType.SHOPPING -> binding.fifthIconView
        }
    }

    /**
     * Uses the same mapping as iconViewForTab, for the labels; if the two drift apart, a selection
     * highlights an icon and label from different tabs.
     */
    private fun textViewForTab(tabType: HomeTabType): HomeBottomBarTextView? {
        return when (tabType) {
            HomeTabType.SHOP -> binding.fourthTextView
            HomeTabType.COUPON -> binding.firstTextView
            HomeTabType.HOME -> null
            HomeTabType.NEWS -> binding.thirdTextView
            HomeTabType.SHOPPING -> binding.fifthTextView
        }
    }
}
