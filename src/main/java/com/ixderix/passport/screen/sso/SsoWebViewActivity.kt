/*
 * Shows a sign-on web flow inside a navigation host, with its settings passed in as intent extras.
 * createIntent writes the type, close-button flag and redirect URL under the same keys the lazy
 * properties read back. onCreate picks the start URL, titles the toolbar, and starts the
 * navigation graph with that URL and the type as arguments. Exit works one of two ways: a menu
 * close item when the flag is set, otherwise the toolbar navigation icon. A later intent delivered
 * to onNewIntent loads its redirect URL into the current fragment's web view.
 */
package com.ixderix.passport.screen.sso

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivitySsoWebViewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SsoWebViewActivity : BaseActivity() {

    // region properties

    private lateinit var binding: ActivitySsoWebViewBinding

    private val viewModel: SsoWebViewActivityViewModel by viewModel()

    /**
     * The extra must be present: if it is missing, the cast of null to the non-null SsoType throws
     * on first access.
     */
    val ssoType: SsoType by lazy {
        intent.extras?.get(SsoType::class.java.simpleName) as SsoType
    }

    /**
     * Same precondition as ssoType; createIntent always writes this extra, defaulting to false.
     */
    private val enableCloseButton: Boolean by lazy {
        intent.extras?.get("arg_enable_close_button_key") as Boolean
    }

    /**
     * May be null, which tells onCreate to fall back to the per-type URL.
     */
    private val redirectUrl: String? by lazy {
        intent.extras?.get("arg_redirect_url_key") as String?
    }

    private val navController: NavController by lazy {
        (supportFragmentManager
            .findFragmentById(R.id.sso_web_nav_host) as NavHostFragment)
            .navController
    }

    // endregion

    // region life cycle's methods

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sso_web_view)

        applyEdgeToEdgeInsets(binding.root)

        binding.toolbar.title = getString(ssoType.title)

        // 開始URLアドレスを決める
        // まずはインテントの追加情報を取得
        // インテントに追加情報がない場合、 SsoType によって URL を決定
        var applicableUrl = redirectUrl
        // Example: a DEPACO launch with no redirect URL starts at viewModel.getDepacoUrl(), which
        // is an empty string when the repository has no value.
        if (applicableUrl == null) {
            applicableUrl = when (ssoType) {
                SsoType.ONLINE_STORE -> viewModel.getOnlineStoreUrl()
                SsoType.CONNAISSLIGNE -> viewModel.getConnaisslingUrl()
                SsoType.DEPACO -> viewModel.getDepacoUrl()
            }
        }

        setSupportActionBar(binding.toolbar)

        // The argument keys must match those the graph's start fragment reads.
        navController.setGraph(
            R.navigation.sso_web_navigation,
            bundleOf(
                "arg_first_url_key" to applicableUrl,
                "arg_sso_type" to ssoType
            )
        )

        // Routes the activity's back presses through the nav controller so back pops destinations
        // inside the graph; this call is why onCreate suppresses the RestrictedApi lint.
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)

        // close ボタンを表示させる場合はナビゲーション制御と、ナビゲーションのタップイベントでのアクティビティ終了処理を省略
        if (isCloseButtonEnabled()) return
        binding.toolbar.setupWithNavController(navController, AppBarConfiguration.Builder().build())
        // Replaces the listener installed by setupWithNavController, so the navigation icon closes
        // the activity rather than navigating up.
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadRedirectUrl(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The close item exists only in close-button mode, the same mode in which onCreate skips
        // toolbar navigation.
        if (isCloseButtonEnabled()) {
            menuInflater.inflate(R.menu.activity_sso_web_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // endregion

    // region private methods

    private fun isCloseButtonEnabled() = this.enableCloseButton

    /**
     * Assumes the primary navigation fragment is an SsoWebViewFragment, otherwise the cast throws;
     * a missing URL extra or a null webView leaves the page unchanged.
     */
    private fun loadRedirectUrl(intent: Intent) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.sso_web_nav_host) as NavHostFragment
        val currentFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
        (currentFragment as SsoWebViewFragment).let { fragment ->
            intent.extras
                ?.getString("arg_redirect_url_key")
                ?.let { fragment.webView?.loadUrl(it) }
        }
    }

    // endregion

    // region listeners

    private fun onNavigationClick(v: View) {
        finish()
    }

    // endregion

    companion object {

        // region utils

        fun createIntent(
            context: Context,
            ssoType: SsoType,
            enableCloseButton: Boolean = false,
            redirectUrl: String? = null
        ): Intent {
            // These keys must stay identical to those read by the lazy properties and by
            // loadRedirectUrl.
            return Intent(context, SsoWebViewActivity::class.java).apply {
                putExtra(SsoType::class.java.simpleName, ssoType)
                putExtra("arg_enable_close_button_key", enableCloseButton)
                putExtra("arg_redirect_url_key", redirectUrl)
            }
        }

        // endregion
    }
}
