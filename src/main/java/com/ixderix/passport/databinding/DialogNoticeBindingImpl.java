/*
 * Completes the notice binding. A static table puts compose_view and linked_text_view in slots 1
 * and 2, and mapBindings fills a three-slot array with the root at slot 0. The private constructor
 * casts those slots into the base fields. The three setters only store values, and one dirty flag
 * carries the rebind cycle: the constructor and invalidateAll set it, executeBindings clears it
 * and hasPendingBindings reports it.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.models.response.PopupsModel;
import com.ixderix.passport.views.LinkedTextView;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class DialogNoticeBindingImpl extends DialogNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slot numbers here must match the indexes cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.compose_view, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.linked_text_view, 2);
    }

    @Override
    public void setOnConfirmClick(@Nullable Object onConfirmClick) {
        // Only stores the handler; nothing here marks the binding dirty or attaches the handler to
        // a view.
        this.mOnConfirmClick = onConfirmClick;
    }

    @Override
    public void setOnCloseClick(@Nullable Object onCloseClick) {
        this.mOnCloseClick = onCloseClick;
    }

    @Override
    public void setPopup(@Nullable PopupsModel popup) {
        this.mPopup = popup;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns false for any id, so variables cannot be set through the generic path.
        return false;
    }

    public DialogNoticeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 3 is the slot count: the root plus two mapped views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private DialogNoticeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ComposeView) objArr[1], (LinkedTextView) objArr[2]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        // Clears the root's tag before setRootTag records this binding on the view.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
