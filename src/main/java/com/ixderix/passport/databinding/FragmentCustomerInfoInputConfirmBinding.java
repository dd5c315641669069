/*
 * Abstract data-binding base that carries a CustomerInfoInputConfirmViewModel variable.
 * getViewModel reads the protected mViewModel field, while setViewModel is left for a concrete
 * subclass to implement.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmViewModel;

public abstract class FragmentCustomerInfoInputConfirmBinding extends ViewDataBinding {
  @Bindable
  protected CustomerInfoInputConfirmViewModel mViewModel;

  protected FragmentCustomerInfoInputConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the binding component, root view and local field count unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CustomerInfoInputConfirmViewModel viewModel);

  @Nullable
  public CustomerInfoInputConfirmViewModel getViewModel() {
    // Returns whatever mViewModel holds, which is null until something assigns it.
    return mViewModel;
  }
}
