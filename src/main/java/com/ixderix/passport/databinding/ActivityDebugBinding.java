/*
 * Binding base for the debug screen layout, holding one ComposeView and static factories that
 * inflate activity_debug with no parent. Callers reach the Compose host through composeView and
 * must attach getRoot() to a window or container themselves, because neither factory attaches it.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public abstract class ActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor passes this view in from slot 1 of its mapped bindings array.
    this.composeView = composeView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and no
    // parent layout params.
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
  }
}
