/*
 * Holds the views of the rank-up program screen, found by id rather than through bound
 * expressions. inflate builds the layout and hands its root to bind. bind looks up ten children in
 * a fixed order, wraps the loading child in its own binding class, and throws on the first child
 * that is absent. getInfoText, getSubtitleText and getHeaderAppBar expose views under other names,
 * and getSubtitleText searches the tree again on every call.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityRankUpProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingInclude;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarLayout titleAppBar;

  @NonNull
  public final TextView titleInfoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field order: progressBar comes last, after toolbar, and
   * bind passes its arguments in that same order.
   */
  private ActivityRankUpProgramBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView headerText, @NonNull LinearLayout contentLayout,
      @NonNull IncludeLoadingWithWhiteBgBinding loadingInclude, @NonNull RecyclerView recyclerView,
      @NonNull AppBarLayout titleAppBar, @NonNull TextView titleInfoText, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.loadingInclude = loadingInclude;
    this.recyclerView = recyclerView;
    this.titleAppBar = titleAppBar;
    this.titleInfoText = titleInfoText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankUpProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankUpProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(com.ixderix.passport.R.layout.activity_rank_up_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankUpProgramBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing view's
    // id. The error therefore names the first absent view in this order.
    missingId: {
      id = com.ixderix.passport.R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.content_layout_rank_up_program;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.loading_layout;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The include's root is wrapped by IncludeLoadingWithWhiteBgBinding.bind before the
      // remaining lookups run.
      IncludeLoadingWithWhiteBgBinding binding_loadingInclude = IncludeLoadingWithWhiteBgBinding.bind(loadingInclude);

      id = com.ixderix.passport.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.title_app_bar;
      AppBarLayout titleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppBar == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.title_info_text;
      TextView titleInfoText = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.toolbar_custom;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // even when every child is found.
      return new ActivityRankUpProgramBinding((RelativeLayout) rootView, appBar, headerText,
          contentLayout, binding_loadingInclude, recyclerView, titleAppBar, titleInfoText, titleText,
          toolbar, progressBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message; for example, if only the progress bar is absent, the message names
    // progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** titleInfoText, under the name its screen uses. */
  @NonNull
  public TextView getInfoText() {
    return titleInfoText;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getSubtitleText() {
    return getRoot().findViewById(com.ixderix.passport.R.id.subtitle_text);
  }

  /** titleAppBar, under the name its screen uses. */
  @NonNull
  public AppBarLayout getHeaderAppBar() {
    return titleAppBar;
  }
}
