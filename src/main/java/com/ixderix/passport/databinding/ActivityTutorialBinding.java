/*
 * View binding for the tutorial layout, holding its root LinearLayout, app bar and polling view.
 * The inflate overloads build the view tree, and bind looks up each child by id and throws when
 * one is absent.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;
import com.ixderix.passport.views.PollingView;

/**
 * View binding for activity_tutorial. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PollingView pollingView;

  private ActivityTutorialBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull PollingView pollingView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pollingView = pollingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root and not the parent; with attachToParent
    // true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break the variable still names the view
      // that was not found. Because the app bar is checked first, a layout missing both views
      // reports app_bar.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.polling_view;
      PollingView pollingView = ViewBindings.findChildViewById(rootView, id);
      if (pollingView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityTutorialBinding((LinearLayout) rootView, appBar, pollingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
