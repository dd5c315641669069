/*
 * Holds the agree button and the PaymentTermsViewModel slot for the terms screen's binding; the
 * subclass supplies setViewModel and the view updates.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.creditcard.terms.PaymentTermsViewModel;

public abstract class FragmentPaymentTermsBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  /**
   * Bindable, so change notifications for the view model reach the binding's observers.
   */
  @Bindable
  protected PaymentTermsViewModel mViewModel;

  protected FragmentPaymentTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button agreeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
  }

  public abstract void setViewModel(@Nullable PaymentTermsViewModel viewModel);

  @Nullable
  public PaymentTermsViewModel getViewModel() {
    return mViewModel;
  }
}
