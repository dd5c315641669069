/*
 * Implements ViewBinding for a layout whose root is a ConstraintLayout, returning that stored root
 * and exposing no child views.
 */
package com.ixderix.passport.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewCouponTabExpirationMessageBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
