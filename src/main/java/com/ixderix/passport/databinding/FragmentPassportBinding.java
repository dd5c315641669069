package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only view is a ComposeView, with no bound variables or observed fields.
 */
public abstract class FragmentPassportBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  protected FragmentPassportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static FragmentPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach mean the returned root is never attached here, so the
    // caller must add it to a container.
    return ViewDataBinding.<FragmentPassportBinding>inflateInternal(inflater, com.ixderix.passport.R.layout.fragment_passport, null, false, component);
  }
}
