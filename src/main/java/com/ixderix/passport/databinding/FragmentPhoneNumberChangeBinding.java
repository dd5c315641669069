/*
 * Declares the phone number change screen's views and its PhoneNumberChangeViewModel slot. Two
 * getters return existing fields under other names, and subclasses supply setViewModel.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.creditcard.changephonenumber.PhoneNumberChangeViewModel;
import com.ixderix.passport.views.CommonTextField;

public abstract class FragmentPhoneNumberChangeBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final CommonTextField firstInputField;

  @NonNull
  public final CommonTextField secondInputField;

  @NonNull
  public final CommonTextField thirdInputField;

  @NonNull
  public final TextView errorText;

  /**
   * Bindable, so change notifications for this property reach the binding's observers;
   * getViewModel returns it as last set.
   */
  @Bindable
  protected PhoneNumberChangeViewModel mViewModel;

  protected FragmentPhoneNumberChangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, CommonTextField firstInputField,
      CommonTextField secondInputField, CommonTextField thirdInputField, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.firstInputField = firstInputField;
    this.secondInputField = secondInputField;
    this.thirdInputField = thirdInputField;
    this.errorText = errorText;
  }

  public abstract void setViewModel(@Nullable PhoneNumberChangeViewModel viewModel);

  @Nullable
  public PhoneNumberChangeViewModel getViewModel() {
    return mViewModel;
  }

  /** The new phone number field, under the name the screen uses. */
  @NonNull
  public CommonTextField getCtfNewPhoneNumber() {
    // Returns the very object held in secondInputField, so changes through either name reach the
    // same view.
    return secondInputField;
  }

  /** The error line, under the name the screen uses. */
  @NonNull
  public TextView getTvReregistration() {
    // Returns the very object held in errorText.
    return errorText;
  }
}
