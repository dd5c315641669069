/*
 * Gives typed access to the checkbox and confirm button of fragment_point_card_confirm and has no
 * bindable variable. inflate always inflates the layout detached, attaches it to the parent only
 * when asked, and bind wraps the root in FragmentPointCardConfirmBindingImpl using
 * DataBindingUtil's default binding component.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_point_card_confirm. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentPointCardConfirmBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox agreementCheckbox;

    @NonNull
    public final Button confirmButton;

    /**
     * The int goes to ViewDataBinding as its count of observed local fields; the views arrive in
     * the order the fields are declared.
     */
    protected FragmentPointCardConfirmBinding(Object obj, View view, int i, CheckBox agreementCheckbox, Button confirmButton) {
        super(obj, view, i);
        this.agreementCheckbox = agreementCheckbox;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static FragmentPointCardConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached so the root's layout params still come from root while the attach
        // below stays a single addView.
        View view = inflater.inflate(R.layout.fragment_point_card_confirm, root, false);
        // root must be non-null when attachToRoot is true.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPointCardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view stays detached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Works on a view inflated anywhere, as long as it is this layout's root.
     */
    public static FragmentPointCardConfirmBinding bind(@NonNull View view) {
        return new FragmentPointCardConfirmBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
