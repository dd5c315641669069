/*
 * An abstract activity base that builds a store-selection popup and shows it under the toolbar.
 * The popup holds a RecyclerView of shops split across two tabs by shop type, plus optional menu
 * rows that open an SSO web view. Subclasses supply the current shop id, save the chosen id and
 * refresh their own views. initShopSelectPopupWindow must run first, because showPopupWindow and
 * selectShop act through the popupWindow and shopAdapter fields it sets. Picking a shop logs
 * analytics, saves the id, refreshes views and dismisses the popup; dismissing undoes the dimming
 * that showPopupWindow applied.
 */
package com.ixderix.passport.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.extensions.getDisplaySize
import com.ixderix.passport.listdelegate.ShopSelectDataBindingDelegate
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.SelectButtonStoreName
import com.ixderix.passport.utils.SelectLinkDepaco
import com.ixderix.passport.utils.SelectLinkDmonlineshopInMenu
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject

abstract class CommonPopupActivity : BaseActivity() {

    /**
     * Stays null until initShopSelectPopupWindow runs, so selectShop and the tab listener do
     * nothing before then.
     */
    private var shopAdapter: BindingRecyclerViewAdapterBase<ShopInfoModel>? = null
    /**
     * Replaced on every initShopSelectPopupWindow call; the SSO result callback and the selection
     * callbacks dismiss whichever instance is current at that moment.
     */
    private var popupWindow: PopupWindow? = null

    private val applicationRepository: ApplicationRepository by inject()

    abstract fun getSelectedShopId(): String
    abstract fun saveSelectedShopId(shopId: String)
    abstract fun updateShopViews()
    abstract fun refreshShopHeader()
    abstract fun refreshShopTypeHeader()

    abstract fun getPopupTrackScreen(): TrackScreens
    abstract fun getScreenParamValue(): FirebaseAnalyticsUtils.ScreenParamValue
    abstract fun getContentTypeValue(): FirebaseAnalyticsUtils.ContentTypeValue

    // 店舗選択ポップアップの店舗名選択追跡用
    abstract fun getStoreNameTrackScreen(): TrackScreens
    abstract fun onPopupDismissed()

