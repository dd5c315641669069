/*
 * Declares the data-binding type for the card input screen. It holds eight views, set once in the
 * constructor: a title, the card number and three code edit texts, an input field, an agreement
 * check box and a submit button. It has no bindable variables. The inflate overloads inflate the
 * layout and pass it to bind, which creates FragmentAlipayCardInputBindingImpl with the default
 * DataBindingComponent.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;

/**
 * Data-binding base class for fragment_alipay_card_input. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentAlipayCardInputBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText cardNumberEdit;

    @NonNull
    public final EditText editCode2;

    @NonNull
    public final EditText editCode3;

    @NonNull
    public final EditText editCode4;

    @NonNull
    public final com.ixderix.passport.views.CommonTextField inputField;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final Button submitButton;

    /**
     * Parameter order must match the slot order the subclass casts from, with the title first and
     * the submit button last.
     */
    protected FragmentAlipayCardInputBinding(Object obj, View view, int i, TextView titleText, EditText cardNumberEdit, EditText editCode2, EditText editCode3, EditText editCode4, com.ixderix.passport.views.CommonTextField inputField, CheckBox agreementCheckBox, Button submitButton) {
        super(obj, view, i);
        this.titleText = titleText;
        this.cardNumberEdit = cardNumberEdit;
        this.editCode2 = editCode2;
        this.editCode3 = editCode3;
        this.editCode4 = editCode4;
        this.inputField = inputField;
        this.agreementCheckBox = agreementCheckBox;
        this.submitButton = submitButton;
    }

    @NonNull
    public static FragmentAlipayCardInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_alipay_card_input, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentAlipayCardInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns a new Impl on each call; nothing is cached on the view here.
     */
    public static FragmentAlipayCardInputBinding bind(@NonNull View view) {
        return new FragmentAlipayCardInputBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
