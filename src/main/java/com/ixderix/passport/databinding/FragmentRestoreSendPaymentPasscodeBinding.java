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
 * Data-binding base class for fragment_restore_send_payment_passcode. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentRestoreSendPaymentPasscodeBinding extends ViewDataBinding {

    protected FragmentRestoreSendPaymentPasscodeBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @NonNull
    public static FragmentRestoreSendPaymentPasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_restore_send_payment_passcode, root, attachToRoot);
    }

    @NonNull
    public static FragmentRestoreSendPaymentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_restore_send_payment_passcode, null, false);
    }

    public static FragmentRestoreSendPaymentPasscodeBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
