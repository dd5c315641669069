/*
 * Holds direct references to the views of the fragment_customer_info_input_foreign layout. inflate
 * builds the layout and hands it to bind, which looks up each required child by id and throws if
 * any is absent. The binding keeps the root FrameLayout and nineteen child views as final fields,
 * so callers use these fields instead of searching the hierarchy again.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

public final class FragmentCustomerInfoInputForeignBinding implements ViewBinding {
  /**
   * The same root view that inflate or bind received, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled by bind from the view with id confirm_button.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final CheckedTextView checkedTextView;

  /**
   * firstFrameLayout comes from first_frame_layout and secondFrameLayout from birth_layout.
   */
  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  /**
   * bind fills firstTextField from last_name_kana_field, secondTextField from postal_code_field
   * and thirdTextField from building_field.
   */
  @NonNull
  public final CommonTextField firstTextField;

  @NonNull
  public final CommonTextField secondTextField;

  @NonNull
  public final CommonTextField thirdTextField;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final TextView eleventhTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView ninthTextView;

  /**
   * Filled from the view with id prefecture_spinner.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView sixthTextView;

  /**
   * Filled from the view with id fourth_text, not from a tenth text view id.
   */
  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Private, so instances come only from bind, after every view it passes has been found non-null.
   */
  private FragmentCustomerInfoInputForeignBinding(@NonNull FrameLayout rootView,
      @NonNull Button button, @NonNull CheckedTextView checkedTextView,
      @NonNull FrameLayout firstFrameLayout, @NonNull FrameLayout secondFrameLayout,
      @NonNull CommonTextField firstTextField, @NonNull CommonTextField secondTextField,
      @NonNull CommonTextField thirdTextField, @NonNull TextView eighthTextView,
      @NonNull TextView eleventhTextView, @NonNull TextView fifthTextView,
      @NonNull TextView firstTextView, @NonNull TextView fourthTextView,
      @NonNull TextView ninthTextView, @NonNull Spinner spinner, @NonNull TextView seventhTextView,
      @NonNull TextView secondTextView, @NonNull TextView sixthTextView,
      @NonNull TextView tenthTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.button = button;
    this.checkedTextView = checkedTextView;
    this.firstFrameLayout = firstFrameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.firstTextField = firstTextField;
    this.secondTextField = secondTextField;
    this.thirdTextField = thirdTextField;
    this.eighthTextView = eighthTextView;
    this.eleventhTextView = eleventhTextView;
    this.fifthTextView = fifthTextView;
    this.firstTextView = firstTextView;
    this.fourthTextView = fourthTextView;
    this.ninthTextView = ninthTextView;
    this.spinner = spinner;
    this.seventhTextView = seventhTextView;
    this.secondTextView = secondTextView;
    this.sixthTextView = sixthTextView;
    this.tenthTextView = tenthTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerInfoInputForeignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it supplies layout params without adding
    // the view. parent must be non-null whenever attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.fragment_customer_info_input_foreign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so a layout missing a required view fails here.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerInfoInputForeignBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call, falling
    // through to the error path.
    missingId: {
      id = R.id.confirm_button;
      // The lookup order decides which id is reported. Example: if both checked_text_view and
      // prefecture_spinner are absent, the error names checked_text_view.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checked_text_view;
      CheckedTextView checkedTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkedTextView == null) {
        break missingId;
      }

      id = R.id.last_name_kana_field;
      CommonTextField firstTextField = ViewBindings.findChildViewById(rootView, id);
      if (firstTextField == null) {
        break missingId;
      }

      id = R.id.postal_code_field;
      CommonTextField secondTextField = ViewBindings.findChildViewById(rootView, id);
      if (secondTextField == null) {
        break missingId;
      }

      id = R.id.building_field;
      CommonTextField thirdTextField = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextField == null) {
        break missingId;
      }

      id = R.id.first_frame_layout;
      FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = R.id.birth_layout;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.prefecture_spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.first_text_view_customer_info_input_foreign;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view_customer_info_input_foreign;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view_customer_info_input_foreign;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view_customer_info_input_foreign;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.fifth_text_view_customer_info_input_foreign;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.seventh_text_view;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.eighth_text_view;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.ninth_text_view;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.eleventh_text_view;
      TextView eleventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of any other type throws ClassCastException here.
      return new FragmentCustomerInfoInputForeignBinding((FrameLayout) rootView, button,
          checkedTextView, firstFrameLayout, secondFrameLayout, firstTextField, secondTextField,
          thirdTextField, eighthTextView, eleventhTextView, fifthTextView, firstTextView,
          fourthTextView, ninthTextView, spinner, seventhTextView, secondTextView, sixthTextView,
          tenthTextView, thirdTextView);
    }
    // Converts the numeric id into its full resource name, so the message names the view instead
    // of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a null binding returned to the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
