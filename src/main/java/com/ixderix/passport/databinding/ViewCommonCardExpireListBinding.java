/*
 * Holds typed references to the views of an expired-coupon card layout whose root is a
 * LinearLayout. The static bind method looks up 22 child views by resource id, always in the same
 * order. Only when every lookup succeeds does it pass them, with the root, to the private
 * constructor, which copies them into final fields. The first lookup that returns null ends the
 * search, and bind then throws a NullPointerException that names the missing id. getRoot exposes
 * the root that bind received.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;

/**
 * Implements ViewBinding, so getRoot must return the view the references were found under. The
 * constructor is private, so bind is the only way to create an instance.
 */
public final class ViewCommonCardExpireListBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, cast to LinearLayout. It is kept private and is
   * exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and is set once in the constructor. When bind returns, each field
   * holds a view that was found under the root and checked for null.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button myExpiredCouponBtn;

  @NonNull
  public final TextView myExpiredCouponTxtBtnLabel;

  @NonNull
  public final LinearLayout myExpiredCouponTxtBtnLabelLayout;

  @NonNull
  public final TextView myExpiredCouponTxtLinkButtun;

  @NonNull
  public final FrameLayout myExpiredCouponTxtUseFlgIcon;

  @NonNull
  public final TextView myExpiredCouponTxtUseFlgText;

  @NonNull
  public final CardView myExpiredCouponViewCardview;

  @NonNull
  public final RelativeLayout myExpiredCouponViewGrayEdge;

  @NonNull
  public final LinearLayout myExpiredCouponViewValidPeriod;

  @NonNull
  public final LinearLayout myExpiredCouponViewValue;

  @NonNull
  public final LinearLayout myExpiredCouponViewValueLinear;

  @NonNull
  public final ConstraintLayout myExpiredCouponViewValueUseStatus;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textExpiryDate;

  @NonNull
  public final TextView textInterventionLabel;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceLabel;

  @NonNull
  public final TextView textUseDate;

  @NonNull
  public final TextView textUseDateLabel;

  @NonNull
  public final TextView txtExpiryDateCaption;

  @NonNull
  public final TextView txtUseDateCaption;

  /**
   * Each argument is assigned to one field by its position. Several parameter names differ from
   * the fields they fill; for example, badgeBtn goes into myExpiredCouponTxtUseFlgText. Many
   * arguments are TextViews, so swapping two of them in bind would still compile. When adding a
   * view, keep this parameter list and the argument list in bind in step.
   */
  private ViewCommonCardExpireListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button actionButton,
      @NonNull TextView actionText, @NonNull LinearLayout actionLayout,
      @NonNull TextView actionMessage, @NonNull FrameLayout badgeLayout, @NonNull TextView badgeBtn,
      @NonNull CardView card, @NonNull RelativeLayout cardEdge,
      @NonNull LinearLayout cardExpiryContent, @NonNull LinearLayout cardMessageContent,
      @NonNull LinearLayout cardPrice, @NonNull ConstraintLayout cardStatus,
      @NonNull TextView textDate, @NonNull TextView textExpiryDate,
      @NonNull TextView textInterventionLabel, @NonNull TextView textPrice,
      @NonNull TextView textPriceLabel, @NonNull TextView textUseDate,
      @NonNull TextView textUseDateLabel, @NonNull TextView txtExpiryDateCaption,
      @NonNull TextView txtUseDateCaption) {
    // There are no null checks here because bind has already tested every view, and @NonNull is
    // only an annotation.
    this.rootView = rootView;
    this.content = contentLayout;
    this.myExpiredCouponBtn = actionButton;
    this.myExpiredCouponTxtBtnLabel = actionText;
    this.myExpiredCouponTxtBtnLabelLayout = actionLayout;
    this.myExpiredCouponTxtLinkButtun = actionMessage;
    this.myExpiredCouponTxtUseFlgIcon = badgeLayout;
    this.myExpiredCouponTxtUseFlgText = badgeBtn;
    this.myExpiredCouponViewCardview = card;
    this.myExpiredCouponViewGrayEdge = cardEdge;
    this.myExpiredCouponViewValidPeriod = cardExpiryContent;
    this.myExpiredCouponViewValue = cardMessageContent;
    this.myExpiredCouponViewValueLinear = cardPrice;
    this.myExpiredCouponViewValueUseStatus = cardStatus;
    this.textDate = textDate;
    this.textExpiryDate = textExpiryDate;
    this.textInterventionLabel = textInterventionLabel;
    this.textPrice = textPrice;
    this.textPriceLabel = textPriceLabel;
    this.textUseDate = textUseDate;
    this.textUseDateLabel = textUseDateLabel;
    this.txtExpiryDateCaption = txtExpiryDateCaption;
    this.txtUseDateCaption = txtUseDateCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that bind received, without a new lookup.
    return rootView;
  }

  /**
   * rootView must be a LinearLayout because it is cast when the binding is built. A root of
   * another type that passes every lookup fails at that cast with ClassCastException, not with the
   * NullPointerException at the end.
   */
  @NonNull
  public static ViewCommonCardExpireListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call. Only a
    // run where all 22 lookups succeed reaches the return inside the block.
    missingId: {
      id = R.id.content;
      // findChildViewById is generic, so the assignment to a typed local adds a cast. If the id
      // exists but belongs to a view of another type, the result is a ClassCastException here, not
      // a null.
      LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_btn;
      Button myExpiredCouponBtn = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_btn);
      if (myExpiredCouponBtn == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_txt_btn_label;
      TextView myExpiredCouponTxtBtnLabel = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_txt_btn_label);
      if (myExpiredCouponTxtBtnLabel == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_txt_btn_label_layout;
      LinearLayout myExpiredCouponTxtBtnLabelLayout = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_txt_btn_label_layout);
      if (myExpiredCouponTxtBtnLabelLayout == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_txt_linkButtun;
      TextView myExpiredCouponTxtLinkButtun = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_txt_linkButtun);
      if (myExpiredCouponTxtLinkButtun == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_txt_use_flg_icon;
      FrameLayout myExpiredCouponTxtUseFlgIcon = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_txt_use_flg_icon);
      if (myExpiredCouponTxtUseFlgIcon == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_txt_use_flg_text;
      TextView myExpiredCouponTxtUseFlgText = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_txt_use_flg_text);
      if (myExpiredCouponTxtUseFlgText == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_view_cardview;
      CardView myExpiredCouponViewCardview = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_view_cardview);
      if (myExpiredCouponViewCardview == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_view_gray_edge;
      RelativeLayout myExpiredCouponViewGrayEdge = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_view_gray_edge);
      if (myExpiredCouponViewGrayEdge == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_view_valid_period;
      LinearLayout myExpiredCouponViewValidPeriod = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_view_valid_period);
      if (myExpiredCouponViewValidPeriod == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_view_value;
      LinearLayout myExpiredCouponViewValue = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_view_value);
      if (myExpiredCouponViewValue == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_view_value_linear;
      LinearLayout myExpiredCouponViewValueLinear = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_view_value_linear);
      if (myExpiredCouponViewValueLinear == null) {
        break missingId;
      }
      id = R.id.my_expired_coupon_view_value_use_status;
      ConstraintLayout myExpiredCouponViewValueUseStatus = ViewBindings.findChildViewById(rootView, R.id.my_expired_coupon_view_value_use_status);
      if (myExpiredCouponViewValueUseStatus == null) {
        break missingId;
      }
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, R.id.text_date);
      if (textDate == null) {
        break missingId;
      }
      id = R.id.text_expiry_date;
      TextView textExpiryDate = ViewBindings.findChildViewById(rootView, R.id.text_expiry_date);
      if (textExpiryDate == null) {
        break missingId;
      }
      id = R.id.text_intervention_label;
      TextView textInterventionLabel = ViewBindings.findChildViewById(rootView, R.id.text_intervention_label);
      if (textInterventionLabel == null) {
        break missingId;
      }
      // Example: if the layout lacks text_price but has every earlier id, the lookups succeed
      // through text_intervention_label. id is then set to R.id.text_price, the lookup returns
      // null and the break fires, so the error message names text_price. text_price_label and the
      // later ids are never looked up.
      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, R.id.text_price);
      if (textPrice == null) {
        break missingId;
      }
      id = R.id.text_price_label;
      TextView textPriceLabel = ViewBindings.findChildViewById(rootView, R.id.text_price_label);
      if (textPriceLabel == null) {
        break missingId;
      }
      id = R.id.text_use_date;
      TextView textUseDate = ViewBindings.findChildViewById(rootView, R.id.text_use_date);
      if (textUseDate == null) {
        break missingId;
      }
      id = R.id.text_use_date_label;
      TextView textUseDateLabel = ViewBindings.findChildViewById(rootView, R.id.text_use_date_label);
      if (textUseDateLabel == null) {
        break missingId;
      }
      id = R.id.txtExpiryDateCaption;
      TextView txtExpiryDateCaption = ViewBindings.findChildViewById(rootView, R.id.txtExpiryDateCaption);
      if (txtExpiryDateCaption == null) {
        break missingId;
      }
      id = R.id.txtUseDateCaption;
      TextView txtUseDateCaption = ViewBindings.findChildViewById(rootView, R.id.txtUseDateCaption);
      if (txtUseDateCaption == null) {
        break missingId;
      }

      // This line runs only after all 22 lookups returned non-null. The arguments must follow the
      // constructor's parameter order one for one.
      return new ViewCommonCardExpireListBinding((LinearLayout) rootView, content, myExpiredCouponBtn,
          myExpiredCouponTxtBtnLabel, myExpiredCouponTxtBtnLabelLayout,
          myExpiredCouponTxtLinkButtun, myExpiredCouponTxtUseFlgIcon, myExpiredCouponTxtUseFlgText,
          myExpiredCouponViewCardview, myExpiredCouponViewGrayEdge, myExpiredCouponViewValidPeriod,
          myExpiredCouponViewValue, myExpiredCouponViewValueLinear,
          myExpiredCouponViewValueUseStatus, textDate, textExpiryDate, textInterventionLabel,
          textPrice, textPriceLabel, textUseDate, textUseDateLabel, txtExpiryDateCaption,
          txtUseDateCaption);
    }
    // This line runs only after a break, so id still holds the id whose lookup failed.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the resource name, so a crash log points to the one view that was absent
    // instead of giving a bare null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
