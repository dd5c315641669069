/*
 * Provides inflate and bind for activity_payment_sms_change_code with no view fields and no
 * variables. bind hands the inflated root to ActivityPaymentSmsChangeCodeBindingImpl, which does
 * the runtime's bookkeeping.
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
 * Data-binding base class for activity_payment_sms_change_code. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class ActivityPaymentSmsChangeCodeBinding extends ViewDataBinding {

    /**
     * The int is forwarded unchanged to ViewDataBinding.
     */
    protected ActivityPaymentSmsChangeCodeBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /**
     * Inflates detached and adds the view to root only when attachToRoot is true, which requires
     * root to be non-null.
     */
    @NonNull
    public static ActivityPaymentSmsChangeCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_payment_sms_change_code, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityPaymentSmsChangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds ActivityPaymentSmsChangeCodeBindingImpl with the default component, which may be
     * null.
     */
    public static ActivityPaymentSmsChangeCodeBinding bind(@NonNull View view) {
        return new ActivityPaymentSmsChangeCodeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
