/*
 * Declares the sign-up confirmation binding for fragment_sign_up_confirm. It exposes three
 * CommonTextField inputs, a submit button, a resend-note TextView and an agree CheckBox. The
 * protected constructor only stores what the Impl hands it from its mapBindings array. Both
 * inflate overloads inflate unattached, add the view to the root when asked, and pass it to bind,
 * which builds the Impl.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

/**
 * Data-binding base class for fragment_sign_up_confirm. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentSignUpConfirmBinding extends ViewDataBinding {

    /**
     * Field names here stand as the layout ids ctf_code, ctf_password and ctf_password_repeat; the
     * Impl maps those ids to slots 1 to 3.
     */
    @NonNull
    public final CommonTextField ctfCode;

    @NonNull
    public final CommonTextField ctfPassword;

    @NonNull
    public final CommonTextField ctfPasswordRepeat;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView tvResendNote;

    @NonNull
    public final CheckBox agreeCheckBox;

    /**
     * Parameter order is fixed by the Impl's casts of objArr[1] to objArr[6]. Reordering one side
     * without the other passes views to the wrong fields or throws ClassCastException.
     */
    protected FragmentSignUpConfirmBinding(Object obj, View view, int i, CommonTextField ctfCode, CommonTextField ctfPassword, CommonTextField ctfPasswordRepeat, Button submitButton, TextView tvResendNote, CheckBox agreeCheckBox) {
        super(obj, view, i);
        this.ctfCode = ctfCode;
        this.ctfPassword = ctfPassword;
        this.ctfPasswordRepeat = ctfPasswordRepeat;
        this.submitButton = submitButton;
        this.tvResendNote = tvResendNote;
        this.agreeCheckBox = agreeCheckBox;
    }

    @NonNull
    public static FragmentSignUpConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is never attached by the inflater. attachToRoot true with a null root throws in
        // addView.
        View view = inflater.inflate(R.layout.fragment_sign_up_confirm, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSignUpConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always uses the default component; the Impl does the view lookup.
     */
    public static FragmentSignUpConfirmBinding bind(@NonNull View view) {
        return new FragmentSignUpConfirmBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
