/*
 * Hosts the user-registration navigation graph in one activity. Callers build the launch intent
 * with createIntent, and the activity reads the registration type and argument bundle back lazily,
 * passing the bundle to the graph's start destination. The registration type decides which
 * destination the toolbar treats as top-level. Toolbar up and system back both go through the nav
 * controller, and onBackNavigation hands off to the base class only when the current destination
 * is not top-level.
 */
package com.ixderix.passport.screen.userregistration

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityUserRegistrationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class UserRegistrationActivity : BaseHandleActivity() {
    companion object {
        private const val ARG_BUNDLE_KEY = "arg_BUNDLE_key"
        private const val ARG_IS_INBOUND_KEY = "arg_is_inbound_key"

        fun createIntent(
            context: Context,
            registrationType: RegistrationType,
            args: Bundle
        ) =
            Intent(context, UserRegistrationActivity::class.java).apply {
                // The enum is stored as a Serializable extra, and the lazy getters below cast it
                // back. Both extras must be present because those casts are non-null.
                putExtra(ARG_IS_INBOUND_KEY, registrationType)
                putExtra(ARG_BUNDLE_KEY, args)
            }
    }

    enum class RegistrationType {
        NORMAL, PROVISIONAL_CARD, ALIPAY_CARD
    }

    private val binding: ActivityUserRegistrationBinding by lazy { createBinding() }
    private val registrationType: RegistrationType by lazy {
        // If the activity was started without createIntent, this cast throws on first access.
        intent.extras?.get(ARG_IS_INBOUND_KEY) as RegistrationType
    }
    private val args: Bundle by lazy { intent.extras?.get(ARG_BUNDLE_KEY) as Bundle }

    override val activityViewModel: UserRegistrationViewModel by viewModel()
    /**
     * Lazy because the NavHostFragment exists only after setContentView has inflated the layout in
     * onCreate.
     */
    private val navController: NavController by lazy { createNavController() }
    private val appBarConfiguration: AppBarConfiguration by lazy { createAppBarConfiguration() }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before navController is first touched, since the nav host fragment comes
        // from this layout.
        setContentView(binding.root)

        applyEdgeToEdgeInsets(binding.root)

        // args becomes the start destination's arguments.
        navController.setGraph(R.navigation.user_registration_nav_graph, args)

        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Replaces the click listener installed by setupWithNavController so that, when navigateUp
        // fails, the click falls back to onBackNavigation.
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }

        // Route system back presses through the nav controller
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
    }

    override fun onBackNavigation() {
        // For NORMAL the configuration lists no top-level ids, so this is false everywhere and the
        // base handling always runs. For the other types, back is ignored only on
        // navigationInputManualEmployeeNo.
        val inTopLevelDestinations = navController.currentDestination?.id in appBarConfiguration.topLevelDestinations
        if (!inTopLevelDestinations) {
            super.onBackNavigation()
        }
    }

    private fun onNavigationClick(view: View) {
        // Returns false when there is nothing above the current destination, for example at the
        // graph's start.
        val result = navController.navigateUp()
        if (!result) {
            onBackNavigation()
        }
    }

    private fun createBinding(): ActivityUserRegistrationBinding {
        return ActivityUserRegistrationBinding.inflate(layoutInflater)
    }

    private fun createAppBarConfiguration(): AppBarConfiguration {
        // For example, a PROVISIONAL_CARD or ALIPAY_CARD launch makes the manual employee-number
        // screen top-level, so the toolbar shows no up arrow there.
        return when (registrationType) {
            RegistrationType.NORMAL -> AppBarConfiguration
                .Builder()
                .build()
            else -> AppBarConfiguration
                .Builder(R.id.navigationInputManualEmployeeNo)
                .build()
        }
    }

    private fun createNavController(): NavController {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        return navHostFragment.findNavController()
    }
}
