/*
 * Implements ViewBinding for a layout with a RelativeLayout root, returning the rootView field
 * from getRoot.
 */
package com.ixderix.passport.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewProgressImageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
