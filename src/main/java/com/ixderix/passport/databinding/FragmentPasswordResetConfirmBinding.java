/*
 * Declares the views of fragment_password_reset_confirm: a check box, a button, three
 * CommonTextFields, a linear layout, a scroll view and a text view. The generated subclass maps
 * them and passes them to this constructor, which fixes them in final fields. The three getters
 * return the text fields themselves, without a lookup, and both inflate methods go through the
 * library's inflateInternal.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

public abstract class FragmentPasswordResetConfirmBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final Button button;

  @NonNull
  public final CommonTextField firstTextField;

  @NonNull
  public final CommonTextField secondTextField;

  @NonNull
  public final CommonTextField thirdTextField;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * The views arrive already found; this constructor only stores them.
   */
  protected FragmentPasswordResetConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkBox, Button button,
      CommonTextField firstTextField, CommonTextField secondTextField,
      CommonTextField thirdTextField, LinearLayout linearLayout, ScrollView scrollView,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.button = button;
    this.firstTextField = firstTextField;
    this.secondTextField = secondTextField;
    this.thirdTextField = thirdTextField;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @NonNull
  public static FragmentPasswordResetConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordResetConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_password_reset_confirm into root and returns the binding
    // the library creates for it; attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<FragmentPasswordResetConfirmBinding>inflateInternal(inflater, R.layout.fragment_password_reset_confirm, root, attachToRoot, component);
  }

  /** The code field: the first of the three. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfCode() {
    return firstTextField;
  }

  /** The new password: the second field. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPassword() {
    return secondTextField;
  }

  /** The new password again: the third field. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPasswordRepeat() {
    return thirdTextField;
  }
}
