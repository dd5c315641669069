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
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sms_send_certify_code, root, attachToRoot);
    }

    @NonNull
    public static FragmentSmsSendCertifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_sms_send_certify_code, null, false);
    }

    public static FragmentSmsSendCertifyCodeBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
