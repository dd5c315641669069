/*
 * Abstract data-binding base for a layout whose one exposed view is a TextView label. It carries
 * bindable selected, active and text values, which a generated subclass turns into view changes.
 * Two further Boolean variables, isLast and isSection, are only stored here and read back.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    @Bindable
    protected boolean selected;

    @Bindable
    protected boolean active;

    @Bindable
    protected String text;

    protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

  /** A variable no expression of this layout reads; it is only kept. */
  @androidx.annotation.Nullable
  private Boolean mIsLastValue;

  public void setIsLast(@androidx.annotation.Nullable Boolean isLast) {
    this.mIsLastValue = isLast;
  }

  public boolean getIsLast() {
    // A null or never-set value reads as false, so callers get a plain boolean without a null
    // check.
    return mIsLastValue != null && mIsLastValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @androidx.annotation.Nullable
  private Boolean mIsSectionValue;

  public void setIsSection(@androidx.annotation.Nullable Boolean isSection) {
    this.mIsSectionValue = isSection;
  }

  public boolean getIsSection() {
    return mIsSectionValue != null && mIsSectionValue;
  }

  @androidx.annotation.Nullable
  public String getText() {
    return text;
  }

  public void setText(@androidx.annotation.Nullable String text) {
    // Only stores the value here; ItemSearchBindingImpl overrides it to also mark text dirty and
    // schedule a rebind.
    this.text = text;
  }
}
