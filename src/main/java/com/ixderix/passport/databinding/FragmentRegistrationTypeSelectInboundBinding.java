/*
 * Gives typed access to the two buttons of the fragment_registration_type_select_inbound layout on
 * top of the data-binding runtime. Both inflate overloads inflate the layout unattached,
 * optionally add it to the root, and pass it to bind. bind then builds the Impl subclass, which
 * locates the views and hands them to the protected constructor.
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

/**
 * Data-binding base class for fragment_registration_type_select_inbound. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentRegistrationTypeSelectInboundBinding extends ViewDataBinding {

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * The int is the count of observable local fields handed to ViewDataBinding; the Impl passes 0
     * because this layout observes nothing.
     */
    protected FragmentRegistrationTypeSelectInboundBinding(Object obj, View view, int i, Button primaryButton, Button secondaryButton) {
        super(obj, view, i);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static FragmentRegistrationTypeSelectInboundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflater is always told not to attach, so the root only supplies layout params;
        // attaching is done by addView. Calling with attachToRoot true and a null root throws
        // NullPointerException there.
        View view = inflater.inflate(R.layout.fragment_registration_type_select_inbound, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentRegistrationTypeSelectInboundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always builds the Impl with the default component, so every binding of this layout shares
     * that component.
     */
    public static FragmentRegistrationTypeSelectInboundBinding bind(@NonNull View view) {
        return new FragmentRegistrationTypeSelectInboundBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
