/*
 * Binds a MessageModel to the category, title, thumbnail and content views of the message detail
 * layout. setMessage or setVariable stores the model, sets dirty bit 0x1 and requests a rebind;
 * executeBindings later reads the model once and pushes its values into those four views. The
 * toolbar, app bar, progress and layout views are only looked up and exposed as fields; no binding
 * writes to them.
 */
package com.ixderix.passport.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.models.MessageModel;

public class ActivityMessageDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-only views get slots 5 to 11; slots 0 to 4 are the root and the four bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixderix.passport.R.id.progressContainer, 5);
        sViewsWithIds.put(com.ixderix.passport.R.id.app_bar_frame, 6);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar, 7);
        sViewsWithIds.put(com.ixderix.passport.R.id.toolbar_progress, 8);
        sViewsWithIds.put(com.ixderix.passport.R.id.layout_web, 9);
        sViewsWithIds.put(com.ixderix.passport.R.id.layout_native, 10);
        sViewsWithIds.put(com.ixderix.passport.R.id.text_published, 11);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout nativeLayout;
    @NonNull
    public final FrameLayout webLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView categoryText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView thumbnailImage;
    @NonNull
    private final TextView contentText;
    @Nullable
    public final View progressContainer;
    @NonNull
    public final TextView publishedText;
    @Nullable
    private MessageModel message;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressBar toolbarProgress;
    private long dirtyFlags = -1L;

    public ActivityMessageDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 is the root, 1 to 4 the bound views, 5 to 11 the views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[6];
        this.nativeLayout = (LinearLayout) bindings[10];
        this.webLayout = (FrameLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryText = (TextView) bindings[1];
        this.categoryText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.thumbnailImage = (ImageView) bindings[3];
        this.thumbnailImage.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        this.progressContainer = (View) bindings[5];
        this.publishedText = (TextView) bindings[11];
        this.toolbar = (Toolbar) bindings[7];
        this.toolbarProgress = (ProgressBar) bindings[8];
        setRootTag(root);
        // Forces a full first pass, so the bound views are written even if no message is ever set;
        // with no model each gets null.
        invalidateAll();
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws, so the root must come from this layout.
        if (!"layout/activity_message_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageDetailBinding(bindingComponent, view);
    }

    /**
     * Only the fields and the flag change here. The views refresh on the next rebind.
     */
    public void setMessage(@Nullable MessageModel message) {
        this.message = message;
        this.mMessageValue = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.ixderix.passport.BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared together under the lock, so a setMessage during this
            // pass marks a fresh bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String messageTitle = null;
        String messageCategoryName = null;
        String messageContent = null;
        String messageCategoryColor = null;
        String messageThumbNailUrl = null;
        MessageModel message = this.message;
        // Stays 0 unless a color string is present, and is only used in that case.
        int categoryTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (message != null) {
                messageTitle = message.getTitle();
                messageContent = message.getContent();
                messageCategoryColor = message.getCategoryColor();
                messageThumbNailUrl = message.getThumbNailUrl();
                messageCategoryName = message.getCategoryName();
            }
            if (messageCategoryColor != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one with a bad hex length, and that exception leaves this pass
                // unfinished.
                categoryTextColor = Color.parseColor(messageCategoryColor);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.categoryText, messageCategoryName);
            // With no color string the text color is left untouched, so the category keeps the
            // color it had before instead of being reset.
            if (messageCategoryColor != null) {
                this.categoryText.setTextColor(categoryTextColor);
            }
            TextViewBindingAdapter.setText(this.titleText, messageTitle);
            // The thumbnail URL, null when there is no model or no URL, is handed to
            // ImageBindAdapter.setImageUrl.
            ImageBindAdapter.setImageUrl(this.thumbnailImage, messageThumbNailUrl);
            TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, so a pending 0x1 is dropped; 0x2 alone still passes the 0x3
            // checks and reloads all four views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.message is accepted and returns true; any other id returns false. A value that
        // is not a MessageModel makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (com.ixderix.passport.BR.message == variableId) {
            setMessage((MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, the 0 passed to super, so no field change ever starts a rebind.
        return false;
    }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mMessageValue;

  /**
   * Picked when the argument's static type is not MessageModel; it only stores the value, with no
   * dirty bit and no rebind, so the views keep the last typed message.
   */
  public void setMessage(@Nullable Object message) {
    this.mMessageValue = message;
  }

  @Nullable
  public Object getMessage() {
    // Returns whichever value either setter stored last.
    return mMessageValue;
  }
}
