/*
 * Declares the abstract data-binding type for a fragment layout whose only view reference is a
 * ComposeView. Both inflate methods go through ViewDataBinding.inflateInternal with this layout,
 * and the shorter one supplies DataBindingUtil's default component. The concrete subclass locates
 * the ComposeView and passes it to the protected constructor.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public abstract class FragmentAddCardTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then fixes the
   * ComposeView reference.
   */
  protected FragmentAddCardTypeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static FragmentAddCardTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default DataBindingComponent set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddCardTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_add_card_type_select into root, attaching it if asked, and
    // returns the binding cast to this type.
    return ViewDataBinding.<FragmentAddCardTypeSelectBinding>inflateInternal(inflater, R.layout.fragment_add_card_type_select, root, attachToRoot, component);
  }
}
