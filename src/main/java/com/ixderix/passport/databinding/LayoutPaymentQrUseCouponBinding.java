/*
 * Inflates layout_payment_qr_use_coupon and holds its views: five passed in by the Impl and image
 * looked up by id in the constructor. Its two bindable values, a CouponDetailResponse and an
 * Integer, are written through abstract setters that the Impl supplies. setCoupon and setPosition
 * forward to those setters, and their getters read the same fields, so each name pair shares one
 * value.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for layout_payment_qr_use_coupon. The Impl fills the view fields from the array that
 * mapBindings returns; the views no expression binds are looked up here by id.
 */
public abstract class LayoutPaymentQrUseCouponBinding extends ViewDataBinding {

    @NonNull
    public final com.ixderix.passport.views.CouponDetailShopsView couponShops;

    @NonNull
    public final android.widget.ImageView imageLayout;

    @NonNull
    public final android.widget.LinearLayout view5;

    @NonNull
    public final android.widget.LinearLayout view10;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.ImageView image;

    /**
     * Shared by the couponDetail and coupon accessor pairs.
     */
    @Bindable
    protected com.ixderix.passport.models.response.CouponDetailResponse mCouponDetail;

    /**
     * Shared by the couponCount and position accessor pairs.
     */
    @Bindable
    protected java.lang.Integer mCouponCount;

    protected LayoutPaymentQrUseCouponBinding(Object obj, View view, int i, com.ixderix.passport.views.CouponDetailShopsView couponShops, android.widget.ImageView imageLayout, android.widget.LinearLayout view5, android.widget.LinearLayout view10, android.widget.TextView title) {
        super(obj, view, i);
        this.couponShops = couponShops;
        this.imageLayout = imageLayout;
        this.view5 = view5;
        this.view10 = view10;
        this.title = title;
        // Found by id in the inflated tree, not passed in by the Impl like the other five views.
        this.image = view.findViewById(R.id.image);
    }

    public abstract void setCouponDetail(@Nullable com.ixderix.passport.models.response.CouponDetailResponse couponDetail);

    @Nullable
    public com.ixderix.passport.models.response.CouponDetailResponse getCouponDetail() {
        return mCouponDetail;
    }

    public abstract void setCouponCount(@Nullable java.lang.Integer couponCount);

    @Nullable
    public java.lang.Integer getCouponCount() {
        return mCouponCount;
    }

    public void setCoupon(@Nullable com.ixderix.passport.models.response.CouponDetailResponse coupon) {
        // Goes through setCouponDetail, so whatever the Impl does on that setter also happens
        // here.
        setCouponDetail(coupon);
    }

    @Nullable
    public com.ixderix.passport.models.response.CouponDetailResponse getCoupon() {
        return mCouponDetail;
    }

    public void setPosition(@Nullable java.lang.Integer position) {
        // The position is stored as the coupon count, so getCouponCount and getPosition return the
        // same value.
        setCouponCount(position);
    }

    @Nullable
    public java.lang.Integer getPosition() {
        return mCouponCount;
    }

    @NonNull
    public static LayoutPaymentQrUseCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only lends layout parameters here. The view is attached below, so
        // attachToRoot true needs a non-null root.
        View view = inflater.inflate(R.layout.layout_payment_qr_use_coupon, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutPaymentQrUseCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the view is returned detached.
        return inflate(inflater, null, false);
    }

    public static LayoutPaymentQrUseCouponBinding bind(@NonNull View view) {
        // Each call wraps the view in a new Impl, which supplies the five views the base
        // constructor takes.
        return new LayoutPaymentQrUseCouponBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
