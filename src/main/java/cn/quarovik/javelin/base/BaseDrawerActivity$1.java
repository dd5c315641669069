package cn.quarovik.javelin.base;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Drawer Button
 */
class BaseDrawerActivity$1 extends ActionBarDrawerToggle {

  /**
   * Both overrides only forward to the superclass, leaving its behaviour unchanged.
   */
  @Override
  public void a(View drawerView) {
    super.a(drawerView);
  }

  @Override
  public void b(View drawerView) {
    super.b(drawerView);
  }
}
