/*
 * Hosts the login navigation graph and configures it from two extras written by newIntent: a
 * LoginType and an optional mail address. Both extras are also handed to LoginViewModel through
 * Koin parameters. The loginType decides which destinations count as top level, and that choice
 * drives both the toolbar up arrow and whether back is handled at all. The view model's loading
 * status toggles a full-screen loading include.
 */
package com.ixderix.passport.screen.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityLoginBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LoginActivity : BaseHandleActivity() {
    override val activityViewModel: LoginViewModel by viewModel(parameters = ::createViewModelParameters)
    private val binding: ActivityLoginBinding by lazy {
        createBinding()
    }
    private val navController: NavController by lazy {
        createNavController()
    }
    private val appBarConfiguration: AppBarConfiguration by lazy {
        createAppBarConfiguration()
    }
    private val loginType: LoginType by lazy {
        // The intent must contain this extra, as newIntent guarantees; if it is absent, casting
        // null to the non-null LoginType throws on first access.
        intent.extras?.get(LoginType::class.java.simpleName) as LoginType
    }
    private val mailAddress: String? by lazy {
        intent.extras?.get(EXTRA_MAIL_ADDRESS_KEY) as String?
    }

    @SuppressLint("RestrictedApi")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        setBrightnessRestorePending(false)

        activityViewModel.loadingStatus.observe(this, ::setLoadingVisible)
        // If the nav host fragment is missing, the chain yields null and the toolbar and graph are
        // left unconfigured.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.findNavController().let {
            if (it != null) {
                binding.toolbar.setupWithNavController(it, appBarConfiguration)
                binding.toolbar.setNavigationOnClickListener { view ->
                    onNavigationClick(it, view)
                }
                // The graph is set after the toolbar is bound; the toolbar's own click listener
                // replaces the default one installed by setupWithNavController.
                it.setGraph(R.navigation.login_nav)
                it.setOnBackPressedDispatcher(onBackPressedDispatcher)
            }
        }
    }

    private fun createBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    private fun createAppBarConfiguration(): AppBarConfiguration {
        // Top-level destinations show no up arrow. Example: NORMAL (canBack true) makes only
        // loginFragment top level, so topFragment shows an up arrow; every other type also treats
        // topFragment as top level.
        return if (loginType.canBack) {
            AppBarConfiguration.Builder(R.id.loginFragment)
        } else {
            AppBarConfiguration.Builder(R.id.topFragment, R.id.loginFragment)
        }.build()
    }

    private fun createNavController(): NavController {
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).findNavController()
    }

    /**
     * Back is swallowed on top-level destinations. Example: a SESSION_EXPIRED login on topFragment
     * returns here without calling super, so the press does nothing.
     */
    override fun onBackNavigation() {
        navController.currentDestination?.id?.apply {
            if (appBarConfiguration.topLevelDestinations.contains(this)){
                return
            }
        }
        super.onBackNavigation()
    }

    private fun createViewModelParameters(): ParametersHolder {
        // Koin receives these positionally, so the LoginViewModel definition must take loginType
        // first and mailAddress second.
        return parametersOf(loginType, mailAddress)
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        binding.loadingInclude.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun onNavigationClick(navController: NavController, view: View) {
        // navigateUp returns false when there is nothing to go up to, and then the press falls
        // back to the same rule as the system back button.
        if (!navController.navigateUp()) {
            onBackNavigation()
        }
    }

    companion object {
        private const val EXTRA_MAIL_ADDRESS_KEY = "extra_mail_address_key"
        fun newIntent(context: Context, loginType: LoginType, mailAddress: String? = null): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                // The key is the enum's simple class name, the same expression the loginType
                // property reads back.
                putExtra(LoginType::class.java.simpleName, loginType)
                putExtra(EXTRA_MAIL_ADDRESS_KEY, mailAddress)
            }
        }
    }
}
