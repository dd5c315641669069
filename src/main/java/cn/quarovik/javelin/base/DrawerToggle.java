/*
 * Extends the platform drawer toggle without changing it. The constructor and both drawer
 * callbacks only pass their arguments to the superclass, so the icon, its animation and the
 * announced descriptions work as the platform's do.
 */
package cn.quarovik.javelin.base;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer Button
 */
class DrawerToggle extends ActionBarDrawerToggle {

  /**
   * The two ints are string resource ids for the descriptions announced when the drawer opens and
   * when it closes.
   */
  DrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
  }

  /**
   * Both overrides only forward to the superclass, leaving its behaviour unchanged.
   */
  @Override
  public void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    super.onDrawerClosed(drawerView);
  }
}
