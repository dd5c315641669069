/*
 * Handles a drawer menu selection by logging the item id at warning level and closing the owning
 * activity's drawer through SBaseDrawerActivity.refreshDrawer, always reporting the selection as
 * handled.
 */
package com.ixderix.passport.base

import android.view.MenuItem
import com.google.android.material.navigation.NavigationView
import timber.log.Timber

internal class NavigationItemSelectedListener(private val activity: SBaseDrawerActivity)
    : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        Timber.w("onNavigationItemSelected : menu item id" + menuItem.itemId)
        SBaseDrawerActivity.refreshDrawer(activity)

        return true
    }

}
