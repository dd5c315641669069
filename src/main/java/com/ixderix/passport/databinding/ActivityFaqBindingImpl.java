/*
 * Concrete FAQ binding that ties the included white-background loading layout into its own rebind
 * cycle. The constructor maps five slots, links the include as a contained binding and calls
 * invalidateAll. From then on invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the include as well, so the two stay in step. Title and subtitle
 * arrive through setVariable and are stored on their fields.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixderix.passport.BR;
import com.ixderix.passport.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityFaqBindingImpl extends ActivityFaqBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in slot 1 under the root at layout index 0. Slots 2 to 4 come from the
        // id map below, and slot 0 is the root content LinearLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"include_loading_with_white_bg"},
            new int[] {1},
            new int[] {R.layout.include_loading_with_white_bg});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar_custom, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    private long mDirtyFlags = -1L;

    public ActivityFaqBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observed-field slot 0 for the include, which
        // onFieldChange routes to onLoadingChanged.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[2]
            , (IncludeLoadingWithWhiteBgBinding) bindings[1]
            , (LinearLayout) bindings[0]
            , (Toolbar) bindings[3]
            , (ProgressBar) bindings[4]
            );
        // Links the include to this binding so that rebind requests made on the include are routed
        // through this binding.
        setContainedBinding(this.loadingLayout);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full invalidation, and bit 0x1 is the include-changed bit set in
                // onLoadingChanged.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the include too, so the following pass refreshes both bindings.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 24 goes to title and id 1 to subtitle. Any other id returns false, telling
        // the caller this layout has no such variable.
        if (24 == variableId) {
            setTitle((String) variable);
        }
        else if (1 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.title = Title;
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((IncludeLoadingWithWhiteBgBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(IncludeLoadingWithWhiteBgBinding loadingLayout, int fieldId) {
        switch (fieldId) {
            // Only a BR._all notification sets bit 0x1. A change reported for a single property id
            // returns false and marks nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The include is bound on every pass, after this binding's own flags have been cleared.
        executeBindingsOn(loadingLayout);
    }
}
