/*
 * Writes the title and subtitle into two text views and exposes the action button found by id.
 * setTitle and setSubtitle store the value and call invalidateAll, which sets the single dirty bit
 * and requests a rebind. executeBindings then clears the bit and sets both texts from the stored
 * values. setVariable routes the description and message variable ids to their setters.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the title and subtitle in the two text views tagged binding_1 and binding_2.
 */
public class ActivityOfflineBindingImpl extends ActivityOfflineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Only the action button is found by id, into slot 3; mapBindings fills slots 1 and 2 with the
     * two tagged text views, and slot 0 with the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * A single bit, 1, set by invalidateAll; accessed under the lock on this.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TextView mboundView1;

    @NonNull
    private final TextView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.action_button, 3);
    }

    /**
     * Any title change, even to the same value, triggers a full rebind of both texts.
     */
    @Override
    public void setTitle(@Nullable Object title) {
        this.mTitle = title;
        invalidateAll();
    }

    @Override
    public void setSubtitle(@Nullable Object subtitle) {
        this.mSubtitle = subtitle;
        invalidateAll();
    }

    @Override
    public void setDescription(@Nullable Object description) {
        this.mDescription = description;
    }

    @Override
    public void setMessage(@Nullable Object message) {
        this.mMessage = message;
    }

    /**
     * Both texts are rewritten on every pass. A non-String value is shown through toString, so an
     * Integer 5 appears as "5", and null becomes setText(null), which a TextView shows as empty
     * text.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.mboundView1.setText(this.mTitle == null ? null : this.mTitle.toString());
        this.mboundView2.setText(this.mSubtitle == null ? null : this.mSubtitle.toString());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so no change is ever accepted.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Only the description and message ids are matched here; any other id returns false, telling
     * the caller it was not handled.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (com.ixderix.passport.BR.description == i) {
            setDescription((Object) obj);
            return true;
        }
        if (com.ixderix.passport.BR.message == i) {
            setMessage((Object) obj);
            return true;
        }
        return false;
    }

    /**
     * Four slots: the root, the two tagged text views and the action button.
     */
    public ActivityOfflineBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Declares zero observed fields. The tags on the root and on both text views are cleared, and
     * invalidateAll schedules the first pass.
     */
    private ActivityOfflineBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (Button) objArr[3]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        this.mboundView1 = (TextView) objArr[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) objArr[2];
        this.mboundView2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
