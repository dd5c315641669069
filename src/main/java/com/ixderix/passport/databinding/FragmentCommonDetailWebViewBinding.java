/*
 * Data-binding base for fragment_common_detail_web_view, declaring no views or variables. inflate
 * inflates the layout detached, attaches it to root only when asked, and passes it to bind. bind
 * wraps the view in FragmentCommonDetailWebViewBindingImpl using the default DataBindingComponent.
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
 * Data-binding base class for fragment_common_detail_web_view. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentCommonDetailWebViewBinding extends ViewDataBinding {

    protected FragmentCommonDetailWebViewBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @NonNull
    public static FragmentCommonDetailWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root only gives layout params, so with attachToRoot true it must be non-null for
        // addView.
        View view = inflater.inflate(R.layout.fragment_common_detail_web_view, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentCommonDetailWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCommonDetailWebViewBinding bind(@NonNull View view) {
        // A new Impl is created on each call.
        return new FragmentCommonDetailWebViewBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
