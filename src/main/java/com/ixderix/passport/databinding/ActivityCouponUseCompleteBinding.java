/*
 * Abstract data-binding base for the coupon-use-complete layout: it holds the app bar, use button
 * and toolbar views plus one bindable CouponUseResponse. The subclass implements
 * setCouponUseResponse. setResponse and getResponse forward to that setter and read the same
 * field, so both name pairs see one value.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.response.CouponUseResponse;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityCouponUseCompleteBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button useButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only through the subclass setter and read by both getters; it stays null until a
   * response is set.
   */
  @Bindable
  protected CouponUseResponse mCouponUseResponse;

  protected ActivityCouponUseCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Button useButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.useButton = useButton;
    this.toolbar = toolbar;
  }

  public abstract void setCouponUseResponse(@Nullable CouponUseResponse couponUseResponse);

  @Nullable
  public CouponUseResponse getCouponUseResponse() {
    return mCouponUseResponse;
  }

  /** The variable setCouponUseResponse, under the name its screen uses. */
  public void setResponse(@Nullable CouponUseResponse response) {
    setCouponUseResponse(response);
  }

  /**
   * Gives the same result as getCouponUseResponse, since both read mCouponUseResponse.
   */
  @Nullable
  public CouponUseResponse getResponse() {
    return mCouponUseResponse;
  }
}
