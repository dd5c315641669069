/*
 * Data-binding base for fragment_biometrics_registration, holding three views that the subclass
 * hands to the constructor. The inflate overloads inflate the layout detached, add it to root only
 * when asked, and pass the view to bind. bind builds FragmentBiometricsRegistrationBindingImpl
 * with the default DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_biometrics_registration. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentBiometricsRegistrationBinding extends ViewDataBinding {

    @NonNull
    public final View progressView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    /**
     * The view arguments are positional and must follow this order: progressView, submitButton,
     * titleText.
     */
    protected FragmentBiometricsRegistrationBinding(Object obj, View view, int i, View progressView, Button submitButton, TextView titleText) {
        super(obj, view, i);
        this.progressView = progressView;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentBiometricsRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout params only, so attachToRoot true needs a non-null root for addView.
        View view = inflater.inflate(R.layout.fragment_biometrics_registration, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentBiometricsRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBiometricsRegistrationBinding bind(@NonNull View view) {
        return new FragmentBiometricsRegistrationBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
