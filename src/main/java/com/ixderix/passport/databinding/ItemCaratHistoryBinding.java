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
 * Data-binding base class for item_carat_history. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ItemCaratHistoryBinding extends ViewDataBinding {

    @Bindable
    protected Object mCaratHistory;

    protected ItemCaratHistoryBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setCaratHistory(@Nullable Object caratHistory);

    @Nullable
    public Object getCaratHistory() {
        return mCaratHistory;
    }

    @NonNull
    public static ItemCaratHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_carat_history, root, attachToRoot);
    }

    @NonNull
    public static ItemCaratHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_carat_history, null, false);
    }

    public static ItemCaratHistoryBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
