/*
 * Declares typed references to five views of the view_common_offline layout, which a subclass
 * supplies through the protected constructor. bind(view) passes the default component from
 * DataBindingUtil to the two-argument bind. That method asks ViewDataBinding to bind the view
 * against R.layout.view_common_offline and casts the result to this type. The getter methods
 * return existing fields under other names, so they share views and add none.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public abstract class ViewCommonOfflineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout caption;

  @NonNull
  public final Button crashBtn;

  @NonNull
  public final TextView crashTxtBtnLabel;

  @NonNull
  public final ConstraintLayout crashView;

  @NonNull
  public final TextView crashViewMessage;

  /**
   * Stores views that the subclass has already found. _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected ViewCommonOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout caption, Button crashBtn, TextView crashTxtBtnLabel,
      ConstraintLayout crashView, TextView crashViewMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.crashBtn = crashBtn;
    this.crashTxtBtnLabel = crashTxtBtnLabel;
    this.crashView = crashView;
    this.crashViewMessage = crashViewMessage;
  }

  public static ViewCommonOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCommonOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that binding with this layout id produces a subclass of this type.
    return (ViewCommonOfflineBinding)bind(component, view, R.layout.view_common_offline);
  }

  /** The retry button, under the name the screens use. */
  @NonNull
  public Button getRetryButton() {
    return crashBtn;
  }

  /** The title line, under the name the screens use. */
  @NonNull
  public TextView getTitleText() {
    return crashTxtBtnLabel;
  }

  /** The message line, under the name the screens use. */
  @NonNull
  public TextView getMessageText() {
    return crashViewMessage;
  }

  /** The message line, under the name the shop tab uses. */
  @NonNull
  public TextView getDescriptionText() {
    // Returns the same TextView as getMessageText, so text set through either getter shows in the
    // same view.
    return crashViewMessage;
  }
}
