/*
 * Declares the SMS change-code screen's view references and its view-model slot. Static inflate
 * helpers build the concrete binding from R.layout.fragment_payment_sms_change_code, and
 * subclasses supply setViewModel and the update logic.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeViewModel;

public abstract class FragmentPaymentSmsChangeCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A binding in its own right for the included loading layout, so that layout's views are reached
   * through it rather than as plain views here.
   */
  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingInclude;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headerText;

  /**
   * Bindable, so notifyPropertyChanged for this property reaches observers of the binding. The
   * subclass's setViewModel sets it, and getViewModel reads it back.
   */
  @Bindable
  protected PaymentSmsChangeCodeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the views arrive
   * already located and cast.
   */
  protected FragmentPaymentSmsChangeCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button primaryButton, Button secondaryButton, LinearLayout contentLayout,
      IncludeLoadingWithWhiteBgBinding loadingInclude, TextView descriptionText, TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.loadingInclude = loadingInclude;
    this.descriptionText = descriptionText;
    this.headerText = headerText;
  }

  public abstract void setViewModel(@Nullable PaymentSmsChangeCodeViewModel viewModel);

  @NonNull
  public static FragmentPaymentSmsChangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentSmsChangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding class registered for it, cast to
    // this type.
    return ViewDataBinding.<FragmentPaymentSmsChangeCodeBinding>inflateInternal(inflater, R.layout.fragment_payment_sms_change_code, root, attachToRoot, component);
  }

  @Nullable
  public PaymentSmsChangeCodeViewModel getViewModel() {
    return mViewModel;
  }
}
