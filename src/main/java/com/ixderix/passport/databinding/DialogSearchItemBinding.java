/*
 * Binds one search-dialog row: a title, a value, a subtitle whose visibility follows a boolean, a
 * footer line, and an action text view whose clicks are passed on to a caller-supplied
 * OnClickListener. Each setter stores its value, sets its own dirty bit, notifies its id and
 * schedules a rebind. executeBindings then updates only the views whose bit, or the
 * full-invalidation bit 0x40, is set. Clicks go through mCallback2, which calls back into
 * _internalCallbackOnClick, and that reads the current handler at click time. The Object-typed
 * overloads at the end only keep values for their getters and trigger no rebind.
 */
package com.ixderix.passport.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.ixderix.passport.R;

/**
 * Implements the Listener of the callback OnClickListener so that the single click callback can
 * route back here along with its source id.
 */
public class DialogSearchItemBinding extends ViewDataBinding implements com.ixderix.passport.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // All six views are found by binding tag in slots 0 to 5, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView dialogActionTextView;
    @NonNull
    public final android.widget.TextView dialogSubtitleTextView;
    @NonNull
    public final android.widget.TextView dialogSubtitleTextView2;
    @NonNull
    public final android.widget.TextView dialogValueTextView;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickHandler;
    @Nullable
    private boolean mIsVisible;
    @Nullable
    private java.lang.String mSubtitle;
    @Nullable
    private java.lang.String mTitle;
    @Nullable
    private java.lang.String mValue;
    @Nullable
    private java.lang.String mFooter;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public DialogSearchItemBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dialogActionTextView = (android.widget.TextView) bindings[5];
        this.dialogActionTextView.setTag(null);
        this.dialogSubtitleTextView = (android.widget.TextView) bindings[2];
        this.dialogSubtitleTextView.setTag(null);
        this.dialogSubtitleTextView2 = (android.widget.TextView) bindings[3];
        this.dialogSubtitleTextView2.setTag(null);
        this.dialogValueTextView = (android.widget.TextView) bindings[1];
        this.dialogValueTextView.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.ixderix.passport.generated.callback.OnClickListener(this, 1);
        // Sets 0x40 so the first pass writes every view and attaches the click listener.
        invalidateAll();
    }

    @NonNull
    public static DialogSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching the view, then hands it to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.dialog_search_item, null, false), bindingComponent);
    }

    @NonNull
    public static DialogSearchItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_search_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSearchItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every test in executeBindings, so a full invalidation
                // refreshes all views and attaches the listener again.
                mDirtyFlags = 0x40L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setIsVisible((boolean) variable);
        }
        else if (4 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setFooter((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No test in executeBindings includes bit 0x8, so this rebind changes no view. The new handler
     * still takes effect, because each click reads mClickHandler when it happens.
     */
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        this.mClickHandlerValue = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x2 refreshes only the title text view, mboundView4.
     */
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        this.mTitleValue = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x1 drives the subtitle's visibility. True shows the subtitle; false sets it to GONE, so
     * it takes no space in the layout.
     */
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        this.mVisibleValue = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x4 refreshes the subtitle text.
     */
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        this.mSubtitleValue = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x10 refreshes the value text view. Unlike the other setters, this one keeps no second
     * copy for a getter.
     */
    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x20 refreshes dialogSubtitleTextView2, which is the view that shows the footer.
     */
    public void setFooter(@Nullable java.lang.String Footer) {
        this.mFooter = Footer;
        this.mFooterValue = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and every variable, then writes each view only when its own bit or 0x40
        // is set. For example, after a lone setTitle the flags are 0x2, so only the 0x42 test
        // passes and only the title is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVisible = mIsVisible;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        android.view.View.OnClickListener clickHandler = mClickHandler;
        java.lang.String value = mValue;
        int subtitleVisibility = 0;
        java.lang.String footer = mFooter;

        if ((dirtyFlags & 0x41L) != 0) {
            if ((dirtyFlags & 0x41L) != 0) {
                if (isVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            subtitleVisibility = isVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, title);
        }
        // The listener object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            this.dialogActionTextView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.dialogSubtitleTextView, subtitle);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.dialogSubtitleTextView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.dialogSubtitleTextView2, footer);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.dialogValueTextView, value);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        android.view.View.OnClickListener clickHandler = mClickHandler;
        boolean clickHandlerJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

  /** The variable setIsVisible, under the name its screen uses. */
  public void setVisible(@Nullable boolean visible) {
    setIsVisible(visible);
  }

  /** The variable setIsVisible, under the name its screen uses. */
  public void setValue(@Nullable boolean value) {
    // Overloads setValue by parameter type: a boolean argument lands here and changes visibility,
    // while a String argument goes to the value text.
    setIsVisible(value);
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mSubtitleValue;

  /**
   * Only changes what getSubtitle returns; mSubtitle, the flags and the view stay as they were. An
   * argument whose static type is String selects the other overload, which also writes this field.
   */
  public void setSubtitle(@Nullable Object subtitle) {
    this.mSubtitleValue = subtitle;
  }

  @Nullable
  public Object getSubtitle() {
    return mSubtitleValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mVisibleValue;

  /**
   * A boxed Boolean argument matches this overload before unboxing is tried. It therefore only
   * updates getVisible and leaves the subtitle's visibility alone.
   */
  public void setVisible(@Nullable Object visible) {
    this.mVisibleValue = visible;
  }

  @Nullable
  public Object getVisible() {
    return mVisibleValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mFooterValue;

  /**
   * The footer view keeps its text; only getFooter sees this value.
   */
  public void setFooter(@Nullable Object footer) {
    this.mFooterValue = footer;
  }

  @Nullable
  public Object getFooter() {
    return mFooterValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mTitleValue;

  /**
   * Changes only what getTitle returns; the title view is not refreshed.
   */
  public void setTitle(@Nullable Object title) {
    this.mTitleValue = title;
  }

  @Nullable
  public Object getTitle() {
    return mTitleValue;
  }

  /** A variable no expression of this layout reads; it is only kept. */
  @Nullable
  private Object mClickHandlerValue;

  /**
   * An argument typed as View.OnClickListener selects the other overload. This one leaves the
   * click target unchanged, because clicks read mClickHandler.
   */
  public void setClickHandler(@Nullable Object clickHandler) {
    this.mClickHandlerValue = clickHandler;
  }

  @Nullable
  public Object getClickHandler() {
    return mClickHandlerValue;
  }
}
