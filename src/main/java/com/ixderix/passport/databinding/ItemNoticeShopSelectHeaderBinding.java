/*
 * Inflates item_notice_shop_select_header and hands out its title TextView as the public titleView
 * field. There are no bindable variables, so callers set the title on that view themselves.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for item_notice_shop_select_header. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ItemNoticeShopSelectHeaderBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from slot 1 of the array that mapBindings fills.
     */
    @NonNull
    public final TextView titleView;

    protected ItemNoticeShopSelectHeaderBinding(Object obj, View view, int i, TextView titleView) {
        super(obj, view, i);
        this.titleView = titleView;
    }

    @NonNull
    public static ItemNoticeShopSelectHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only lends layout parameters here. The header is attached below, so
        // attachToRoot true needs a non-null root.
        View view = inflater.inflate(R.layout.item_notice_shop_select_header, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemNoticeShopSelectHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the header is returned detached.
        return inflate(inflater, null, false);
    }

    public static ItemNoticeShopSelectHeaderBinding bind(@NonNull View view) {
        // Each call wraps the view in a new Impl.
        return new ItemNoticeShopSelectHeaderBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
