/*
 * Wraps the root LinearLayout of the rank-up program description screen and nothing else. bind
 * only casts the given view, finds no children, and throws ClassCastException if the root is
 * another type.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRankUpProgramDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  private ActivityRankUpProgramDescriptionBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRankUpProgramDescriptionBinding bind(@NonNull View rootView) {
    return new ActivityRankUpProgramDescriptionBinding((LinearLayout) rootView);
  }
}
