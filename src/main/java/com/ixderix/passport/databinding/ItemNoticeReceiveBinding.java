/*
 * Declares the checkbox, separator and container of the notice-receive row, and leaves binding a
 * NoticeShopModel to a subclass through setShop. setShop and setNoticeShopModel write the same
 * variable, and getShop and getNoticeShopModel read the same field, so callers may use either
 * name. The static bind methods find the binding for the item_notice_receive layout.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.models.response.NoticeShopModel;

public abstract class ItemNoticeReceiveBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatCheckBox notificationCheckBox;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected NoticeShopModel mShop;

  /**
   * Keeps the views the subclass took from the layout; the local field count is passed straight to
   * the base class.
   */
  protected ItemNoticeReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox notificationCheckBox, View separator, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationCheckBox = notificationCheckBox;
    this.separator = separator;
    this.container = container;
  }

  public abstract void setShop(@Nullable NoticeShopModel shop);

  @NonNull
  public static ItemNoticeReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeReceiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs a view inflated from item_notice_receive.
    return (ItemNoticeReceiveBinding)ViewDataBinding.bind(component, view, com.ixderix.passport.R.layout.item_notice_receive);
  }

  /** The shop variable, under the name the notice-shop list uses. */
  public void setNoticeShopModel(@Nullable NoticeShopModel noticeShopModel) {
    // Goes through the subclass's setShop, so the model is stored, marked dirty and rebound
    // exactly as with setShop.
    setShop(noticeShopModel);
  }

  @Nullable
  public NoticeShopModel getNoticeShopModel() {
    return mShop;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public androidx.appcompat.widget.SwitchCompat getSwitchNotice() {
    // Searches the root's view hierarchy on each call instead of returning a stored reference.
    return getRoot().findViewById(com.ixderix.passport.R.id.switch_notice);
  }

  @Nullable
  public NoticeShopModel getShop() {
    return mShop;
  }
}
