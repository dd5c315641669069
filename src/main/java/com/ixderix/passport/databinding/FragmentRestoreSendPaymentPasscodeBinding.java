/*
 * Declares the binding for fragment_restore_send_payment_passcode, which exposes no view fields
 * and only holds a bindable view model. The Impl subclass implements setViewModel to store the
 * model and schedule a rebind. The inflate overloads and bind follow the same flow as the other
 * data bindings: inflate unattached, optionally add to the root, then build the Impl.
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
import com.ixderix.passport.screen.creditcard.restore.RestoreSendPaymentPasscodeViewModel;

/**
 * Data-binding base class for fragment_restore_send_payment_passcode. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentRestoreSendPaymentPasscodeBinding extends ViewDataBinding {

    /**
     * Written by the Impl's setViewModel and read at rebind time and on each click; it may be
     * null, and readers check for that.
     */
    @Bindable
    protected RestoreSendPaymentPasscodeViewModel mViewModel;

    /**
     * The Impl passes 1 here, which is the single observed local field, the phone-number LiveData.
     */
    protected FragmentRestoreSendPaymentPasscodeBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /**
     * Implementations must store the model and mark it dirty so the next executeBindings rereads
     * the phone number.
     */
    public abstract void setViewModel(@Nullable RestoreSendPaymentPasscodeViewModel viewModel);

    @Nullable
    public RestoreSendPaymentPasscodeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRestoreSendPaymentPasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater never attaches the view. With attachToRoot true the root must be non-null,
        // or addView throws.
        View view = inflater.inflate(R.layout.fragment_restore_send_payment_passcode, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentRestoreSendPaymentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRestoreSendPaymentPasscodeBinding bind(@NonNull View view) {
        return new FragmentRestoreSendPaymentPasscodeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
