/*
 * Wraps view_card_detail_expire as a plain view binding with no variables. bind looks up eleven
 * child views by id in a fixed order and stores them, with the root LinearLayout, in final fields.
 * The two inflate overloads both end in bind, and getRoot returns the view that bind was given.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;

/**
 * View binding for view_card_detail_expire, the body of CardDetailExpireView. Every field is required, and bind
 * throws rather than return a partial binding.
 */
public final class ViewCardDetailExpireBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout once every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView collaborationPointExpiringAmountLabel;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final LinearLayout expireList;

  @NonNull
  public final TextView cardNextLabel;

  @NonNull
  public final TextView mesDateView;

  @NonNull
  public final TextView calculateCollaborationPointExpiration;

  @NonNull
  public final TextView LinkToConnaissligne;

  @NonNull
  public final FrameLayout applyForCreditCardContainer;

  @NonNull
  public final TextView applyForCreditCardButton;

  @NonNull
  public final TextView applyForCreditCardErrorView;

  /**
   * Private, so instances come only from bind after all eleven views are found.
   */
  private ViewCardDetailExpireBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle,
      @NonNull TextView collaborationPointExpiringAmountLabel, @NonNull TextView pointText,
      @NonNull LinearLayout expireList, @NonNull TextView cardNextLabel, @NonNull TextView mesDateView,
      @NonNull TextView calculateCollaborationPointExpiration, @NonNull TextView LinkToConnaissligne,
      @NonNull FrameLayout applyForCreditCardContainer, @NonNull TextView applyForCreditCardButton,
      @NonNull TextView applyForCreditCardErrorView) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.collaborationPointExpiringAmountLabel = collaborationPointExpiringAmountLabel;
    this.pointText = pointText;
    this.expireList = expireList;
    this.cardNextLabel = cardNextLabel;
    this.mesDateView = mesDateView;
    this.calculateCollaborationPointExpiration = calculateCollaborationPointExpiration;
    this.LinkToConnaissligne = LinkToConnaissligne;
    this.applyForCreditCardContainer = applyForCreditCardContainer;
    this.applyForCreditCardButton = applyForCreditCardButton;
    this.applyForCreditCardErrorView = applyForCreditCardErrorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardDetailExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardDetailExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. The view is attached below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_card_detail_expire, parent, false);
    if (attachToParent) {
      // Adds the view after inflation and before bind runs the lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardDetailExpireBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so on a failure the error can name exactly that id.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, and the return inside is
    // reached only when all eleven views are found.
    missingId: {
      id = R.id.text_title;
      // findChildViewById returns null when no view below rootView has this id, which sends
      // control out of the block.
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.collaboration_point_expiring_amount_label;
      TextView collaborationPointExpiringAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (collaborationPointExpiringAmountLabel == null) {
        break missingId;
      }

      id = R.id.point_text;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.expire_list;
      // The result is cast to the local's type, so a view of another type with this id fails here
      // with ClassCastException rather than at later use.
      LinearLayout expireList = ViewBindings.findChildViewById(rootView, id);
      if (expireList == null) {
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
      TextView calculateCollaborationPointExpiration = ViewBindings.findChildViewById(rootView, id);
      if (calculateCollaborationPointExpiration == null) {
        break missingId;
      }

      // The view is checked like every other here: a null result ends the lookups.
      id = R.id.LinkToConnaissligne;
      TextView LinkToConnaissligne = ViewBindings.findChildViewById(rootView, id);
      if (LinkToConnaissligne == null) {
        break missingId;
      }

      id = R.id.apply_for_credit_card_container;
      FrameLayout applyForCreditCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (applyForCreditCardContainer == null) {
        break missingId;
      }

      id = R.id.apply_for_credit_card_button;
      TextView applyForCreditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (applyForCreditCardButton == null) {
        break missingId;
      }

      id = R.id.apply_for_credit_card_error_view;
      TextView applyForCreditCardErrorView = ViewBindings.findChildViewById(rootView, id);
      if (applyForCreditCardErrorView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails after every child
      // lookup has succeeded.
      return new ViewCardDetailExpireBinding((LinearLayout) rootView, textTitle,
          collaborationPointExpiringAmountLabel, pointText, expireList, cardNextLabel, mesDateView,
          calculateCollaborationPointExpiration, LinkToConnaissligne, applyForCreditCardContainer,
          applyForCreditCardButton, applyForCreditCardErrorView);
    }
    // getResourceName gives the id's package:type/entry name for the message. It throws
    // Resources.NotFoundException for an id that is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get a complete binding or this exception naming the first
    // id that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
