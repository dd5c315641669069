/*
 * Abstract binding for fragment_sms_send_certify_code. It holds no view fields, only a view model
 * typed as Object, and bind always returns a FragmentSmsSendCertifyCodeBindingImpl, which narrows
 * that object to the type it uses.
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
 * Data-binding base class for fragment_sms_send_certify_code. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentSmsSendCertifyCodeBinding extends ViewDataBinding {

    @Bindable
    protected Object mViewModel;

    protected FragmentSmsSendCertifyCodeBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setViewModel(@Nullable Object viewModel);

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSmsSendCertifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attach is false at inflate time and addView is done by hand, so attachToRoot true needs
        // a non-null root.
        View view = inflater.inflate(R.layout.fragment_sms_send_certify_code, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSmsSendCertifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSmsSendCertifyCodeBinding bind(@NonNull View view) {
        return new FragmentSmsSendCertifyCodeBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
