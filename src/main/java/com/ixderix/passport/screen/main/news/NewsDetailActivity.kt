/*
 * Shows one news item, with a toolbar and header that change with the screen the user came from.
 * createIntent packs the entry point, the NewsModel, the shop id and the shop name as extras, and
 * lazy properties read them back on first use. onCreate uses the entry point both to fill the
 * toolbar and header and to choose between a close menu item and a back arrow. The message, entry
 * point and shop id go on to NewsDetailFragment as arguments; the shop name is used only in this
 * header.
 */
package com.ixderix.passport.screen.main.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityNewsDetailBinding
import com.ixderix.passport.models.response.NewsModel

class NewsDetailActivity : BaseActivity() {
    companion object {
        const val KEY_FROM_WHERE = "arg_from_where_key"
        const val KEY_MESSAGE = "arg_message_key"
        const val KEY_SHOP_ID = "arg_shop_id_key"
        const val KEY_SHOP_NAME = "arg_shop_name_key"

        fun createIntent(
            context: Context,
            fromWhere: FromWhere,
            message: NewsModel,
            shopId: String,
            shopName: String
        ) = Intent(context, NewsDetailActivity::class.java).apply {
            putExtra(KEY_FROM_WHERE, fromWhere)
            putExtra(KEY_MESSAGE, message)
            putExtra(KEY_SHOP_ID, shopId)
            putExtra(KEY_SHOP_NAME, shopName)
        }
    }

    enum class FromWhere {
        NOTICE_DIALOG, //お知らせ/通知ダイアログ画面から
        HOME_PICKUP, //ホーム画面ピックアップエリアから
        SHOPPING_SITE, //ショッピングサイトから
        OTHER,
    }

    private lateinit var binding: ActivityNewsDetailBinding

    /**
     * Each cast runs on first access, so a missing extra turns into a failed cast of null at that
     * point rather than when the intent is built.
     */
    private val fromWhere by lazy { intent.extras?.get(KEY_FROM_WHERE) as FromWhere }
    private val message by lazy { intent.extras?.get(KEY_MESSAGE) as NewsModel }
    private val shopId by lazy { intent.extras?.get(KEY_SHOP_ID) as String }
    private val shopName by lazy { intent.extras?.get(KEY_SHOP_NAME) as String }

    override fun initToolbar(): Toolbar = findViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_detail)
        applyEdgeToEdgeInsets(binding.root)
        setupToolbar()
        // Notice-dialog and home-pickup entries close through the toolbar menu, while
        // shopping-site and other entries get a back arrow; both paths end in finish().
        when (fromWhere) {
            FromWhere.NOTICE_DIALOG,
            FromWhere.HOME_PICKUP -> {
                binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
            }
            FromWhere.SHOPPING_SITE,
            FromWhere.OTHER -> {
                binding.toolbar.setNavigationIcon(R.drawable.ic_back)
                binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
            }
        }

        val bundle = bundleOf(
            KEY_MESSAGE to message,
            KEY_FROM_WHERE to fromWhere,
            KEY_SHOP_ID to shopId
        )

        // After recreation the fragment manager restores the existing fragment itself, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, NewsDetailFragment::class.java, bundle)
                .commit()
        }
    }

    private fun setupToolbar() {
        // Notice-dialog and other entries keep the header with the shop name, while home-pickup
        // and shopping-site entries put the title in the toolbar and hide that header.
        when (fromWhere) {
            FromWhere.NOTICE_DIALOG,
            FromWhere.OTHER -> {
                binding.messageText.text = shopName
                binding.titleText.text = resources.getString(R.string.news_detail_notice_title)
            }
            FromWhere.HOME_PICKUP -> {
                initToolbar().title = resources.getString(R.string.mypage_menu_notice)
                binding.contentLayout.visibility = View.GONE
            }
            FromWhere.SHOPPING_SITE -> {
                initToolbar().title = resources.getString(R.string.news_faq)
                binding.contentLayout.visibility = View.GONE
            }
        }
        setSupportActionBar(binding.toolbar)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Any other item is still reported as handled, because the method returns true for every
        // click.
        if (item.itemId == R.id.close) {
            finish()
        }
        return true
    }

    private fun onNavigationClick(view: View) {
        finish()
    }
}
