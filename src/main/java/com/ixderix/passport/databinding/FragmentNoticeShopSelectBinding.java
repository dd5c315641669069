/*
 * Abstract binding for the notice shop selection layout, exposing a note TextView, a Button, a
 * RecyclerView and a NoticeShopSelectViewModel variable. inflate and bind always return a
 * FragmentNoticeShopSelectBindingImpl built with the default component. That subclass supplies the
 * three views and implements setViewModel over the shared mViewModel field.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixderix.passport.R;
import com.ixderix.passport.screen.firstattribute.noticeshop.NoticeShopSelectViewModel;

/**
 * Data-binding base class for fragment_notice_shop_select. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentNoticeShopSelectBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final RecyclerView recyclerNoticeReceive;

    /**
     * Holds whatever setViewModel last received, including null; getViewModel returns it
     * unchanged.
     */
    @Bindable
    protected NoticeShopSelectViewModel mViewModel;

    protected FragmentNoticeShopSelectBinding(Object obj, View view, int i, TextView tvNote, Button btnNext, RecyclerView recyclerNoticeReceive) {
        super(obj, view, i);
        this.tvNote = tvNote;
        this.btnNext = btnNext;
        this.recyclerNoticeReceive = recyclerNoticeReceive;
    }

    public abstract void setViewModel(@Nullable NoticeShopSelectViewModel viewModel);

    @Nullable
    public NoticeShopSelectViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentNoticeShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root is used only for layout parameters during inflation. When attachToRoot is true it
        // must be non-null, because addView is called on it.
        View view = inflater.inflate(R.layout.fragment_notice_shop_select, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNoticeShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must come from fragment_notice_shop_select, with the LinearLayout root that the
     * Impl casts from slot 0.
     */
    @NonNull
    public static FragmentNoticeShopSelectBinding bind(@NonNull View view) {
        return new FragmentNoticeShopSelectBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
