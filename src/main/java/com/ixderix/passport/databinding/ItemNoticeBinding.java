/*
 * Declares the views and the info variable of the notice list item, and leaves binding a
 * SystemInfoModel to a subclass through setInfo. Callers get the binding through the static bind
 * methods for the item_notice layout, set the model, and read it back with getInfo.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.models.response.SystemInfoModel;

public abstract class ItemNoticeBinding extends ViewDataBinding {

  @NonNull
  public final View accentView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected SystemInfoModel mInfo;

  /**
   * Stores the accent view, separator and title view that the subclass took from the layout; the
   * field count goes to the base class.
   */
  protected ItemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accentView, View separator, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accentView = accentView;
    this.separator = separator;
    this.titleView = titleView;
  }

  public abstract void setInfo(@Nullable SystemInfoModel info);

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the item_notice layout id and casts it; the view must come from that
    // layout.
    return (ItemNoticeBinding)ViewDataBinding.bind(component, view, R.layout.item_notice);
  }

  @Nullable
  public SystemInfoModel getInfo() {
    return mInfo;
  }
}
