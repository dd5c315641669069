/*
 * Gives typed access to the point-card detail layout: three pairs of CardDetailCommonView and
 * CardDetailExpireView named first, second and third, plus two LinearLayout containers. bind looks
 * up all eight views by id under the root in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names it. Otherwise bind passes the eight views,
 * together with the cast root, to the private constructor. inflate produces the root from
 * activity_point_card_detail and calls bind.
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
import com.ixderix.passport.views.CardDetailCommonView;
import com.ixderix.passport.views.CardDetailExpireView;

/**
 * View binding for activity_point_card_detail. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class ActivityPointCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardDetailCommonView commonCardFirst;

  @NonNull
  public final CardDetailExpireView expireCardFirst;

  @NonNull
  public final CardDetailCommonView commonCardThird;

  @NonNull
  public final CardDetailExpireView expireCardThird;

  @NonNull
  public final LinearLayout contentLayoutFirst;

  @NonNull
  public final LinearLayout contentLayoutSecond;

  @NonNull
  public final CardDetailCommonView commonCardSecond;

  @NonNull
  public final CardDetailExpireView expireCardSecond;

  /**
   * The arguments arrive in bind's lookup order, which differs from the first-second-third order
   * of the names: the third pair comes before the containers, and the second pair comes last.
   */
  private ActivityPointCardDetailBinding(@NonNull LinearLayout rootView, @NonNull CardDetailCommonView commonCardFirst, @NonNull CardDetailExpireView expireCardFirst, @NonNull CardDetailCommonView commonCardThird, @NonNull CardDetailExpireView expireCardThird, @NonNull LinearLayout contentLayoutFirst, @NonNull LinearLayout contentLayoutSecond, @NonNull CardDetailCommonView commonCardSecond, @NonNull CardDetailExpireView expireCardSecond) {
    this.rootView = rootView;
    this.commonCardFirst = commonCardFirst;
    this.expireCardFirst = expireCardFirst;
    this.commonCardThird = commonCardThird;
    this.expireCardThird = expireCardThird;
    this.contentLayoutFirst = contentLayoutFirst;
    this.contentLayoutSecond = contentLayoutSecond;
    this.commonCardSecond = commonCardSecond;
    this.expireCardSecond = expireCardSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view to parent only when attachToParent is true; a null parent
   * in that case throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityPointCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_point_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so when a break leaves the labelled block, id names
   * exactly the view that failed, and the lookups after it are never attempted.
   */
  @NonNull
  public static ActivityPointCardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_card_first;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      CardDetailCommonView commonCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (commonCardFirst == null) {
        break missingId;
      }

      id = R.id.expire_card_first;
      CardDetailExpireView expireCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (expireCardFirst == null) {
        break missingId;
      }

      id = R.id.common_card_third;
      CardDetailCommonView commonCardThird = ViewBindings.findChildViewById(rootView, id);
      if (commonCardThird == null) {
        break missingId;
      }

      // If expire_card_third is absent, the three lookups before it succeed, id holds
      // R.id.expire_card_third, and the break skips the remaining four, so the message ends with
      // that view's full resource name.
      id = R.id.expire_card_third;
      CardDetailExpireView expireCardThird = ViewBindings.findChildViewById(rootView, id);
      if (expireCardThird == null) {
        break missingId;
      }

      id = R.id.content_layout_first;
      LinearLayout contentLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutFirst == null) {
        break missingId;
      }

      id = R.id.content_layout_second;
      LinearLayout contentLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutSecond == null) {
        break missingId;
      }

      id = R.id.common_card_second;
      CardDetailCommonView commonCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (commonCardSecond == null) {
        break missingId;
      }

      id = R.id.expire_card_second;
      CardDetailExpireView expireCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (expireCardSecond == null) {
        break missingId;
      }

      // The root is cast only after all eight views are found, so a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view exception.
      return new ActivityPointCardDetailBinding((LinearLayout) rootView, commonCardFirst, expireCardFirst, commonCardThird, expireCardThird, contentLayoutFirst, contentLayoutSecond, commonCardSecond, expireCardSecond);
    }
    // Reached only through a break, so id is always one of the eight ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
