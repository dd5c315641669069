/*
 * Hosts a shop's web content: it reads the shop info from the launching intent, sets up the
 * toolbar and the web fragment, and hands the shop and menu URLs to the parent's menu popup. When
 * the shop has a menu URL, a toolbar action opens that popup. Links picked in the popup come back
 * through loadUrlInFragment and load in the hosted fragment.
 */
package com.ixderix.passport.screen.main.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ActivityShopBinding
import com.ixderix.passport.models.response.ShopInfoModel

class ShopActivity : ShopMenuPopupActivity() {

    /**
     * The extra must be present under the class's simple name, which newIntent guarantees;
     * otherwise the cast fails on first access.
     */
    private val shopInfo by lazy { intent.extras?.get(ShopInfoModel::class.java.simpleName) as ShopInfoModel }
    val startUrl: String by lazy { intent.extras?.get("arg_start_url_key") as String }

    private lateinit var binding: ActivityShopBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop)

        applyEdgeToEdgeInsets(binding.root)

        binding.statusText.text = shopInfo.fullName

        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        binding.toolbar.setNavigationOnClickListener { closeActivity(it) }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            val shopWebFragment = ShopWebFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.shopWebViewContainer, shopWebFragment)
                .commit()
        }

        // Runs after the binding exists, so that the popup can later anchor to binding.toolbar
        // through initToolbar.
        setupMenuWebView(shopInfo.shopUrl, shopInfo.menuUrl)
    }

    // The menu popup drops down from this screen's toolbar, which is R.id.toolbar here.
    override fun initToolbar(): Toolbar = binding.toolbar

    private fun closeActivity(view: View) {
        finish()
    }

    private fun onMenuActionClicked(view: View) {
        showMenuPopup(shopInfo.shopUrl, shopInfo.menuUrl)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuUrl = shopInfo.menuUrl

        // With a null or blank menu URL no menu is inflated, so the popup can't be opened from the
        // toolbar.
        if (!menuUrl.isNullOrBlank()) {
            menuInflater.inflate(R.menu.menu_shop, menu)

            val item = binding.toolbar.menu?.findItem(R.id.action_shop_menu)

            item?.actionView?.findViewById<ImageView>(R.id.action_image_view)
                ?.setImageResource(R.drawable.shop_alert_ic)

            item?.actionView?.findViewById<TextView>(R.id.action_text_view)?.text =
                getString(R.string.shop_tab_menu_read)

            // The item uses a custom action view, so the click is wired on its inner button and
            // not through onOptionsItemSelected.
            item?.actionView?.findViewById<View>(R.id.action_button)?.setOnClickListener { onMenuActionClicked(it) }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun loadUrlInFragment(url: String?, clearHistory: Boolean) {
        // Takes the most recently added ShopWebFragment; the cast fails if none is attached.
        val shopWebFragment =
            supportFragmentManager.fragments.findLast { it is ShopWebFragment } as ShopWebFragment

        shopWebFragment.loadUrlInternal(url, true, clearHistory)
    }

    companion object {
        /**
         * Both extras are written under the same keys that the lazy properties read back.
         */
        fun newIntent(context: Context, shopInfo: ShopInfoModel, startUrl: String): Intent {
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra(ShopInfoModel::class.java.simpleName, shopInfo)
            intent.putExtra("arg_start_url_key", startUrl)
            return intent
        }
    }
}
