/*
 * Holds the list and change button of the notice-shop change screen, plus an untyped view model,
 * for the data-binding runtime. inflate turns activity_notice_shop_change into a view and passes
 * it to bind, which constructs ActivityNoticeShopChangeBindingImpl. The view model goes in through
 * the abstract setViewModel and comes back out through getViewModel.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixderix.passport.R;

/**
 * Data-binding base class for activity_notice_shop_change. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityNoticeShopChangeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button changeButton;

    /**
     * Typed Object, so any value can be stored; ActivityNoticeShopChangeBindingImpl narrows it to
     * NoticeShopChangeViewModel when it binds.
     */
    @Bindable
    protected Object mViewModel;

    /**
     * Both views arrive already resolved by the subclass; the int goes to ViewDataBinding
     * unchanged.
     */
    protected ActivityNoticeShopChangeBinding(Object obj, View view, int i, RecyclerView recyclerView, Button changeButton) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.changeButton = changeButton;
    }

    public abstract void setViewModel(@Nullable Object viewModel);

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates detached and adds the view to root only on request; attachToRoot true needs a
     * non-null root, or addView throws NullPointerException.
     */
    @NonNull
    public static ActivityNoticeShopChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_notice_shop_change, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityNoticeShopChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Every binding made here is an ActivityNoticeShopChangeBindingImpl built with the default
     * component.
     */
    public static ActivityNoticeShopChangeBinding bind(@NonNull View view) {
        return new ActivityNoticeShopChangeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
