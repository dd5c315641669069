/*
 * Builds this binding from ten mapped slots and binds no variables of its own; its only work is
 * keeping the included offline binding in step. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all forward to offlineView. A change reported by that
 * child sets dirty bit 0x1, while invalidateAll sets 0x2.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixderix.passport.R;

public class LayoutPassportWebviewBindingImpl extends LayoutPassportWebviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The root, slot 0, includes the view_common_offline layout, and that layout's binding is
        // placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"view_common_offline"},
            new int[] {1},
            new int[] {R.layout.view_common_offline});
        sViewsWithIds = new SparseIntArray();
        // The remaining views are found by id in slots 2 to 9; together with the include in slot
        // 1, this fills all ten slots given to IncludedLayouts and mapBindings.
        sViewsWithIds.put(R.id.progress_bar_passport_webview, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.back_button, 7);
        sViewsWithIds.put(R.id.button_forward, 8);
        sViewsWithIds.put(R.id.button_reload, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public LayoutPassportWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutPassportWebviewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observed local fields; offlineView is local field 0, the value
        // that onFieldChange dispatches on.
        super(bindingComponent, root, 1, (AppCompatImageButton) bindings[7], (AppCompatImageButton) bindings[8],
             (AppCompatImageButton) bindings[9], (LinearLayout) bindings[5], (ViewCommonOfflineBinding) bindings[1],
             (ProgressBar) bindings[2],
             (SwipeRefreshLayout) bindings[3], (WebView) bindings[4], (ConstraintLayout) bindings[6]);
        // Registers this binding as the offline binding's container, so the child's rebind
        // requests are routed through this binding.
        setContainedBinding(this.offlineView);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        offlineView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, even when this
        // binding's own flags are clear.
        if (offlineView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables; every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        offlineView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfflineView((ViewCommonOfflineBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfflineView(ViewCommonOfflineBinding OfflineView, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other field id leaves the flags alone
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Nothing on this layout is bound directly, so the pass only clears the flags and runs the
        // offline binding's pending bindings.
        ViewDataBinding.executeBindingsOn(offlineView);
    }
}
