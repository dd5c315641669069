/*
 * Abstract binding for the notice list layout: a RecyclerView, a SwipeRefreshLayout and a list
 * container, plus the included offline view held as its own ViewCommonOfflineBinding. It declares
 * no variables. inflate and bind always produce a FragmentNoticeBindingImpl built with the default
 * component, which supplies these fields.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_notice. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentNoticeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final LinearLayout listContainer;

    /**
     * Child binding of the included view_common_offline layout rather than a plain View, so that
     * layout's own views are reached through it.
     */
    @NonNull
    public final ViewCommonOfflineBinding offlineBinding;

    protected FragmentNoticeBinding(Object obj, View view, int i, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, LinearLayout listContainer, ViewCommonOfflineBinding offlineBinding) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.listContainer = listContainer;
        this.offlineBinding = offlineBinding;
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only supplies layout parameters here. With attachToRoot true it must be non-null,
        // because addView is called on it.
        View view = inflater.inflate(R.layout.fragment_notice, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of a fragment_notice tree, since the Impl casts its slot 0 to
     * LinearLayout.
     */
    public static FragmentNoticeBinding bind(@NonNull View view) {
        return new FragmentNoticeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
