/*
 * Builds a typed holder for the carat history layout from its root view. It holds the app bar,
 * list, scroll view, six text views, progress bar, toolbar and a nested binding for the included
 * loading layout. Both inflate overloads inflate without attaching and then call bind. bind looks
 * up each required view in a fixed order. The first one not found stops the lookup, and its
 * resource name goes into a NullPointerException. Each field is final and non-null, set once by
 * the private constructor.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public final class ActivityCaratHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding built from the included loading view, not a plain View, so its children are
   * reached through it.
   */
  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView countText;

  private ActivityCaratHistoryBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView headerText, @NonNull TextView dateText, @NonNull TextView pointsText,
      @NonNull TextView amountText, @NonNull TextView emptyText, @NonNull ProgressBar progressBar,
      @NonNull IncludeLoadingWithWhiteBgBinding loadingLayout, @NonNull Toolbar toolbar,
      @NonNull TextView countText) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.headerText = headerText;
    this.dateText = dateText;
    this.pointsText = pointsText;
    this.amountText = amountText;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCaratHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaratHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind gets the layout root. When attachToParent is true the
    // parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_carat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaratHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the view that was missing. Reordering
    // these checks changes which id is reported when several are absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // Found as a plain View because it is the root of an included layout.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the included view and can throw for its own
      // missing children.
      IncludeLoadingWithWhiteBgBinding binding_loadingLayout = IncludeLoadingWithWhiteBgBinding.bind(loadingLayout);

      id = R.id.recycler_view_carat_history;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.header_text_carat_history;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Looks up amount_text before points_text; only the report order depends on this, since each
      // value is held in its own variable.
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.toolbar_custom;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Arguments are positional, and six of them are TextViews, so swapping any two still
      // compiles but wires the wrong view to a field. The cast also requires a LinearLayout root.
      return new ActivityCaratHistoryBinding((LinearLayout) rootView, appBarLayout, recyclerView,
          scrollView, headerText, dateText, pointsText, amountText, emptyText,
          progressBar, binding_loadingLayout, toolbar, countText);
    }
    // Turns the failing id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
