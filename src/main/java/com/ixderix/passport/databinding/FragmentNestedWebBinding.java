/*
 * Declares typed, non-null handles to the nested web screen's navigation buttons, toolbar, refresh
 * layout, WebView and content layout, on top of ViewDataBinding. Subclasses find these views and
 * pass them to the protected constructor, which only stores them.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.views.SkipHorizontalSwipeRefreshLayout;

public abstract class FragmentNestedWebBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton forwardButton;

  @NonNull
  public final AppCompatImageButton reloadButton;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final SkipHorizontalSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields tracked. The view
   * fields are final, so each is set once here and never replaced.
   */
  protected FragmentNestedWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton backButton, AppCompatImageButton forwardButton,
      AppCompatImageButton reloadButton, LinearLayout toolbar,
      SkipHorizontalSwipeRefreshLayout swipeRefreshLayout, WebView webView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.reloadButton = reloadButton;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.rootLayout = rootLayout;
  }
}
