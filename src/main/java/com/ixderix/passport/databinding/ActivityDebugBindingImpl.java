/*
 * Concrete binding for the debug layout, which has no bindable variables and no observed fields,
 * so its dirty flags only record whether a rebind was requested. The constructor maps the views by
 * id, hands the ComposeView to the base class and calls invalidateAll, which sets bit 0x1 and
 * schedules a rebind. executeBindings later clears the flags without touching any view.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class ActivityDebugBindingImpl extends ActivityDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root and slot 1 is compose_view, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_view, 1);
    }

    public ActivityDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ComposeView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs, because invalidateAll
            // leaves bit 0x1 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll means a concurrent invalidation either
            // lands before this reset or leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
    }
}
