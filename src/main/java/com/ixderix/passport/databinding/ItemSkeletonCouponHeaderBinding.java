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
}
