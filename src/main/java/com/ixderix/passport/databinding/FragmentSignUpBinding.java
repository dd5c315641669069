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
 * Data-binding base class for fragment_sign_up. Its view fields are filled by the Impl from the array that
 * mapBindings returns.
 */
public abstract class FragmentSignUpBinding extends ViewDataBinding {

    @NonNull
    public final com.ixderix.passport.views.CommonTextField textField;

    @NonNull
    public final Button submitButton;

    protected FragmentSignUpBinding(Object obj, View view, int i, com.ixderix.passport.views.CommonTextField textField, Button submitButton) {
        super(obj, view, i);
        this.textField = textField;
        this.submitButton = submitButton;
    }

    @NonNull
    public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_sign_up, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSignUpBinding bind(@NonNull View view) {
        return new FragmentSignUpBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.CheckBox getCheckBox() {
    return getRoot().findViewById(com.ixderix.passport.R.id.check_box);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getFooterText() {
    return getRoot().findViewById(com.ixderix.passport.R.id.footer_text);
  }
}
