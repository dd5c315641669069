/*
 * Implements the news-list binding by mapping views from the inflated root and tracking pending
 * work in a bit mask. On each pass it sets the list's top padding from the compact flag.
 * setCompact sets bit 0x1 and invalidateAll sets bit 0x2; both then request a rebind.
 * executeBindings copies and clears the mask under the object lock, and applies the padding when
 * either bit was set.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ixderix.passport.R;

public class ViewNewsListBindingImpl extends ViewNewsListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The constructor reads bindings[2] as the LinearLayout, so this index and that cast must stay
    // in step.
    sViewsWithIds.put(R.id.news_container, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ViewNewsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 3 covers indices 0 to 2, which the private constructor casts to the root,
    // the list and the container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewNewsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags these views carried in the layout once mapBindings has found them.
    this.mboundView0.setTag(null);
    this.newsList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is acceptable because 0x2 alone already passes the 0x3 test
        // in executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 8 is routed to setCompact; any other id returns false so the caller knows this
    // binding does not own it.
    if (8 == variableId) {
      setCompact((Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCompact(@Nullable Boolean Compact) {
    this.mCompact = Compact;
    synchronized(this) {
      // OR-ing keeps a pending 0x2 from invalidateAll, so both requests survive until the next
      // pass.
      mDirtyFlags |= 0x1L;
    }
    // Observers of the same id 8 are told first, then requestRebind schedules executeBindings.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the mask together means a setCompact arriving after this point sets a
      // fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean compact = mCompact;
    float commonNewsListPaddingTop = 0f;

    if ((dirtyFlags & 0x3L) != 0) {
        // safeUnbox turns null into false, so compact = null picks news_list_padding_top and
        // compact = TRUE picks list_padding_top_compact.
        boolean compactValue = androidx.databinding.ViewDataBinding.safeUnbox(compact);
        if ((dirtyFlags & 0x3L) != 0) {
            if (compactValue) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        // compact selects the alternative top padding dimension
        commonNewsListPaddingTop = compactValue
            ? this.newsList.getResources().getDimension(R.dimen.list_padding_top_compact)
            : this.newsList.getResources().getDimension(R.dimen.news_list_padding_top);
    }

    // The padding is written only when a pass was triggered by a compact change or a full
    // invalidation.
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindingAdapter.setPaddingTop(this.newsList, commonNewsListPaddingTop);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
