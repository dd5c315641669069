/*
 * Implements ViewBinding for a layout whose root is a GridLayout; getRoot returns the stored root,
 * and no child views are exposed.
 */
package com.ixderix.passport.databinding;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewCouponBarcodeShopsBinding implements ViewBinding {
  @NonNull
  private GridLayout rootView;

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }
}
