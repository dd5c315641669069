package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for activity_point_card_detail. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class ActivityPointCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonCardFirst;

  @NonNull
  public final View expireCardFirst;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Button applyForCreditCardButton;

  @NonNull
  public final EditText applyForCreditCardErrorView;

  @NonNull
  public final EditText applyForCreditCardContainer;

  @NonNull
  public final TextView collaborationPointExpiringAmountLabel;

  @NonNull
  public final TextView cardNextLabel;

  @NonNull
  public final TextView mesDateView;

  @NonNull
  public final View calculateCollaborationPointExpiration;

  @NonNull
  public final View commonCardThird;

  @NonNull
  public final View expireCardThird;

  @NonNull
  public final LinearLayout contentLayoutFirst;

  @NonNull
  public final LinearLayout contentLayoutSecond;

  @NonNull
  public final TextView commonCardSecond;

  @NonNull
  public final View expireCardSecond;

  private ActivityPointCardDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView commonCardFirst, @NonNull View expireCardFirst, @NonNull TextView textTitle, @NonNull Button applyForCreditCardButton, @NonNull EditText applyForCreditCardErrorView, @NonNull EditText applyForCreditCardContainer, @NonNull TextView collaborationPointExpiringAmountLabel, @NonNull TextView cardNextLabel, @NonNull TextView mesDateView, @NonNull View calculateCollaborationPointExpiration, @NonNull View commonCardThird, @NonNull View expireCardThird, @NonNull LinearLayout contentLayoutFirst, @NonNull LinearLayout contentLayoutSecond, @NonNull TextView commonCardSecond, @NonNull View expireCardSecond) {
    this.rootView = rootView;
    this.commonCardFirst = commonCardFirst;
    this.expireCardFirst = expireCardFirst;
    this.textTitle = textTitle;
    this.applyForCreditCardButton = applyForCreditCardButton;
    this.applyForCreditCardErrorView = applyForCreditCardErrorView;
    this.applyForCreditCardContainer = applyForCreditCardContainer;
    this.collaborationPointExpiringAmountLabel = collaborationPointExpiringAmountLabel;
    this.cardNextLabel = cardNextLabel;
    this.mesDateView = mesDateView;
    this.calculateCollaborationPointExpiration = calculateCollaborationPointExpiration;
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

  @NonNull
  public static ActivityPointCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_point_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointCardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_card_first;
      TextView commonCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (commonCardFirst == null) {
        break missingId;
      }

      id = R.id.expire_card_first;
      View expireCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (expireCardFirst == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.apply_for_credit_card_button;
      Button applyForCreditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (applyForCreditCardButton == null) {
        break missingId;
      }

      id = R.id.apply_for_credit_card_error_view;
      EditText applyForCreditCardErrorView = ViewBindings.findChildViewById(rootView, id);
      if (applyForCreditCardErrorView == null) {
        break missingId;
      }

      id = R.id.apply_for_credit_card_container;
      EditText applyForCreditCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (applyForCreditCardContainer == null) {
        break missingId;
      }

      id = R.id.collaboration_point_expiring_amount_label;
      TextView collaborationPointExpiringAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (collaborationPointExpiringAmountLabel == null) {
        break missingId;
      }

      id = R.id.card_next_label;
      TextView cardNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardNextLabel == null) {
        break missingId;
      }

      id = R.id.mes_date_view;
      TextView mesDateView = ViewBindings.findChildViewById(rootView, id);
      if (mesDateView == null) {
        break missingId;
      }

      id = R.id.calculate_collaboration_point_expiration;
      View calculateCollaborationPointExpiration = ViewBindings.findChildViewById(rootView, id);
      if (calculateCollaborationPointExpiration == null) {
        break missingId;
      }

      id = R.id.common_card_third;
      View commonCardThird = ViewBindings.findChildViewById(rootView, id);
      if (commonCardThird == null) {
        break missingId;
      }

      id = R.id.expire_card_third;
      View expireCardThird = ViewBindings.findChildViewById(rootView, id);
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
      TextView commonCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (commonCardSecond == null) {
        break missingId;
      }

      id = R.id.expire_card_second;
      View expireCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (expireCardSecond == null) {
        break missingId;
      }

      return new ActivityPointCardDetailBinding((LinearLayout) rootView, commonCardFirst, expireCardFirst, textTitle, applyForCreditCardButton, applyForCreditCardErrorView, applyForCreditCardContainer, collaborationPointExpiringAmountLabel, cardNextLabel, mesDateView, calculateCollaborationPointExpiration, commonCardThird, expireCardThird, contentLayoutFirst, contentLayoutSecond, commonCardSecond, expireCardSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
