package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the coupon header skeleton. In the implementation the loading flag switches
 * the title and subtitle strings.
 */
public abstract class ItemSkeletonCouponHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View skeletonTop;

    @NonNull
    public final TextView title;

    @NonNull
    public final View skeletonBottom;

    @Bindable
    protected boolean loading;

    protected ItemSkeletonCouponHeaderBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View skeletonTop, TextView title, View skeletonBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skeletonTop = skeletonTop;
        this.title = title;
        this.skeletonBottom = skeletonBottom;
    }

    public abstract void setLoading(boolean loading);

  @androidx.annotation.Nullable
  public boolean getLoading() {
    return loading;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutUseForPayment() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_use_for_payment);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getCouponBottomView() {
    return getRoot().findViewById(com.ixderix.passport.R.id.coupon_bottom_view);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getNewBadge() {
    return getRoot().findViewById(com.ixderix.passport.R.id.new_badge);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getExpiredMessageBadge() {
    return getRoot().findViewById(com.ixderix.passport.R.id.expired_message_badge);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getNewToExpiredMarginView() {
    return getRoot().findViewById(com.ixderix.passport.R.id.new_to_expired_margin_view);
  }
}
