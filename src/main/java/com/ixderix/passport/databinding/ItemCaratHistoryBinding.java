/*
 * Inflates item_carat_history and exposes its one bindable variable, a CaratHistory kept in
 * mCaratHistory. The Impl subclass writes the field in setCaratHistory and reads it when it
 * rebinds the row's text views.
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
import com.ixderix.passport.models.CaratHistory;

/**
 * Data-binding base class for item_carat_history. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ItemCaratHistoryBinding extends ViewDataBinding {

    /**
     * Written by the Impl's setCaratHistory, which also marks the binding dirty. Assigning the
     * field directly skips that rebind.
     */
    @Bindable
    protected CaratHistory mCaratHistory;

    protected ItemCaratHistoryBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setCaratHistory(@Nullable CaratHistory caratHistory);

    @Nullable
    public CaratHistory getCaratHistory() {
        // Returns the last value set, which may be null.
        return mCaratHistory;
    }

    @NonNull
    public static ItemCaratHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only lends layout parameters here. The view is attached below, so
        // attachToRoot true needs a non-null root.
        View view = inflater.inflate(R.layout.item_carat_history, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCaratHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row is returned detached.
        return inflate(inflater, null, false);
    }

    public static ItemCaratHistoryBinding bind(@NonNull View view) {
        // Each call wraps the view in a new Impl.
        return new ItemCaratHistoryBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
