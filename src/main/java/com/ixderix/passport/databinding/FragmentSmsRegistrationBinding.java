/*
 * Declares the SMS registration binding for fragment_sms_registration. It exposes a phone-number
 * CommonTextField and a submit button and holds a bindable SmsRegistrationViewModel. setViewModel
 * is left to the Impl subclass, and the getter returns whatever that setter last stored. Both
 * inflate overloads inflate unattached, optionally add the view to the root, and hand it to bind,
 * which builds the Impl.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.screen.creditcard.sms.SmsRegistrationViewModel;
import com.ixderix.passport.views.CommonTextField;

/**
 * Data-binding base class for fragment_sms_registration. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentSmsRegistrationBinding extends ViewDataBinding {

    @NonNull
    public final CommonTextField ctfPhoneNumber;

    @NonNull
    public final Button submitButton;

    /**
     * May be null until setViewModel is called, and getViewModel returns it as it is.
     */
    @Bindable
    protected SmsRegistrationViewModel mViewModel;

    /**
     * The view arguments come from the Impl's mapBindings array; this constructor only stores
     * them.
     */
    protected FragmentSmsRegistrationBinding(Object obj, View view, int i, CommonTextField ctfPhoneNumber, Button submitButton) {
        super(obj, view, i);
        this.ctfPhoneNumber = ctfPhoneNumber;
        this.submitButton = submitButton;
    }

    /**
     * The Impl must store the model in mViewModel, or getViewModel keeps returning the old value.
     */
    public abstract void setViewModel(@Nullable SmsRegistrationViewModel viewModel);

    @Nullable
    public SmsRegistrationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSmsRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated unattached. attachToRoot true with a null root throws in addView.
        View view = inflater.inflate(R.layout.fragment_sms_registration, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSmsRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSmsRegistrationBinding bind(@NonNull View view) {
        // Always builds the Impl with the default component.
        return new FragmentSmsRegistrationBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
