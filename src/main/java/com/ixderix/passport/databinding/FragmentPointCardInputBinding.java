/*
 * Gives typed access to fragment_point_card_input's four code fields, confirm button and message
 * text, with no bindable variable. inflate inflates the layout detached, attaches it to the parent
 * only when asked, and hands the root to bind. bind builds FragmentPointCardInputBindingImpl with
 * DataBindingUtil's default binding component.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_point_card_input. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentPointCardInputBinding extends ViewDataBinding {

    /**
     * editCode1 to editCode4 are four separate EditTexts filled from slots 1 to 4 of the mapped
     * array, in that order.
     */
    @NonNull
    public final EditText editCode1;

    @NonNull
    public final EditText editCode2;

    @NonNull
    public final EditText editCode3;

    @NonNull
    public final EditText editCode4;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    /**
     * The int goes to ViewDataBinding as its count of observed local fields; the views arrive in
     * the order the fields are declared.
     */
    protected FragmentPointCardInputBinding(Object obj, View view, int i, EditText editCode1, EditText editCode2, EditText editCode3, EditText editCode4, Button confirmButton, TextView messageText) {
        super(obj, view, i);
        this.editCode1 = editCode1;
        this.editCode2 = editCode2;
        this.editCode3 = editCode3;
        this.editCode4 = editCode4;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

    @NonNull
    public static FragmentPointCardInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached so root only lends layout params and the attach below happens at most
        // once.
        View view = inflater.inflate(R.layout.fragment_point_card_input, root, false);
        // root must be non-null when attachToRoot is true.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPointCardInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the caller must add the returned root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static FragmentPointCardInputBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component for the new binding.
        return new FragmentPointCardInputBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
