/*
 * View binding for the rank-up progress layout. inflate builds layout_rank_up_progress_view
 * unattached, adds it to the parent only when asked, and passes the root to bind. bind looks up
 * seven required children in a fixed order: the animation view, the rank container, the progress
 * view and four text views. It builds the binding only when all are found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixderix.passport.R;
import com.ixderix.passport.views.CircleProgressView;

public final class LayoutRankUpProgressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout rankContainer;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView currentRankText;

  @NonNull
  public final TextView nextRankText;

  @NonNull
  public final TextView pointsText;

  private LayoutRankUpProgressViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout rankContainer,
      @NonNull CircleProgressView progressView, @NonNull TextView titleText,
      @NonNull TextView currentRankText, @NonNull TextView nextRankText,
      @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.rankContainer = rankContainer;
    this.progressView = progressView;
    this.titleText = titleText;
    this.currentRankText = currentRankText;
    this.nextRankText = nextRankText;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRankUpProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's root, not the
    // parent, so the RelativeLayout cast in bind applies to the right view.
    View root = inflater.inflate(R.layout.layout_rank_up_progress_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRankUpProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out, id names
    // that view and later views are not searched. Example: if rank_container is absent, the
    // message names rank_container even if points_text is also missing.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.rank_container;
      LinearLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.current_rank_text;
      TextView currentRankText = ViewBindings.findChildViewById(rootView, id);
      if (currentRankText == null) {
        break missingId;
      }

      id = R.id.next_rank_text;
      TextView nextRankText = ViewBindings.findChildViewById(rootView, id);
      if (nextRankText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutRankUpProgressViewBinding((RelativeLayout) rootView, animationView,
          rankContainer, progressView, titleText, currentRankText, nextRankText, pointsText);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
