/*
 * Declares the views and the news variable of the large news item layout, and leaves how a news
 * model reaches those views to a subclass that implements setNews. A caller gets an instance from
 * one of the static bind methods, which find the binding for the item_news_large layout. The
 * caller then sets the model with setNews and reaches the views through the public fields. getNews
 * returns whatever model was stored last.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.models.response.NewsModel;
import com.ixderix.passport.views.SquareImageView;

public abstract class ItemNewsLargeBinding extends ViewDataBinding {

  @NonNull
  public final SquareImageView thumbnailView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView shopNameView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected NewsModel mNews;

  /**
   * Only stores the views that the subclass pulled out of the inflated layout; the local field
   * count goes to the base class unchanged.
   */
  protected ItemNewsLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView thumbnailView, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, View separator, TextView shopNameView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailView = thumbnailView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.separator = separator;
    this.shopNameView = shopNameView;
    this.titleView = titleView;
  }

  public abstract void setNews(@Nullable NewsModel news);

  @NonNull
  public static ItemNewsLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewsLargeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can pick the binding type for this layout; the cast
    // relies on the view having been inflated from item_news_large.
    return (ItemNewsLargeBinding)ViewDataBinding.bind(component, view, R.layout.item_news_large);
  }

  @Nullable
  public NewsModel getNews() {
    return mNews;
  }
}
