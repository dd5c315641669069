/*
 * Holds typed references to the confirm button, a checkbox and a StepProgressView of the card
 * registration completion layout, whose root must be a ScrollView. inflate builds the tree without
 * attaching it and then calls bind. bind resolves each view by id and throws, naming the first id
 * it cannot find, rather than returning a partial binding.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.StepProgressView;

/**
 * Instances come only from bind, so all three view fields are non-null.
 */
public final class FragmentCreditCardRegistrationCompleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final StepProgressView progressView;

  private FragmentCreditCardRegistrationCompleteBinding(@NonNull ScrollView rootView,
      @NonNull Button confirmButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull StepProgressView progressView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditCardRegistrationCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent can still supply layout params, and adds
    // the view only when asked.
    View root = inflater.inflate(R.layout.fragment_credit_card_registration_complete, parent, false)
        ;
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditCardRegistrationCompleteBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Views are resolved in field order, and id keeps the last looked-up id. If both the button
    // and the checkbox are missing, the error names confirm_button.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The checkBox field is resolved from the id registration_check_box, not from an id named
      // checkBox.
      id = R.id.registration_check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.progress_view;
      StepProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a tree with another root type throws ClassCastException
      // after all children are found.
      return new FragmentCreditCardRegistrationCompleteBinding((ScrollView) rootView, confirmButton,
          checkBox, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
