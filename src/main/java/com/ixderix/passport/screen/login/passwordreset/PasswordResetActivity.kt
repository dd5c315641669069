/*
 * Hosts the password reset flow. onCreate shows the layout, loads the navigation graph into the
 * NavHostFragment's controller, sends system back presses to it, and then ties the toolbar to it.
 * Choosing the close menu item finishes the activity from any destination.
 */
package com.ixderix.passport.screen.login.passwordreset

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.databinding.ActivityPasswordResetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordResetActivity : BaseHandleActivity() {

    private val binding by lazy { createBinding() }
    override val activityViewModel: BaseHandleActivityViewModel by viewModel()
    /**
     * This is lazy because the host fragment can only be found after setContentView, and it is
     * first read in onCreate.
     */
    private val navController by lazy { findNavController() }

    /**
     * Both destinations are top-level, so the toolbar shows no Up button on either one.
     */
    private val appBarConfiguration = AppBarConfiguration.Builder(
        R.id.passwordResetFragment,
        R.id.passwordResetCompleteFragment
    ).build()

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        navController.apply {
            setGraph(R.navigation.nav_passord_reset_graph)
            // Let the NavController handle system back presses
            setOnBackPressedDispatcher(onBackPressedDispatcher)
        }
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        setSupportActionBar(binding.toolbar)
    }

    private fun createBinding() =
        ActivityPasswordResetBinding.inflate(layoutInflater)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_with_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The close item still falls through to the superclass call after finish().
            R.id.close -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The cast throws if the container is missing or is not a NavHostFragment.
     */
    private fun findNavController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).findNavController()
}
