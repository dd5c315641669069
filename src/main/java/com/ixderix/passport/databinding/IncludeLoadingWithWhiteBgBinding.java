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
 * Data-binding base class for include_loading_with_white_bg. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class IncludeLoadingWithWhiteBgBinding extends ViewDataBinding {

    protected IncludeLoadingWithWhiteBgBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @NonNull
    public static IncludeLoadingWithWhiteBgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.include_loading_with_white_bg, root, attachToRoot);
    }

    @NonNull
    public static IncludeLoadingWithWhiteBgBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.include_loading_with_white_bg, null, false);
    }

    public static IncludeLoadingWithWhiteBgBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
