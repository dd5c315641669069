/*
 * Builds the nested web screen binding. mapBindings fills nine slots: the root in slot 0, an
 * included offline layout's binding in slot 1, and the id-found views in slots 2 to 8, which go to
 * the superclass fields. This binding has no expressions of its own, so its one dirty bit only
 * drives a pass that forwards execution to the included binding. invalidateAll, hasPendingBindings
 * and setLifecycleOwner also pass through to that included binding.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class FragmentNestedWebBindingImpl extends FragmentNestedWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Nine slots in all. Slot 0, the root, includes view_common_offline, whose binding
        // mapBindings places in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_common_offline"},
            new int[] {1},
            new int[] {R.layout.view_common_offline});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.back_button, 6);
        sViewsWithIds.put(R.id.button_forward, 7);
        sViewsWithIds.put(R.id.button_reload, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout wrapperLayout;
    @Nullable
    private final com.ixderix.passport.databinding.ViewCommonOfflineBinding offlineBinding;

    public FragmentNestedWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentNestedWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.ixderix.passport.views.SkipHorizontalSwipeRefreshLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // setContainedBinding registers the included binding as contained by this one.
        this.offlineBinding = (com.ixderix.passport.databinding.ViewCommonOfflineBinding) bindings[1];
        setContainedBinding(this.offlineBinding);
        this.wrapperLayout = (android.widget.LinearLayout) bindings[0];
        this.wrapperLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, since no variable is bound here.
                mDirtyFlags = 0x1L;
        }
        // Also invalidates the offline layout's binding, so both refresh in the next pass.
        offlineBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (offlineBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding uses the same lifecycle owner.
        offlineBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the flags are just cleared before the
            // included binding runs.
            mDirtyFlags = 0;
        }
        executeBindingsOn(offlineBinding);
    }
}
