/*
 * Abstract data binding for a layout of many views: it holds final references to 22 of them, among
 * them a ComposeView and the binding of an included badge layout, plus a bindable Boolean
 * mSelected. The constructor only stores what a subclass has located, in parameter order. Both
 * inflate methods end in ViewDataBinding.inflateInternal with R.layout.view_home_bottom_bar, which
 * builds the concrete binding; the three-argument form supplies DataBindingUtil's default
 * component. Three more getters return composeView or search the tree by id.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;
import com.ixderix.passport.views.HomeBottomBarCenterCircle;
import com.ixderix.passport.views.HomeBottomBarIconView;
import com.ixderix.passport.views.HomeBottomBarTextView;

public abstract class ViewHomeBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HomeBottomBarCenterCircle centerCircle;

  /**
   * A nested binding rather than a View: the subclass takes it from the included layout's slot and
   * forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final ViewCouponBadgeBinding badgeBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final HomeBottomBarIconView firstIconView;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final HomeBottomBarTextView firstTextView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final HomeBottomBarIconView thirdIconView;

  @NonNull
  public final ConstraintLayout thirdContainer;

  @NonNull
  public final HomeBottomBarTextView thirdTextView;

  @NonNull
  public final HomeBottomBarIconView fourthIconView;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final HomeBottomBarTextView fourthTextView;

  @NonNull
  public final HomeBottomBarIconView fifthIconView;

  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final HomeBottomBarTextView fifthTextView;

  /**
   * Stored by setSelected in ViewHomeBottomBarBindingImpl; null until a value is set.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * Parameter order must match the casts in the subclass constructor; swapping two views of the
   * same type would still compile but bind the wrong view.
   */
  protected ViewHomeBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, HomeBottomBarCenterCircle centerCircle,
      ViewCouponBadgeBinding badgeBinding, View divider, ComposeView composeView,
      HomeBottomBarIconView firstIconView, ConstraintLayout firstContainer,
      HomeBottomBarTextView firstTextView, View secondDivider, ImageView secondImage,
      LinearLayout secondContainer, TextView secondTextView, ImageView thirdImage,
      HomeBottomBarIconView thirdIconView, ConstraintLayout thirdContainer,
      HomeBottomBarTextView thirdTextView, HomeBottomBarIconView fourthIconView,
      LinearLayout fourthContainer, HomeBottomBarTextView fourthTextView,
      HomeBottomBarIconView fifthIconView, LinearLayout fifthContainer,
      HomeBottomBarTextView fifthTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.centerCircle = centerCircle;
    this.badgeBinding = badgeBinding;
    this.divider = divider;
    this.composeView = composeView;
    this.firstIconView = firstIconView;
    this.firstContainer = firstContainer;
    this.firstTextView = firstTextView;
    this.secondDivider = secondDivider;
    this.secondImage = secondImage;
    this.secondContainer = secondContainer;
    this.secondTextView = secondTextView;
    this.thirdImage = thirdImage;
    this.thirdIconView = thirdIconView;
    this.thirdContainer = thirdContainer;
    this.thirdTextView = thirdTextView;
    this.fourthIconView = fourthIconView;
    this.fourthContainer = fourthContainer;
    this.fourthTextView = fourthTextView;
    this.fifthIconView = fifthIconView;
    this.fifthContainer = fifthContainer;
    this.fifthTextView = fifthTextView;
  }

  @NonNull
  public static ViewHomeBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHomeBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding cast to
    // this type, so the layout must yield a ViewHomeBottomBarBinding.
    return ViewDataBinding.<ViewHomeBottomBarBinding>inflateInternal(inflater, R.layout.view_home_bottom_bar, root, attachToRoot, component);
  }

  /** composeView, under the name its screen uses. */
  @NonNull
  public ComposeView getCouponExpirationView() {
    return composeView;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getBadgeText() {
    // findViewById walks the whole hierarchy under the root, included layouts too, on every call.
    return getRoot().findViewById(com.ixderix.passport.R.id.badge_text);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getNewsBadge() {
    // Same lookup as getBadgeText: searched anew on each call.
    return getRoot().findViewById(com.ixderix.passport.R.id.news_badge);
  }
}
