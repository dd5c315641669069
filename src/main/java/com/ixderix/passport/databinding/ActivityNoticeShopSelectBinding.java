/*
 * Holds the list and toolbar of the notice-shop selection screen; the class exposes no variables,
 * so it has no setter. inflate turns activity_notice_shop_select into a view, and bind wraps it in
 * ActivityNoticeShopSelectBindingImpl, which supplies both views.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixderix.passport.R;

/**
 * Data-binding base class for activity_notice_shop_select. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityNoticeShopSelectBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Both views arrive already found by the subclass; the int goes to ViewDataBinding unchanged.
     */
    protected ActivityNoticeShopSelectBinding(Object obj, View view, int i, RecyclerView recyclerView, Toolbar toolbar) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates detached and adds the view to root only when attachToRoot is true, which then
     * requires a non-null root.
     */
    @NonNull
    public static ActivityNoticeShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_notice_shop_select, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Inflates with no parent, so the view is neither attached nor given parent layout parameters.
     */
    @NonNull
    public static ActivityNoticeShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the default binding component from DataBindingUtil, which may be null.
     */
    public static ActivityNoticeShopSelectBinding bind(@NonNull View view) {
        return new ActivityNoticeShopSelectBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
