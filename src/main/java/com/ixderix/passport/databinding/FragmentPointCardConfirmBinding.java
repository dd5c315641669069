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
 * Data-binding base class for fragment_point_card_confirm. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentPointCardConfirmBinding extends ViewDataBinding {

    protected FragmentPointCardConfirmBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @NonNull
    public static FragmentPointCardConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_point_card_confirm, root, attachToRoot);
    }

    @NonNull
    public static FragmentPointCardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_point_card_confirm, null, false);
    }

    public static FragmentPointCardConfirmBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
