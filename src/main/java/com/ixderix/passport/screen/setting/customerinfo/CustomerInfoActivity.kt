/*
 * Hosts the customer-info navigation graph. onCreate inflates the binding, sets it as content and
 * then wires the toolbar to the NavHostFragment's controller. A toolbar click first tries to pop
 * the navigation stack and only hands off to the base activity's back handling when nothing is
 * left to pop, while any handled error code closes the screen.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController

import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.databinding.ActivityCustomerInfoBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerInfoActivity : BaseHandleActivity() {
    private lateinit var binding: ActivityCustomerInfoBinding
    override val activityViewModel: BaseHandleActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        setupActionBar()
    }

    /**
     * Whatever code arrives, null included, the activity simply closes.
     */
    override fun onErrorCodeHandled(code: Int?) {
        finish()
    }

    /**
     * Lazy because the NavHostFragment exists only after setContentView in onCreate; an earlier
     * lookup would return null and the cast would throw.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_customer_info) as NavHostFragment)
            .findNavController()
    }

    @SuppressLint("RestrictedApi")
    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
        // An empty top-level set means no destination counts as top-level, so the toolbar shows an
        // Up arrow even on the start destination.
        appBarConfiguration = AppBarConfiguration(
            setOf<Int>(), fallbackOnNavigateUpListener = ::onSupportNavigateUp
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    private fun onNavigationClick(view: View) {
        // navigateUp returns false when there is no back entry to pop, for example on the first
        // destination, and only then does the base back handling run.
        val navigateUp = navController.navigateUp()
        if (!navigateUp) {
            onBackNavigation()
        }
    }

    private lateinit var appBarConfiguration: AppBarConfiguration
}
