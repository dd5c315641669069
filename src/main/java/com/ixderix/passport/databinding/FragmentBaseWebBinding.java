/*
 * Data-binding base for the fragment_base_web layout, which declares no views or variables of its
 * own. Both inflate overloads inflate the layout detached and hand the view to bind, which wraps
 * it in FragmentBaseWebBindingImpl using the default DataBindingComponent.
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
 * Data-binding base class for fragment_base_web. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentBaseWebBinding extends ViewDataBinding {

    protected FragmentBaseWebBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @NonNull
    public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout is inflated with attachToParent false, so root only supplies layout params.
        // Attaching, when asked, happens in addView below, so attachToRoot true needs a non-null
        // root.
        View view = inflater.inflate(R.layout.fragment_base_web, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBaseWebBinding bind(@NonNull View view) {
        return new FragmentBaseWebBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
