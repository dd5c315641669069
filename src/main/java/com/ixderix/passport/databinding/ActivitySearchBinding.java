/*
 * View binding for the search layout that only wraps its root LinearLayout; bind casts the given
 * view, so a root of any other type throws ClassCastException.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    return new ActivitySearchBinding((LinearLayout) rootView);
  }
}
