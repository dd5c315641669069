/*
 * Base data binding for a layout with a ConstraintLayout root and one TextView; a subclass locates
 * both views and passes them to the constructor, which takes the root before the text view.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCouponListCellBadgeBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected ViewCouponListCellBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.badgeText = badgeText;
  }
}
