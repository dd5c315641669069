/*
 * Abstract binding for fragment_sms_registration_confirm that exposes the code field and holds the
 * confirm view model. inflate inflates the layout and passes it to bind, which always builds a
 * FragmentSmsRegistrationConfirmBindingImpl with the default binding component. Subclasses supply
 * setViewModel.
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
 * Data-binding base class for fragment_sms_registration_confirm. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentSmsRegistrationConfirmBinding extends ViewDataBinding {

    @NonNull
    public final com.ixderix.passport.views.CommonTextField codeField;

    @Bindable
    protected com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel mViewModel;

    protected FragmentSmsRegistrationConfirmBinding(Object obj, View view, int i, com.ixderix.passport.views.CommonTextField codeField) {
        super(obj, view, i);
        this.codeField = codeField;
    }

    @NonNull
    public static FragmentSmsRegistrationConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with attach false so the parent only supplies layout parameters, and attaching
        // is then done by hand. attachToRoot true needs a non-null root, because addView is called
        // on it.
        View view = inflater.inflate(R.layout.fragment_sms_registration_confirm, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSmsRegistrationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public abstract void setViewModel(@Nullable com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel viewModel);

    @Nullable
    public com.ixderix.passport.screen.creditcard.sms.SmsRegistrationConfirmViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentSmsRegistrationConfirmBinding bind(@NonNull View view) {
        return new FragmentSmsRegistrationConfirmBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
