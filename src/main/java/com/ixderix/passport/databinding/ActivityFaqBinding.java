/*
 * Binding base for the FAQ screen, exposing the app bar, toolbar, progress bar, content container
 * and the nested loading-overlay binding, plus bindable title and subtitle strings. The subclass
 * constructor fills these fields from its mapped view array. No inflate factory is declared here.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityFaqBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding rather than a plain View, so the subclass forwards invalidation, lifecycle
   * owner and rebinds to it.
   */
  @NonNull
  public final IncludeLoadingWithWhiteBgBinding loadingLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  protected ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, IncludeLoadingWithWhiteBgBinding loadingLayout,
      LinearLayout contentLayout, Toolbar toolbar, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }
}
