/*
 * Declares the base of a data binding for a register type button layout: four public view fields
 * set once in the constructor, plus static inflate methods. The three-argument inflate fills in
 * the default component from DataBindingUtil and delegates to the four-argument one. That method
 * calls inflateInternal with the layout id, which creates the binding for the inflated views.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public abstract class LayoutRegisterTypeButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * LayoutRegisterTypeButtonBindingImpl passes 0.
   */
  protected LayoutRegisterTypeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, FrameLayout container, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static LayoutRegisterTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRegisterTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, so with attachToRoot true the inflated
    // layout is also added to root.
    return ViewDataBinding.<LayoutRegisterTypeButtonBinding>inflateInternal(inflater, R.layout.layout_register_type_button, root, attachToRoot, component);
  }
}
