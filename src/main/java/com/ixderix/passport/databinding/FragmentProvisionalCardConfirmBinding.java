/*
 * Gives typed access to fragment_provisional_card_confirm's four text fields and back button, and
 * holds a ProvisionalCardConfirmViewModel slot. inflate inflates the layout detached, attaches it
 * only when asked and passes the root to bind. bind builds
 * FragmentProvisionalCardConfirmBindingImpl, which fills the views and implements setViewModel so
 * that it stores into mViewModel.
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
import com.ixderix.passport.screen.pointcard.provisional.ProvisionalCardConfirmViewModel;

/**
 * Data-binding base class for fragment_provisional_card_confirm. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentProvisionalCardConfirmBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstField;

    @NonNull
    public final TextView secondField;

    @NonNull
    public final TextView thirdField;

    @NonNull
    public final TextView fourthField;

    @NonNull
    public final Button backButton;

    /**
     * Written only through setViewModel; getViewModel returns it, and it is null until a model is
     * set or after null is set.
     */
    @Bindable
    protected ProvisionalCardConfirmViewModel mViewModel;

    /**
     * The int becomes ViewDataBinding's observed local-field count; the views arrive in the order
     * the fields are declared.
     */
    protected FragmentProvisionalCardConfirmBinding(Object obj, View view, int i, TextView firstField, TextView secondField, TextView thirdField, TextView fourthField, Button backButton) {
        super(obj, view, i);
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.backButton = backButton;
    }

    /**
     * In FragmentProvisionalCardConfirmBindingImpl this also sets or clears the back button's
     * click listener.
     */
    public abstract void setViewModel(@Nullable ProvisionalCardConfirmViewModel viewModel);

    @Nullable
    public ProvisionalCardConfirmViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentProvisionalCardConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached so root only lends layout params and the attach below happens at most
        // once.
        View view = inflater.inflate(R.layout.fragment_provisional_card_confirm, root, false);
        // root must be non-null when attachToRoot is true.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentProvisionalCardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view detached, with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Uses DataBindingUtil's default component for the new binding.
     */
    public static FragmentProvisionalCardConfirmBinding bind(@NonNull View view) {
        return new FragmentProvisionalCardConfirmBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
