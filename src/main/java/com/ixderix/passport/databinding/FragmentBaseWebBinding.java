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
        return DataBindingUtil.inflate(inflater, R.layout.fragment_base_web, root, attachToRoot);
    }

    @NonNull
    public static FragmentBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_base_web, null, false);
    }

    public static FragmentBaseWebBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
