/*
 * Declares the six views of activity_point_exchange_code and its viewModel variable, while the
 * Impl subclass supplies setViewModel and the rebinding logic. inflate always inflates detached,
 * adds the view to root only on request, and hands off to bind. bind builds the Impl with the
 * default DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.views.PointExchangeCardView;
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeViewModel;

/**
 * Data-binding base class for activity_point_exchange_code. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityPointExchangeCodeBinding extends ViewDataBinding {

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout secondContentLayout;

    @NonNull
    public final LinearLayout firstContentLayout;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final PointExchangeCardView exchangeCardView;

    /**
     * getViewModel reads this field and returns null until a value is stored.
     */
    @Bindable
    protected PointExchangeCodeViewModel mViewModel;

    /**
     * obj is the DataBindingComponent and i the number of observed fields handed to
     * ViewDataBinding. The views are assigned by position, so callers must pass them in exactly
     * this order.
     */
    protected ActivityPointExchangeCodeBinding(Object obj, View view, int i, TextView secondTextView, Button submitButton, LinearLayout secondContentLayout, LinearLayout firstContentLayout, TextView thirdTextView, PointExchangeCardView exchangeCardView) {
        super(obj, view, i);
        this.secondTextView = secondTextView;
        this.submitButton = submitButton;
        this.secondContentLayout = secondContentLayout;
        this.firstContentLayout = firstContentLayout;
        this.thirdTextView = thirdTextView;
        this.exchangeCardView = exchangeCardView;
    }

    public abstract void setViewModel(@Nullable PointExchangeCodeViewModel viewModel);

    @Nullable
    public PointExchangeCodeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityPointExchangeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached and added afterwards, so root must be non-null when
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.activity_point_exchange_code, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityPointExchangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * No id check happens here, unlike in the view-binding classes; the views are gathered by
     * mapBindings inside the Impl constructor.
     */
    public static ActivityPointExchangeCodeBinding bind(@NonNull View view) {
        return new ActivityPointExchangeCodeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
