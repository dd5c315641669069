/*
 * Creates the fragment_password_reset_confirm binding by mapping the layout into nine slots. Slots
 * 1 to 8 go to the base by index, and slot 0, the root LinearLayout, is kept here. No expression
 * is bound, so only a dirty flag is set and cleared.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

public class FragmentPasswordResetConfirmBindingImpl extends FragmentPasswordResetConfirmBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets a fixed slot; for example view10 lands in slot 5, which the constructor passes
    // on as secondTextField, and first_text_field in slot 4 becomes firstTextField.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view_password_reset_confirm, 1);
    sViewsWithIds.put(R.id.linearLayout, 2);
    sViewsWithIds.put(R.id.textView_password_reset_confirm, 3);
    sViewsWithIds.put(R.id.first_text_field, 4);
    sViewsWithIds.put(R.id.view10, 5);
    sViewsWithIds.put(R.id.third_text_field, 6);
    sViewsWithIds.put(R.id.app_compat_check_box, 7);
    sViewsWithIds.put(R.id.button_password_reset, 8);
  }
  /**
   * The root layout from slot 0, which the base class has no field for.
   */
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public FragmentPasswordResetConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root at 0 plus the eight ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentPasswordResetConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order must match the id table: 7 check box, 8 button, 4, 5 and 6 the three text
    // fields, 2 linear layout, 1 scroll view, 3 text view.
    super(bindingComponent, root, 0
      , (AppCompatCheckBox) bindings[7]
      , (Button) bindings[8]
      , (CommonTextField) bindings[4]
      , (CommonTextField) bindings[5]
      , (CommonTextField) bindings[6]
      , (LinearLayout) bindings[2]
      , (ScrollView) bindings[1]
      , (TextView) bindings[3]
      );
    // The root layout is a LinearLayout that holds the scroll view; the cast fails if the layout
    // root changes type.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // No local fields were registered, so no change is reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