    // Dmonlineshop/Depaco連携ページをSsoWebViewActivityで表示するLauncher
    // 戻る時はPopupを閉じる
    private val ssoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Dismissing also fires the dismiss listener from createPopupWindow, so the window alpha
        // goes back to 1 when the web view returns.
        popupWindow?.dismiss()
    }

    protected fun createPopupWindow(popView: View): PopupWindow {
        // The final true makes the popup focusable, so it takes focus away from the activity while
        // shown.
        val popupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // Undoes the 0.7 dim set in showPopupWindow; this covers every way the popup can close,
        // including shop selection and the SSO return.
        popupWindow.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        }
        return popupWindow
    }

    protected fun initShopSelectPopupWindow(
        shops: List<ShopInfoModel>?,
        dmonlineshopUrl: String?,
        depacoUrl: String?
    ) {
        // ポップアップウィンドウ
        val popupView = View.inflate(this, R.layout.popup_window_store_select, null)

        // ポップアップの中身
        val rvShop: RecyclerView = popupView.findViewById(R.id.rv_shop)
        val tabLayout: TabLayout = popupView.findViewById(R.id.tab_layout)

        // ポップアップのDmonlineshop連携メニュー
        val dmonlineshopLayout: RelativeLayout = popupView.findViewById(R.id.menu_dmonlineshop)
        // A null or empty URL hides the row; showPopupWindow later sets this row's visibility
        // again from its own flag.
        if (dmonlineshopUrl.isNullOrEmpty()) {
            // Dmonlineshop連携URLがない場合は非表示にする
            dmonlineshopLayout.visibility = View.GONE
        } else {
            dmonlineshopLayout.findViewById<TextView>(R.id.tv_menu_dmonlineshop).text =
                getString(R.string.menu_dmonline_shop)
            dmonlineshopLayout.setOnClickListener {
                googleAnalytics.trackEvent(
                    TrackScreens.STORE_INFORMATION_STORE_CHANGE,
                    TrackActions.LINK_DMONLINESHOP,
                    dmonlineshopUrl
                )
                firebaseAnalytics.logSelectContent(SelectLinkDmonlineshopInMenu(dmonlineshopUrl))
                // The result comes back to ssoLauncher, whose callback closes the popup.
                ssoLauncher.launch(SsoWebViewActivity.createIntent(this, SsoType.ONLINE_STORE, true))
            }
        }

        // ポップアップのDepaco連携メニュー
        val depacoLayout: RelativeLayout = popupView.findViewById(R.id.menu_depaco)
        if (depacoUrl.isNullOrEmpty()) {
            // Depaco連携URLがない場合は非表示にする
            depacoLayout.visibility = View.GONE
        } else {
            depacoLayout.findViewById<TextView>(R.id.text_depaco).text =
                getString(R.string.menu_depaco)
            depacoLayout.setOnClickListener {
                firebaseAnalytics.logSelectContent(SelectLinkDepaco(depacoUrl))
                ssoLauncher.launch(SsoWebViewActivity.createIntent(this, SsoType.DEPACO, true))
            }
        }

        popupWindow = createPopupWindow(popupView)

        // Read once here; it seeds the delegate's selection and decides which tab starts selected.
        val currentShopId = getSelectedShopId()
        val shopDelegate = ShopSelectDataBindingDelegate().apply {
            // Runs after the user picks a shop. The new id is tracked, redrawn and saved before
            // the subclass update and refresh calls run, and the popup closes last.
            onSelectionChanged = {
                trackStoreNameSelection(selectedShopId)

                shopAdapter?.notifyDataSetChanged()

                saveSelectedShopId(selectedShopId)
                updateShopViews()

                refreshShopTypeHeader()
                refreshShopHeader()

                popupWindow?.dismiss()
            }
            // Assigned after the callback is set, so this initial selection is just stored in the
            // delegate.
            selectedShopId = currentShopId
        }

        // アダプタの初期化
        shopAdapter = ViewUtils.setupAdapter(rvShop, shopDelegate)
        rvShop.adapter = shopAdapter

        // shopType == 1 の店舗を初期表示する
        shopAdapter?.setItems(shops?.filter { it.shopType == 1 }?.toMutableList())

        shopAdapter?.notifyDataSetChanged()

        // タブ名と、選択中店舗の種別によるタブの初期位置
        val shopType1Name = shops?.firstOrNull { it.shopType == 1 }?.shopTypeName
        val shopType2Name = shops?.firstOrNull { it.shopType == 2 }?.shopTypeName
        // Falls back to 1 when shops is null or the current id isn't in the list. For example, a
        // current shop with shopType 2 gives 2, which later selects the second tab.
        val currentShopType = shops?.firstOrNull { it.shopId == currentShopId }?.shopType ?: 1

        // If no shop has the given type, the name is null and the tab gets no label; both tabs are
        // always added.
        tabLayout.addTab(tabLayout.newTab().setText(shopType1Name))
        tabLayout.addTab(tabLayout.newTab().setText(shopType2Name))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // shopTypeでタブ毎に表示する店舗をフィルタリングする
            private val shopType1List = shops?.filter { it.shopType == 1 }
            private val shopType2List = shops?.filter { it.shopType == 2 }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 maps to type 1 and position 1 to type 2; any other position clears
                // the list.
                val filterList = when (tab?.position ?: 0) {
                    0 -> shopType1List
                    1 -> shopType2List
                    else -> null
                }
                shopAdapter?.setItems(filterList?.toMutableList())
                shopAdapter?.notifyDataSetChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 選択店舗の種別に応じてタブを切り替える
        if (currentShopType == 2) {
            tabLayout.getTabAt(1)?.select()
        } else {
            tabLayout.getTabAt(0)?.select()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores only when the activity is being recreated, since a fresh start has no saved
        // bundle.
        if (savedInstanceState != null) {
            applicationRepository.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        applicationRepository.saveState(outState)
    }

    /**
     * Does nothing if the toolbar, its menu or the item is missing.
     */
    protected fun setToolbarItemImage(itemId: Int, @DrawableRes res: Int, @ColorRes color: Int) {
        initToolbar()?.menu?.findItem(itemId)?.apply {
            setMenuItemIconAndColor(this, res, color)
        }
    }

    /**
     * Both views are looked up in the item's custom action view; items without one are left
     * unchanged.
     */
    protected fun setMenuItemIconAndColor(item: MenuItem, @DrawableRes res: Int, @ColorRes color: Int) {
        item.actionView?.findViewById<ImageView>(R.id.toolbar_image)?.apply {
            setImageResource(res)
        }
        item.actionView?.findViewById<TextView>(R.id.toolbar_text)?.apply {
            setTextColor(ContextCompat.getColor(this@CommonPopupActivity, color))
        }
    }

    protected fun setToolbarItemVisible(itemId: Int, isVisible: Boolean) {
        initToolbar()?.menu?.findItem(itemId)?.apply {
            this.isVisible = isVisible
        }
    }

    protected fun setToolbarItemImageVisible(itemId: Int, isVisible: Boolean) {
        initToolbar()?.menu?.findItem(itemId)?.apply {
            setMenuItemImageVisible(this, isVisible)
        }
    }

    protected fun setMenuItemImageVisible(item: MenuItem, isVisible: Boolean) {
        // INVISIBLE hides the badge but keeps its space in the layout, so the toolbar item doesn't
        // shift.
        item.actionView?.findViewById<ImageView>(R.id.unread_badge)
            ?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    // ---------------- shop select popup -----------------
    open fun selectShop(shopId: String) {
        // Installs a fresh delegate preselected to shopId, with the same selection callback as in
        // initShopSelectPopupWindow. Nothing happens before the adapter exists.
        shopAdapter?.setDelegate(ShopSelectDataBindingDelegate().apply {
            onSelectionChanged = {
                trackStoreNameSelection(selectedShopId)

                shopAdapter?.notifyDataSetChanged()

                saveSelectedShopId(selectedShopId)
                updateShopViews()
                refreshShopTypeHeader()
                refreshShopHeader()

                popupWindow?.dismiss()
            }

            // 渡されたshopIdで選択
            selectedShopId = shopId
        })

        // Redraws the rows so the highlight moves to the new id.
        shopAdapter?.notifyDataSetChanged()
    }

    private fun trackStoreNameSelection(shopId: String) {
        // Sends one event to Google Analytics and one to Firebase. The Firebase content type is
        // derived from getScreenParamValue, not from getContentTypeValue.
        googleAnalytics.trackEvent(getStoreNameTrackScreen(), TrackActions.BUTTON_STORENAME, shopId, mapOf(15 to shopId))
        firebaseAnalytics.logSelectContent(
            SelectButtonStoreName(
                shopId,
                FirebaseAnalyticsUtils.ContentTypeValue.fromScreenParamValue(getScreenParamValue())
            )
        )
    }

    protected fun showPopupWindow(isDmonlineshopAndDePacoVisible: Boolean) {
        // 背景に影をつける
        val lp = window.attributes
        // Dims the whole activity behind the popup; the dismiss listener from createPopupWindow
        // restores it.
        lp.alpha = 0.7f
        window.attributes = lp

        // ダイモンライン連携メニュー・デパコメニュー表示非表示
        val visibility = if (isDmonlineshopAndDePacoVisible) View.VISIBLE else View.GONE
        // This overrides the visibility chosen in initShopSelectPopupWindow for both linked-menu
        // rows.
        popupWindow?.contentView?.findViewById<RelativeLayout>(R.id.menu_dmonlineshop)?.visibility = visibility
        popupWindow?.contentView?.findViewById<RelativeLayout>(R.id.menu_depaco)?.visibility = visibility

        // The x offset pushes the popup toward the right edge. For example, on a 1080px-wide
        // display where 304dp becomes 912px, the offset is 168px, and the popup sits 8dp below the
        // toolbar.
        val point = getDisplaySize()
        popupWindow?.run {
            showAsDropDown(
                initToolbar(),
                point.x - ViewUtils.dpToPixels(304, this@CommonPopupActivity),
                ViewUtils.dpToPixels(8, this@CommonPopupActivity)
            )
        }
    }

    companion object {
        var isPopupShowing = false
    }
}
