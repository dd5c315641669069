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

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mRupsInfoValue;

  public void setRupsInfo(@Nullable Object rupsInfo) {
    this.mRupsInfoValue = rupsInfo;
  }

  @Nullable
  public Object getRupsInfo() {
    return mRupsInfoValue;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getRankUpProgressView() {
    return getRoot().findViewById(com.ixderix.passport.R.id.rank_up_progress_view);
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mIsSpecialValue;

  public void setIsSpecial(@Nullable Object isSpecial) {
    this.mIsSpecialValue = isSpecial;
  }

  @Nullable
  public Object getIsSpecial() {
    return mIsSpecialValue;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getFlPassportBackground() {
    return getRoot().findViewById(com.ixderix.passport.R.id.fl_passport_background);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLlRankUpContainer() {
    return getRoot().findViewById(com.ixderix.passport.R.id.ll_rank_up_container);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getNetWorkErrorContainer() {
    return getRoot().findViewById(com.ixderix.passport.R.id.net_work_error_container);
  }
}
