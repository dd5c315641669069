/*
 * Holds the eleven views of a payment coupon cell and one bindable CouponForPaymentModel, whose
 * setter a subclass implements. bind and bindWithComponent attach a binding to a view inflated
 * from item_coupon_for_payment. bind supplies the default binding component, and bindWithComponent
 * passes the view and component to ViewDataBinding.bind with that layout id and casts the result.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.models.CouponForPaymentModel;
import com.ixderix.passport.views.RoundedFrameLayout;

public abstract class ItemCouponForPaymentBinding extends ViewDataBinding {
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView leftBadge;
    @NonNull
    public final ImageView couponImage;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final RoundedFrameLayout imageFrame;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView couponNameText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView couponCountText;
    @NonNull
    public final TextView priceText;
    @Bindable
    protected CouponForPaymentModel mCouponForPayment;

    /**
     * The views fill the final fields positionally, so a subclass must pass them in exactly this
     * order.
     */
    protected ItemCouponForPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Space spacer, TextView leftBadge, ImageView couponImage, ImageView arrowIcon,
            RoundedFrameLayout imageFrame, CardView cardView, ConstraintLayout contentLayout,
            TextView couponNameText, TextView discountText, TextView couponCountText,
            TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.leftBadge = leftBadge;
        this.couponImage = couponImage;
        this.arrowIcon = arrowIcon;
        this.imageFrame = imageFrame;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.couponNameText = couponNameText;
        this.discountText = discountText;
        this.couponCountText = couponCountText;
        this.priceText = priceText;
    }

    public abstract void setCouponForPayment(@Nullable CouponForPaymentModel couponForPayment);

    @Deprecated
    public static ItemCouponForPaymentBinding bindWithComponent(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ItemCouponForPaymentBinding)bind(bindingComponent, view, R.layout.item_coupon_for_payment);
    }

    /**
     * Uses whatever component was set as the DataBindingUtil default, which is null if none was
     * set.
     */
    public static ItemCouponForPaymentBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

  @Nullable
  public CouponForPaymentModel getCouponForPayment() {
    return mCouponForPayment;
  }
}
