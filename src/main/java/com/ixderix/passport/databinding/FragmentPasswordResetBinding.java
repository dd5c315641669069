/*
 * Declares the views of fragment_password_reset that the generated subclass fills in: a button, a
 * text field, a linear layout, the scroll view and a text view. The fields are final and set once
 * in the constructor from views the subclass has already mapped. Both inflate methods end in the
 * library's inflateInternal for that layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

public abstract class FragmentPasswordResetBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final CommonTextField textField;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  protected FragmentPasswordResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CommonTextField textField, LinearLayout linearLayout, ScrollView scrollView,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.textField = textField;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_password_reset into root and returns the binding the data
    // binding library creates for it; attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<FragmentPasswordResetBinding>inflateInternal(inflater, R.layout.fragment_password_reset, root, attachToRoot, component);
  }
}
