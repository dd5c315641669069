/*
 * View binding for the card view pager layout. inflate creates layout_card_viewpager without
 * attaching it, adds it to the parent only when asked, and then hands the root to bind. bind
 * requires the card_container and card_view_pager children and throws NullPointerException naming
 * the first one missing. getVpCardView searches the root for vp_card_view on each call instead.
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

import com.ixderix.passport.R;
import com.ixderix.passport.views.CardViewPagerInternal;

public final class LayoutCardViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final CardViewPagerInternal cardViewPager;

  private LayoutCardViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainer, @NonNull CardViewPagerInternal cardViewPager) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardViewPager = cardViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_card_viewpager, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code below turns into a resource name for the message.
    missingId: {
      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_view_pager;
      CardViewPagerInternal cardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPager == null) {
        break missingId;
      }

      return new LayoutCardViewpagerBinding((LinearLayout) rootView, cardContainer, cardViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public androidx.viewpager2.widget.ViewPager2 getVpCardView() {
    // findViewById returns null when no view under the root has this id.
    return getRoot().findViewById(com.ixderix.passport.R.id.vp_card_view);
  }
}
