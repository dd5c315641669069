/*
 * Turns the selected and text values into view changes on a FrameLayout container and its label,
 * using a dirty-flag bit set to decide what to apply again. Setters record a bit and request a
 * rebind. executeBindings later takes the bits and clears them under a lock, then updates only the
 * affected views. Bit 0x1 marks selected, 0x4 marks text, and 0x8, set by invalidateAll, forces
 * everything.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ixderix.passport.R;

public class ItemSearchBindingImpl extends ItemSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout container;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8, so the first
     * pass still applies all views.
     */
    private long dirtyFlags = -1L;

    public ItemSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots from the inflated tree: slot 0 becomes the container
        // FrameLayout and slot 1 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemSearchBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are matched as literal ints; an unknown id returns false and changes nothing. A null
        // variable for either of the two boolean ids fails the unboxing cast with a
        // NullPointerException.
        if (14 == variableId) {
            setSelected((boolean) variable);
        }
        else if (11 == variableId) {
            setActive((boolean) variable);
        }
        else if (26 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setActive(boolean Active) {
        this.active = Active;
    }

    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset together under the lock, so a setter running during this
        // pass marks bits for the next pass and they are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean selected = this.selected;
        String text = this.text;

        int backgroundColor = 0;
        float padding = 0;
        float textSize = 0;

        // Mask 0x9 covers selected and a full invalidate. For example, after setSelected(true) the
        // flags are 0x1, so this block runs and loads the selected padding, text size and
        // highlight colour. Because 0x1 & 0xc is 0, the label text is left as it is.
        if ((dirtyFlags & 0x9L) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= selected ? 0x2a0L : 0x150L;
            }

            padding = label.getResources().getDimension(selected ? R.dimen.search_item_padding_selected : R.dimen.search_item_padding_normal);
            textSize = label.getResources().getDimension(selected ? R.dimen.search_item_text_size_selected : R.dimen.search_item_text_size_normal);

            // When nothing is selected, the background falls back to the platform white colour.
            backgroundColor = ViewDataBinding.getColorFromResource(container, (selected) ? R.color.search_select_color : android.R.color.white);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(backgroundColor));
            TextViewBindingAdapter.setTextSize(this.label, textSize);
            ViewBindingAdapter.setPaddingTop(this.label, padding);
            ViewBindingAdapter.setPaddingBottom(this.label, padding);
        }
        // Mask 0xc covers text and a full invalidate, so a change to the text alone skips the
        // resource lookups above.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.label, text);
        }
    }
}
