/*
 * Declares the single TextView reference for the coupon badge layout, which a subclass supplies
 * through the protected constructor. getBadgeText exposes it again by returning that same field,
 * so both names refer to one view.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCouponBadgeBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeImg;

  protected ViewCouponBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImg = badgeImg;
  }

  /** The badge text, under the name the home bottom bar uses. */
  @NonNull
  public TextView getBadgeText() {
    return badgeImg;
  }
}
