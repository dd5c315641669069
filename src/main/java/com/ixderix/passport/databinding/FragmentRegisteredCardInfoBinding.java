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

/**
 * View binding for fragment_registered_card_info. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class FragmentRegisteredCardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentRegisteredCardInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisteredCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisteredCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registered_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisteredCardInfoBinding bind(@NonNull View rootView) {
    return new FragmentRegisteredCardInfoBinding((LinearLayout) rootView);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getFooterLayout() {
    return getRoot().findViewById(com.ixderix.passport.R.id.footer_layout);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getContentLayout() {
    return getRoot().findViewById(com.ixderix.passport.R.id.content_layout);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getThirdInfoItem() {
    return getRoot().findViewById(com.ixderix.passport.R.id.third_info_item);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTitleText() {
    return getRoot().findViewById(com.ixderix.passport.R.id.title_text);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.Button getButton() {
    return getRoot().findViewById(com.ixderix.passport.R.id.button);
  }
  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutPointCardInfo() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_point_card_info);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutCreditCardInfo() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_credit_card_info);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getCardNumberView() {
    return getRoot().findViewById(com.ixderix.passport.R.id.card_number_view);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CustomerInfoItemView getCardOwnerNameView() {
    return getRoot().findViewById(com.ixderix.passport.R.id.card_owner_name_view);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonOutsideWebLayout getButtonManualLoyalCardOnline() {
    return getRoot().findViewById(com.ixderix.passport.R.id.button_manual_loyal_card_online);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.LinearLayout getLayoutPaymentPointCard() {
    return getRoot().findViewById(com.ixderix.passport.R.id.layout_payment_point_card);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.Button getRegisterButton() {
    return getRoot().findViewById(com.ixderix.passport.R.id.register_button);
  }
}
