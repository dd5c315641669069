/*
 * Creates the fragment_password_reset binding by mapping the layout into five slots and passing
 * them to the base by index. Slot 0 is the root scroll view; slots 1 to 4 come from the id table.
 * No expression is bound, so invalidateAll and executeBindings only set and clear a dirty flag.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

public class FragmentPasswordResetBindingImpl extends FragmentPasswordResetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets a fixed slot; for example the view with id button_password_reset lands in slot
    // 3, which the constructor passes on as button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout, 1);
    sViewsWithIds.put(R.id.view9, 2);
    sViewsWithIds.put(R.id.button_password_reset, 3);
    sViewsWithIds.put(R.id.textView_password_reset, 4);
  }

  private long mDirtyFlags = -1L;

  public FragmentPasswordResetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 plus the four ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPasswordResetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order here must match the id table: 3 button, 2 text field, 1 linear layout, 0
    // scroll view, 4 text view.
    super(bindingComponent, root, 0
      , (Button) bindings[3]
      , (CommonTextField) bindings[2]
      , (LinearLayout) bindings[1]
      , (ScrollView) bindings[0]
      , (TextView) bindings[4]
      );
    // The scroll view is the root and also slot 0.
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields were registered (0 above), so no change is reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
