/*
 * Fills a notice row from a SystemInfoModel. setInfo stores the model, sets dirty bit 0x1 and
 * requests a rebind, and executeBindings then writes the date, the title and the separator's
 * visibility. The read flag decides three things at once: for a read notice the title is normal
 * weight in the normal text colour and the separator is invisible, and for an unread notice the
 * title is bold dark gray and the separator is visible. All changes to mDirtyFlags happen under
 * the instance lock.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class ItemNoticeBindingImpl extends ItemNoticeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the accent view is found by id, in slot 4; slots 0 to 3 are the tagged root, separator,
    // title and date views.
    sViewsWithIds.put(R.id.accent_view, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public ItemNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, 0 to 4: four tagged views plus the accent view found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Each tagged view has its tag cleared once it is referenced; the accent view, found by id, is
    // left alone.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[3];
    this.mboundView1.setTag(null);
    this.separator.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // The full-rebind bit makes the first pass fill the row before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 18 maps to the info model in this binding; other ids return false and change nothing.
    if (18 == variableId) {
      setInfo((com.ixderix.passport.models.response.SystemInfoModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfo(@Nullable com.ixderix.passport.models.response.SystemInfoModel Info) {
    this.mInfo = Info;
    synchronized(this) {
      // OR keeps a pending full rebind, so 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and zeroed together so that a setInfo made during the pass marks a new
    // bit and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field/expression variables
    java.lang.String infoDateString = null;
    com.ixderix.passport.models.response.SystemInfoModel info = mInfo;
    java.lang.String infoTitle = null;
    // The read flag here is a boxed Boolean that stays null when the model is null or returns
    // null.
    java.lang.Boolean infoReaded = null;
    android.graphics.Typeface titleTypeface = null;
    int titleTextColor = 0;
    int separatorVisibility = 0;

    // Both the model bit and the full-rebind bit fall inside 0x3, so either one recomputes the
    // row.
    if ((dirtyFlags & 0x3L) != 0) {



        if (info != null) {
          // read info.dateString
          infoDateString = info.getDateString();
          // read info.title
          infoTitle = info.getTitle();
          // read info.readed
          infoReaded = info.getReaded();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(info.readed)
        boolean isRead = false;
        // read androidx.databinding.ViewDataBinding.safeUnbox(info.readed)
        isRead = androidx.databinding.ViewDataBinding.safeUnbox(infoReaded);
      // safeUnbox has turned a null Boolean into false, so a notice with no read value is drawn as
      // unread: visible separator, bold dark gray title.
      if((dirtyFlags & 0x3L) != 0) {
        if(isRead) {
            dirtyFlags |= 0x28L;
              dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x14L;
              dirtyFlags |= 0x40L;
        }
      }


            // read androidx.databinding.ViewDataBinding.safeUnbox(info.readed) ? 4 : 0

            // the separator becomes invisible once the notice was read
            if (isRead) {
                    // INVISIBLE hides the separator but keeps its space, so the row
                    // height does not change when the notice is read.
                    separatorVisibility = View.INVISIBLE;
            }
            else {
                    // Unread notices show the separator.
                    separatorVisibility = View.VISIBLE;
            }


            // text color of the title depends on whether the notice was read

            if (isRead) {
                    titleTextColor = getColorFromResource(titleView, R.color.text_color);
            }
            else {
                    titleTextColor = getColorFromResource(titleView, R.color.colorTextDarkGray);
            }


        // read androidx.databinding.ViewDataBinding.safeUnbox(info.readed) ? android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL) : android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
        // A read notice gets a normal title and an unread one gets a bold title.
        if (isRead) {
                titleTypeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL);
        }
        else {
                titleTypeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD);
        }

    }
    // Visibility, date, title, colour and typeface are all written on each pass, so a recycled row
    // keeps nothing from its previous model.
    if ((dirtyFlags & 0x3L) != 0) {

      this.separator.setVisibility(separatorVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoDateString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, infoTitle);
      this.titleView.setTextColor(titleTextColor);
      this.titleView.setTypeface(titleTypeface);
    }
  }
  // dirty flags: 0x1 info changed, 0x2 rebind everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
