/*
 * Abstract data binding for dialog_coupon_passcode_input whose only exposed view is a ComposeView.
 * inflate creates the view tree, and bind builds the Impl subclass with the default binding
 * component, which fills composeView through this constructor.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for dialog_coupon_passcode_input. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class DialogCouponPasscodeInputBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeView;

    protected DialogCouponPasscodeInputBinding(Object obj, View view, int i, ComposeView composeView) {
        super(obj, view, i);
        this.composeView = composeView;
    }

    @NonNull
    public static DialogCouponPasscodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's root for bind, while still using
        // the parent for layout params; it is then added to root only when attachToRoot is true,
        // and a null root there throws.
        View view = inflater.inflate(R.layout.dialog_coupon_passcode_input, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogCouponPasscodeInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCouponPasscodeInputBinding bind(@NonNull View view) {
        return new DialogCouponPasscodeInputBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
