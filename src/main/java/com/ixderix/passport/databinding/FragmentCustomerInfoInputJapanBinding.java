/*
 * Wraps the customer-info input screen's inflated view tree in a holder whose public final fields
 * give typed access to its buttons, check boxes, text fields, spinners, layouts and labels.
 * Callers either call inflate, which inflates the layout and hands the root to bind, or call bind
 * directly on a tree they already hold. bind resolves every field by id in a fixed order and
 * throws on the first id it cannot find, so a constructed instance has all its fields set. The
 * extra getters do not read fields; they search under the root by id on each call.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.views.CommonTextField;

/**
 * Implements ViewBinding so screen code can take the FrameLayout root from getRoot and read child
 * views from the fields.
 */
public final class FragmentCustomerInfoInputJapanBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind fills it by casting the view it was given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id confirm_button, not from an id named for a back button.
   */
  @NonNull
  public final Button backButton;

  /**
   * Filled from next_button. getButtonInputAddress returns this same view.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final AppCompatCheckBox newsCheckBox;

  /**
   * Filled from the view with id checked_text_view.
   */
  @NonNull
  public final CheckedTextView termsCheckedText;

  @NonNull
  public final CommonTextField lastNameField;

  @NonNull
  public final CommonTextField firstNameField;

  @NonNull
  public final CommonTextField lastNameKanaField;

  @NonNull
  public final CommonTextField firstNameKanaField;

  @NonNull
  public final CommonTextField postalCodeField;

  @NonNull
  public final CommonTextField addressField;

  @NonNull
  public final CommonTextField cityField;

  @NonNull
  public final CommonTextField streetField;

  @NonNull
  public final CommonTextField buildingField;

  @NonNull
  public final CommonTextField phoneField;

  /**
   * Filled from the view with id first_frame_layout.
   */
  @NonNull
  public final FrameLayout scrollLayout;

  @NonNull
  public final FrameLayout birthLayout;

  @NonNull
  public final FrameLayout addressLayout;

  @NonNull
  public final Spinner prefectureSpinner;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView birthLabelText;

  @NonNull
  public final TextView genderLabelText;

  /**
   * Filled from the view with id history_list. bind throws if the layout no longer has that id.
   */
  @NonNull
  public final TextView postalLabelText;

  /**
   * Filled from the view with id eleventh_text_view.
   */
  @NonNull
  public final TextView phoneLabelText;

  /**
   * Private, so bind is the only way to get an instance. bind passes each view after checking it
   * for null, in the same order as the fields.
   */
  private FragmentCustomerInfoInputJapanBinding(@NonNull FrameLayout rootView, @NonNull Button backButton,
      @NonNull Button nextButton, @NonNull AppCompatCheckBox agreeCheckBox,
      @NonNull AppCompatCheckBox newsCheckBox, @NonNull CheckedTextView termsCheckedText,
      @NonNull CommonTextField lastNameField, @NonNull CommonTextField firstNameField,
      @NonNull CommonTextField lastNameKanaField, @NonNull CommonTextField firstNameKanaField,
      @NonNull CommonTextField postalCodeField, @NonNull CommonTextField addressField,
      @NonNull CommonTextField cityField, @NonNull CommonTextField streetField,
      @NonNull CommonTextField buildingField, @NonNull CommonTextField phoneField,
      @NonNull FrameLayout scrollLayout, @NonNull FrameLayout birthLayout,
      @NonNull FrameLayout addressLayout, @NonNull Spinner prefectureSpinner,
      @NonNull Spinner genderSpinner, @NonNull TextView labelText, @NonNull TextView noticeText,
      @NonNull TextView birthLabelText, @NonNull TextView genderLabelText,
      @NonNull TextView postalLabelText, @NonNull TextView phoneLabelText) {
    // Many parameters share a type, so the compiler would not catch two swapped arguments. The
    // argument order in bind must match this parameter list.
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.agreeCheckBox = agreeCheckBox;
    this.newsCheckBox = newsCheckBox;
    this.termsCheckedText = termsCheckedText;
    this.lastNameField = lastNameField;
    this.firstNameField = firstNameField;
    this.lastNameKanaField = lastNameKanaField;
    this.firstNameKanaField = firstNameKanaField;
    this.postalCodeField = postalCodeField;
    this.addressField = addressField;
    this.cityField = cityField;
    this.streetField = streetField;
    this.buildingField = buildingField;
    this.phoneField = phoneField;
    this.scrollLayout = scrollLayout;
    this.birthLayout = birthLayout;
    this.addressLayout = addressLayout;
    this.prefectureSpinner = prefectureSpinner;
    this.genderSpinner = genderSpinner;
    this.labelText = labelText;
    this.noticeText = noticeText;
    this.birthLabelText = birthLabelText;
    this.genderLabelText = genderLabelText;
    this.postalLabelText = postalLabelText;
    this.phoneLabelText = phoneLabelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, typed as FrameLayout.
    return rootView;
  }

  /**
   * Inflates fragment_customer_info_input_japan and binds it. When attachToParent is true, parent
   * must be non-null, because the root is added to it with addView after inflation.
   */
  @NonNull
  public static FragmentCustomerInfoInputJapanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. parent
    // still supplies the layout params for that root.
    View root = inflater.inflate(com.ixderix.passport.R.layout.fragment_customer_info_input_japan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate and bind share one failure path: a missing view
    // throws NullPointerException from bind.
    return bind(root);
  }

  /**
   * Looks up twenty-six child views under rootView one id at a time and stops at the first that is
   * absent.
   */
  @NonNull
  public static FragmentCustomerInfoInputJapanBinding bind(@NonNull View rootView) {
    // Holds the id tried last. After a break it names the view that was missing.
    int id;
    // Labelled block: a lookup that returns null breaks out to the throw below. If every lookup
    // succeeds, the method returns from inside the block, so the throw runs only on a miss.
    missingId: {
      id = com.ixderix.passport.R.id.confirm_button;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.agree_check_box_customer_info_input_japan;
      AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.news_check_box;
      AppCompatCheckBox newsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newsCheckBox == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.checked_text_view;
      CheckedTextView termsCheckedText = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckedText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.last_name_field;
      CommonTextField lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.first_name_field;
      CommonTextField firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.last_name_kana_field;
      CommonTextField lastNameKanaField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameKanaField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.first_name_kana_field;
      CommonTextField firstNameKanaField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameKanaField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.postal_code_field;
      CommonTextField postalCodeField = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.address_field;
      CommonTextField addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.city_field;
      CommonTextField cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.street_field;
      CommonTextField streetField = ViewBindings.findChildViewById(rootView, id);
      if (streetField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.building_field;
      CommonTextField buildingField = ViewBindings.findChildViewById(rootView, id);
      if (buildingField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.phone_field;
      CommonTextField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.first_frame_layout;
      FrameLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.birth_layout;
      FrameLayout birthLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthLayout == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.address_layout;
      FrameLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.prefecture_spinner;
      Spinner prefectureSpinner = ViewBindings.findChildViewById(rootView, id);
      if (prefectureSpinner == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.gender_spinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.notice_text;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.birth_label_text;
      TextView birthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (birthLabelText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.gender_label_text;
      TextView genderLabelText = ViewBindings.findChildViewById(rootView, id);
      if (genderLabelText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.history_list;
      TextView postalLabelText = ViewBindings.findChildViewById(rootView, id);
      if (postalLabelText == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.eleventh_text_view;
      TextView phoneLabelText = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabelText == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The cast still throws
      // ClassCastException if rootView is not a FrameLayout.
      return new FragmentCustomerInfoInputJapanBinding((FrameLayout) rootView, backButton,
          nextButton, agreeCheckBox, newsCheckBox, termsCheckedText, lastNameField, firstNameField,
          lastNameKanaField, firstNameKanaField, postalCodeField, addressField, cityField,
          streetField, buildingField, phoneField, scrollLayout, birthLayout, addressLayout,
          prefectureSpinner, genderSpinner, labelText, noticeText, birthLabelText, genderLabelText,
          postalLabelText, phoneLabelText);
    }
    // Example: if the first four views exist but news_check_box does not, id still holds
    // news_check_box. getResourceName then returns its full name in package:type/entry form, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.Spinner getSpinnerGender() {
    // findViewById searches the root and its descendants again on every call; nothing is cached
    // between calls.
    return getRoot().findViewById(com.ixderix.passport.R.id.spinner_gender);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.CheckedTextView getCheckedTextBirthday() {
    return getRoot().findViewById(com.ixderix.passport.R.id.checked_text_birthday);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldLastName() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_last_name);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldFirstName() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_first_name);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldLastNameReading() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_last_name_reading);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getEditHomePhoneNumber() {
    return getRoot().findViewById(com.ixderix.passport.R.id.edit_home_phone_number);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getEditMobilePhoneNumber() {
    return getRoot().findViewById(com.ixderix.passport.R.id.edit_mobile_phone_number);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldPostalCode() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_postal_code);
  }

  /** nextButton, under the name its screen uses. */
  @NonNull
  public Button getButtonInputAddress() {
    // Returns the field set in bind, so unlike the id-based getters it does no search.
    return nextButton;
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.Spinner getSpinnerPrefecture() {
    return getRoot().findViewById(com.ixderix.passport.R.id.spinner_prefecture);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldCity() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_city);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldTown() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_town);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldAddress() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_address);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.Button getButtonConfirm() {
    // button_confirm is a different id from confirm_button, which bind used for backButton, so
    // this need not return the backButton view.
    return getRoot().findViewById(com.ixderix.passport.R.id.button_confirm);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCommonTextFieldFirstNameReading() {
    return getRoot().findViewById(com.ixderix.passport.R.id.common_text_field_first_name_reading);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTextNameError() {
    return getRoot().findViewById(com.ixderix.passport.R.id.text_name_error);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTextNameReadingError() {
    return getRoot().findViewById(com.ixderix.passport.R.id.text_name_reading_error);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTextDescription() {
    return getRoot().findViewById(com.ixderix.passport.R.id.text_description);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.FrameLayout getFrameLayoutFocusFirst() {
    // One of three focus-frame getters that differ only in the id they search for.
    return getRoot().findViewById(com.ixderix.passport.R.id.frame_layout_focus_first);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.FrameLayout getFrameLayoutFocusSecond() {
    return getRoot().findViewById(com.ixderix.passport.R.id.frame_layout_focus_second);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.FrameLayout getFrameLayoutFocusThird() {
    return getRoot().findViewById(com.ixderix.passport.R.id.frame_layout_focus_third);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.CheckBox getCheckBoxFirstOption() {
    // findViewById is generic, so its result is cast to the declared CheckBox return type at the
    // call site.
    return getRoot().findViewById(com.ixderix.passport.R.id.check_box_first_option);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.TextView getTextMailAddress() {
    return getRoot().findViewById(com.ixderix.passport.R.id.text_mail_address);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.CheckBox getCheckBoxSecondOption() {
    return getRoot().findViewById(com.ixderix.passport.R.id.check_box_second_option);
  }
}
