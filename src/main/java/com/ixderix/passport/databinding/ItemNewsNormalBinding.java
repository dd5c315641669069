/*
 * Declares the views and the news variable of the normal-sized news item layout, and leaves
 * filling the views from a news model to a subclass that implements setNews. Callers get an
 * instance through the static bind methods, which look the binding up for the item_news_normal
 * layout. After that they set the model and reach the card, thumbnail, layouts and text views
 * through the public fields.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.models.response.NewsModel;
import com.ixderix.passport.views.SquareImageView;

public abstract class ItemNewsNormalBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SquareImageView thumbnailView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView shopNameView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected NewsModel mNews;

  /**
   * Only keeps the views the subclass found in the inflated layout; the local field count is
   * passed on to the base class as given.
   */
  protected ItemNewsNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, SquareImageView thumbnailView, ConstraintLayout contentLayout,
      ConstraintLayout footerLayout, TextView shopNameView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.thumbnailView = thumbnailView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.shopNameView = shopNameView;
    this.titleView = titleView;
  }

  public abstract void setNews(@Nullable NewsModel news);

  @NonNull
  public static ItemNewsNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNewsNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class choose the binding for this layout; the cast holds only
    // for a view inflated from item_news_normal.
    return (ItemNewsNormalBinding)ViewDataBinding.bind(component, view, R.layout.item_news_normal);
  }

  @Nullable
  public NewsModel getNews() {
    return mNews;
  }
}
