/*
 * View binding for the withdrawal screen, holding the root LinearLayout and eleven child views: a
 * password field, five text views, three check boxes, a button and a content layout. The inflate
 * overloads build the view tree from activity_withdrawal and pass its root to bind. bind looks up
 * each child by id in a fixed order. It returns a binding only when all eleven are found, and
 * otherwise throws naming the first missing id.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

/**
 * View binding for activity_withdrawal. Every field is required, and bind throws rather than return a partial
 * binding.
 */
public final class ActivityWithdrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTextField ctfPassword;

  @NonNull
  public final TextView textviewAppCancellation1;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private, so the only instances are the ones bind creates after it has found every view.
   */
  private ActivityWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull CommonTextField ctfPassword, @NonNull TextView textviewAppCancellation1, @NonNull TextView secondText, @NonNull CheckBox secondCheckBox, @NonNull CheckBox firstCheckBox, @NonNull Button button, @NonNull CheckBox thirdCheckBox, @NonNull TextView eighthText, @NonNull TextView sixthText, @NonNull TextView thirdText, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.ctfPassword = ctfPassword;
    this.textviewAppCancellation1 = textviewAppCancellation1;
    this.secondText = secondText;
    this.secondCheckBox = secondCheckBox;
    this.firstCheckBox = firstCheckBox;
    this.button = button;
    this.thirdCheckBox = thirdCheckBox;
    this.eighthText = eighthText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root rather than the parent. A null
    // parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup and is read after the labeled block only when a lookup fails.
      // At that point it names the view that was missing.
      id = R.id.ctf_password;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // Its generic result is cast to the local's type, so a view of another class under this id
      // throws ClassCastException.
      CommonTextField ctfPassword = ViewBindings.findChildViewById(rootView, id);
      if (ctfPassword == null) {
        break missingId;
      }

      id = R.id.textview_app_cancellation1;
      TextView textviewAppCancellation1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewAppCancellation1 == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_check_box;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.first_check_box;
      CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckBox == null) {
        break missingId;
      }

      // Checks run top to bottom and stop at the first null. For example, if both button and
      // content_layout are missing, the message names button.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.third_check_box;
      CheckBox thirdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckBox == null) {
        break missingId;
      }

      id = R.id.eighth_text;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than found by id; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityWithdrawalBinding((LinearLayout) rootView, ctfPassword, textviewAppCancellation1, secondText, secondCheckBox, firstCheckBox, button, thirdCheckBox, eighthText, sixthText, thirdText, contentLayout);
    }
    // Only reached by a break from the block above. getResourceName turns the id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException for an id
    // these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
