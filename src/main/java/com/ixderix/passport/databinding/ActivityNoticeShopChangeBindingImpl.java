/*
 * Keeps the change button's enabled state in step with the view model's notificationChecked
 * LiveData. setViewModel and invalidateAll set dirty bits and request a rebind. When the runtime
 * then calls executeBindings, it takes and clears the bits, registers the LiveData as observed
 * field 0 and copies its value to the button. A later change to that LiveData arrives through
 * onFieldChange, which sets bit 0x1 so the next pass reads the value again.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeViewModel;

/**
 * Binds the view model's notificationChecked (LiveData, local field 0) to the change button's enabled state.
 */
public class ActivityNoticeShopChangeBindingImpl extends ActivityNoticeShopChangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the array mapBindings returns: the list goes to slot 1 and
     * the button to slot 2, while the root fills slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits. They are always accessed inside synchronized (this), so setters on any
     * thread and the binding pass see one value.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.recycler_view, 1);
        sViewsWithIds.put(com.ixderix.passport.R.id.change_button, 2);
    }

    /**
     * Stores the view model first, then marks bit 0x2, notifies listeners of BR.viewModel and asks
     * for a rebind; the button itself is updated only on the next executeBindings, not here.
     */
    @Override
    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.ixderix.passport.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Any value that is not a NoticeShopChangeViewModel, null included, yields null, which
     * executeBindings treats as an absent view model.
     */
    @Nullable
    private NoticeShopChangeViewModel viewModel() {
        return mViewModel instanceof NoticeShopChangeViewModel ? (NoticeShopChangeViewModel) mViewModel : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step means a change flagged during the pass leaves
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // 0x7 = notificationChecked LiveData 0x1 | viewModel 0x2 | full rebind 0x4
        if ((dirtyFlags & 0x7L) != 0) {
            NoticeShopChangeViewModel viewModel = viewModel();
            androidx.lifecycle.LiveData<Boolean> notificationChecked = viewModel != null ? viewModel.getNotificationChecked() : null;
            // Field 0 is the field onFieldChange watches. Passing a different LiveData, or null,
            // moves or drops the observer, so the previous LiveData stops sending changes.
            updateLiveDataRegistration(0, notificationChecked);
            // safeUnbox turns null into false. With no view model, or a LiveData that holds no
            // value, the button is disabled; a value of true enables it.
            this.changeButton.setEnabled(ViewDataBinding.safeUnbox(notificationChecked != null ? notificationChecked.getValue() : null));
        }
    }

    /**
     * True while any dirty bit is set, that is, from construction or a setter until the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Overwrites every bit with 0x4 rather than OR-ing it in; 0x4 lies inside the 0x7 mask, so the
     * next pass rereads everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the notificationChecked LiveData, is watched. Returning true tells the
     * runtime to schedule a rebind; any other id returns false and the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel variable id, with a value of any type; any other id returns
     * false, telling the caller the variable was not handled.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (com.ixderix.passport.BR.viewModel == i) {
            setViewModel((Object) obj);
            return true;
        }
        return false;
    }

    /**
     * Asks mapBindings for a three-slot array holding the root and the two views listed in
     * sViewsWithIds.
     */
    public ActivityNoticeShopChangeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed up is the number of local fields the runtime may observe, matching the single
     * LiveData registered as field 0. The flags start at all ones and invalidateAll replaces them
     * with 0x4. The root's tag is cleared before setRootTag ties the view to this binding.
     */
    private ActivityNoticeShopChangeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (RecyclerView) objArr[1], (Button) objArr[2]);
        this.mDirtyFlags = -1L;
        LinearLayout root = (LinearLayout) objArr[0];
        this.mboundView0 = root;
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
