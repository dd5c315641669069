/*
 * Fills the notice-receive row from a NoticeShopModel. The shop name becomes the checkbox label,
 * and the shop's notification setting becomes its checked state. setShop stores the model, sets
 * dirty bit 0x1 under the instance lock and requests a rebind. executeBindings then takes and
 * clears the flags and writes both values whenever bit 0x1 or 0x2 is set.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class ItemNoticeReceiveBindingImpl extends ItemNoticeReceiveBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The separator, found by its second_divider id, takes slot 2; slot 0 is the root container
    // and slot 1 the checkbox.
    sViewsWithIds.put(R.id.second_divider, 2);
  }

  public ItemNoticeReceiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots, 0 to 2, one for each view the binding holds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemNoticeReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Only the tagged views are cleared; the separator was found by id and carries no binding tag.
    this.notificationCheckBox.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // The full-rebind bit makes the first pass set the label and checked state before any shop is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 19 is the variable id this binding maps to the shop; any other id returns false.
    if (19 == variableId) {
      setShop((com.ixderix.passport.models.response.NoticeShopModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShop(@Nullable com.ixderix.passport.models.response.NoticeShopModel Shop) {
    this.mShop = Shop;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock lets a setShop made during the pass mark a new
    // bit rather than be cleared unseen.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field/expression variables
    java.lang.String shopShopName = null;
    boolean shopNotification = false;
    com.ixderix.passport.models.response.NoticeShopModel shop = mShop;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null shop the label stays null and the checkbox is unchecked, because the
        // notification value keeps its default of false.
        if (shop != null) {
          // read shop.shopName
          shopShopName = shop.getShopName();
          // read shop.notification
          shopNotification = shop.isNotification();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The checkbox holds both values, so no separate text view is bound.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationCheckBox, shopShopName);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notificationCheckBox, shopNotification);
    }
  }
  // dirty flags: 0x1 shop changed, 0x2 rebind everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
