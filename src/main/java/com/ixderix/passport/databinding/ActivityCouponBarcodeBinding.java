/*
 * Declares the data-binding base for the coupon barcode screen. It holds four view fields and two
 * bindable variables, a view model and an Integer variant. A concrete subclass supplies the
 * setters. The getters here return the protected fields as they stand.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel;
import com.ixderix.passport.views.CouponBarcodeView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityCouponBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CouponBarcodeView barcodeView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected CouponBarcodeViewModel mViewModel;

  @Bindable
  protected Integer mVariant;

  /**
   * Forwards the component, root and local field count to ViewDataBinding before storing the
   * views.
   */
  protected ActivityCouponBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CouponBarcodeView barcodeView, FrameLayout frameLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.barcodeView = barcodeView;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so storing the value and any rebinding are up to the subclass.
   */
  public abstract void setViewModel(@Nullable CouponBarcodeViewModel viewModel);

  public abstract void setVariant(@Nullable Integer variant);

  @Nullable
  public CouponBarcodeViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public Integer getVariant() {
    return mVariant;
  }

  /** The variable setVariant, under the name its screen uses. */
  public void setCouponType(@Nullable Integer couponType) {
    // Delegates to setVariant, so whatever the subclass does there applies to this setter too.
    setVariant(couponType);
  }

  @Nullable
  public Integer getCouponType() {
    // Reads mVariant, the same field getVariant returns, so both getters always agree.
    return mVariant;
  }
}
