/*
 * Declares the checkbox and container of a shop-select row, along with three bindable values: the
 * shop info, a view model and a selected flag. Setting the shop info and the selected flag is left
 * to a subclass. setIsSelected and getIsSelected are second names for setSelected and the selected
 * field. The static bind methods find the binding for the item_notice_shop_select layout.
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

import com.ixderix.passport.R;
import com.ixderix.passport.models.response.ShopInfoModel;
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel;

public abstract class ItemNoticeShopSelectBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected ShopInfoModel mShopInfo;

  @Bindable
  protected FirstAttributeViewModel mViewModel;

  /**
   * Boxed Boolean, so a row can hold no selection state at all, which is distinct from false.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * Only stores the checkbox and container that the subclass found in the layout.
   */
  protected ItemNoticeShopSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.container = container;
  }

  public abstract void setShopInfo(@Nullable ShopInfoModel shopInfo);

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public ShopInfoModel getShopInfo() {
    return mShopInfo;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @Nullable
  public Boolean getIsSelected() {
    // Returns the same field as getSelected.
    return mSelected;
  }

  public void setIsSelected(@Nullable Boolean isSelected) {
    // Forwards to the subclass's setSelected, so both setter names have the same effect.
    setSelected(isSelected);
  }

  @NonNull
  public static ItemNoticeShopSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeShopSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_notice_shop_select.
    return (ItemNoticeShopSelectBinding)ViewDataBinding.bind(component, view, R.layout.item_notice_shop_select);
  }
}
