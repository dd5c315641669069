/*
 * Abstract data-binding base that exposes a LinearLayout container holding two TextViews, label
 * and value. It also carries one bindable text string, whose setter is supplied by the
 * implementing class.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemShopSelectBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    @Bindable
    protected String text;

    protected ItemShopSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, TextView label, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.label = label;
        this.value = value;
    }

    /**
     * ItemShopSelectBindingImpl stores the value, marks it dirty and requests a rebind so that it
     * reaches the views.
     */
    public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    // Returns null until text has been set.
    return text;
  }
}
