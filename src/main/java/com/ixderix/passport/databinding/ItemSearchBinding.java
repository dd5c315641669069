package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for a search item. The generated subclass writes the bindable selected, active
 * and text fields and applies them to label.
 */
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
}
