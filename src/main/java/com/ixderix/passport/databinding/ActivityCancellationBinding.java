/*
 * Inflates the cancellation layout and looks up its four required child views by id, then keeps
 * them in final fields beside the root. Either inflate overload funnels into bind, which checks
 * the views in a fixed order. If any view is absent, bind throws a NullPointerException naming the
 * first missing id.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public final class ActivityCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCancellationBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull AppCompatCheckBox checkBox,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.checkBox = checkBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand, so bind always receives the layout
    // root itself. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it still holds the id that failed. The
    // break skips the return and falls through to the throw.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_cancellation;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox_cancellation;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.toolbar_custom;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityCancellationBinding((LinearLayout) rootView, appBarLayout, button,
          checkBox, toolbar);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
