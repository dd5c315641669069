/*
 * Concrete binding for the news detail layout. mapBindings fills a seven-slot array from the six
 * ids in the static block plus the root at slot 0, and the private constructor passes slots 1 to 6
 * to the base class in the order it declares them. setNewsModel only stores the model and
 * executeBindings writes nothing to the views, so the dirty flags set by invalidateAll are the
 * only state that changes.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixderix.passport.models.response.NewsModel;

/**
 * No expression reads the variables, so executeBindings only clears the dirty flags.
 */
public class FragmentNewsDetailBindingImpl extends FragmentNewsDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // No included layouts, so every slot other than the root comes from an id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.text_category, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.text_source_shop_area, 2);
        sViewsWithIds.put(com.ixderix.passport.R.id.footer_text, 3);
        sViewsWithIds.put(com.ixderix.passport.R.id.content_text, 4);
        sViewsWithIds.put(com.ixderix.passport.R.id.container, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.frame, 6);
    }

    /**
     * Sets the field without touching mDirtyFlags or calling requestRebind. setVariable returns
     * false for every id, so a generic setVariable call never reaches this setter.
     */
    @Override
    public void setNewsModel(@Nullable NewsModel newsModel) {
        this.mNewsModel = newsModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Sets the flag to 1 and schedules a rebind. The pending pass calls executeBindings, which
     * resets the flag to 0, so hasPendingBindings is true after this call and false once that pass
     * has run.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return false;
    }

    public FragmentNewsDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentNewsDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (TextView) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (com.ixderix.passport.views.LinkedTextView) objArr[4], (LinearLayout) objArr[5], (LinearLayout) objArr[6]);
        // The value -1 marks every bit dirty until invalidateAll, called last, replaces it with 1.
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
