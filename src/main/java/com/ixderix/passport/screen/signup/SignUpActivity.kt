/*
 * Hosts the sign-up flow. An intent from newIntent carries a SignUpType, which is read lazily.
 * That value is passed to the sign-up navigation graph as start arguments and also decides which
 * destinations count as top level. The toolbar is wired to the NavController, and back presses are
 * ignored on top-level destinations instead of leaving the activity.
 */
package com.ixderix.passport.screen.signup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.databinding.ActivitySignUpBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpActivity : BaseHandleActivity() {

    companion object {
        /**
         * Stores signUpType under its class's simple name, the key that signUpType and the graph
         * bundle read back; putExtra only accepts it because SignUpType is Serializable or
         * Parcelable.
         */
        fun newIntent(context: Context, signUpType: SignUpType): Intent {
            return Intent(context, SignUpActivity::class.java).also {
                it.putExtra(signUpType.javaClass.simpleName, signUpType)
            }
        }
    }

    private val binding: ActivitySignUpBinding by lazy {
        ActivitySignUpBinding.inflate(layoutInflater)
    }

    override val activityViewModel: BaseHandleActivityViewModel by viewModel()

    /**
     * Casts without a null check, so an intent lacking this extra throws on first access.
     */
    val signUpType: SignUpType by lazy { intent.extras?.get(SignUpType::class.java.simpleName) as SignUpType }

    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).findNavController()
    }

    override fun onBackNavigation() {
        // For BACK the top-level set is empty, so back always reaches the base handler; otherwise
        // back does nothing while registDetailFragment is shown.
        if (navController.currentDestination?.id in appBarConfiguration.topLevelDestinations) return
        super.onBackNavigation()
    }

    private val appBarConfiguration: AppBarConfiguration by lazy {
        // Top-level destinations get no Up arrow; BACK declares none, so every destination,
        // registDetailFragment included, shows one.
        when (signUpType.backType) {
            SignUpType.BackType.BACK -> {
                AppBarConfiguration.Builder().build()
            }
            else -> {
                AppBarConfiguration.Builder(R.id.registDetailFragment)
                    .build()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is inflated lazily on this first access, so the toolbar exists before
        // setContentView attaches the same root.
        setSupportActionBar(binding.toolbar)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.nav_host)
        navHostFragment?.let { host ->
            val navController = host.findNavController()

            binding.toolbar.setupWithNavController(navController, appBarConfiguration)
            binding.toolbar.setNavigationOnClickListener {
                // navigateUp returns false when nothing is above the current destination, so the
                // press falls through to the same handling as system back.
                if (!navController.navigateUp()) onBackNavigation()
            }
            val bundle = bundleOf(SignUpType::class.java.simpleName to signUpType)
            // Sign-up navigation graph
            navController.setGraph(R.xml.nav_sign_up, bundle)
            // This is a restricted API, hence the SuppressLint on onCreate; it routes system back
            // presses through the NavController's back stack.
            navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
        }
    }
}
