/*
 * Fills the notice detail screen from one MessageModel: label, title and content text plus a
 * thumbnail loaded by URL. The constructor resolves 12 view slots, passes the id-mapped ones and
 * contentView to the superclass and keeps the label, title and thumbnail views privately, then
 * queues a first pass with invalidateAll. setMessage stores the model, marks dirty bit 0x1 and
 * requests a rebind; executeBindings snapshots and clears mDirtyFlags under a lock and writes all
 * four views at once. The published text, web layout and progress container are only exposed,
 * never written here.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.models.MessageModel;
import com.ixderix.passport.views.LinkedTextView;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityNoticeDetailBindingImpl extends ActivityNoticeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 5 to 11; slots 0 to 4 hold the views this binding writes and have no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressContainer, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.toolbar_progress, 8);
        sViewsWithIds.put(R.id.layout_web, 9);
        sViewsWithIds.put(R.id.layout_native, 10);
        sViewsWithIds.put(R.id.text_published, 11);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView thumbnailImage;

    // Bit 0x1: message changed, bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityNoticeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves 12 slots, 0 to 4 for the written views and 5 to 11 from sViewsWithIds; the
        // casts below rely on that numbering, e.g. slot 4 is the LinkedTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[6]
            , (LinearLayout) bindings[10]
            , (FrameLayout) bindings[9]
            , (View) bindings[5]
            , (LinkedTextView) bindings[4]
            , (TextView) bindings[11]
            , (Toolbar) bindings[7]
            , (ProgressBar) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.thumbnailImage = (ImageView) bindings[3];
        this.thumbnailImage.setTag(null);
        // contentView is stored by the superclass constructor, so its tag is reset through the
        // inherited field after super returns.
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is needed, since executeBindings treats 0x1 and 0x2 alike through
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is this binding's id for message, the same value given to notifyPropertyChanged;
        // other ids return false.
        if (21 == variableId) {
            setMessage((MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageModel Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setMessage during this pass
        // leaves a new bit, and another pass follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageNoticeLabelName = null;
        String messageContent = null;
        String messageTitle = null;
        MessageModel message = mMessage;
        String messageThumbNailUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null message all four values stay null and are still written below, so
                // the text views receive null; how a null URL is handled is up to
                // ImageBindAdapter.loadImage.
                if (message != null) {
                    messageNoticeLabelName = message.getNoticeLabelName();
                    messageContent = message.getContent();
                    messageTitle = message.getTitle();
                    messageThumbNailUrl = message.getThumbNailUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, messageNoticeLabelName);
            TextViewBindingAdapter.setText(this.titleText, messageTitle);
            ImageBindAdapter.loadImage(this.thumbnailImage, messageThumbNailUrl);
            TextViewBindingAdapter.setText(this.contentView, messageContent);
        }
    }
}
