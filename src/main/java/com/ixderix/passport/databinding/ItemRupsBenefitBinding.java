/*
 * Inflates item_rups_benefit and exposes its icon ImageView and an untyped benefit variable. The
 * Impl writes the variable in setBenefit and, on each pass, copies a name and rank into two text
 * views when the variable holds a BenefitModel.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for item_rups_benefit. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ItemRupsBenefitBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from slot 1 of the array that mapBindings fills.
     */
    @NonNull
    public final ImageView iconView;

    /**
     * Typed as Object, so any value can be stored. The Impl only reads it when it is a
     * BenefitModel.
     */
    @Bindable
    protected Object mBenefit;

    protected ItemRupsBenefitBinding(Object obj, View view, int i, ImageView iconView) {
        super(obj, view, i);
        this.iconView = iconView;
    }

    public abstract void setBenefit(@Nullable Object benefit);

    @Nullable
    public Object getBenefit() {
        // Returns the stored value as an Object, whatever its type, or null.
        return mBenefit;
    }

    @NonNull
    public static ItemRupsBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only lends layout parameters here. The row is attached below, so attachToRoot
        // true needs a non-null root.
        View view = inflater.inflate(R.layout.item_rups_benefit, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemRupsBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRupsBenefitBinding bind(@NonNull View view) {
        return new ItemRupsBenefitBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
