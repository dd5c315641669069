/*
 * Declares the status text and toolbar of activity_shop; this layout has no bindable variables, so
 * the subclass only needs to supply the views. inflate inflates detached and attaches when asked,
 * and bind constructs the Impl with the default DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for activity_shop. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityShopBinding extends ViewDataBinding {

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The views are assigned by position, so the status text must come before the toolbar. i is
     * the count of observed fields.
     */
    protected ActivityShopBinding(Object obj, View view, int i, TextView statusText, Toolbar toolbar) {
        super(obj, view, i);
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is added to root only after inflating, so root must be non-null when
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.activity_shop, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShopBinding bind(@NonNull View view) {
        return new ActivityShopBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
