/*
 * Declares the data-bound views of the card input form and the viewModel slot they read from. The
 * concrete binding class fills the fields through this constructor, implements setViewModel and
 * schedules the rebinds. The view model reaches this class only through setViewModel, and
 * getViewModel returns whatever was last set, which is null before the first call.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.creditcard.input.CreditCardInputViewModel;
import com.ixderix.passport.views.StepProgressView;

/**
 * Abstract so that the data-binding runtime can supply the subclass that actually wires views to
 * the view model.
 */
public abstract class FragmentCreditCardInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView submitText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText numberInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText monthInput;

  @NonNull
  public final EditText yearInput;

  @NonNull
  public final EditText securityCodeInput;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final Spinner yearSpinner;

  /**
   * Step indicator whose current and maximum values the subclass copies from the view model.
   */
  @NonNull
  public final StepProgressView progressView;

  @Bindable
  protected CreditCardInputViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register. The subclass
   * passes 7, one for each LiveData it watches.
   */
  protected FragmentCreditCardInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitText, Button confirmButton, CheckBox checkBox, EditText numberInput,
      EditText nameInput, EditText monthInput, EditText yearInput, EditText securityCodeInput,
      FrameLayout firstFrame, FrameLayout secondFrame, Spinner monthSpinner, Spinner yearSpinner,
      StepProgressView progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitText = submitText;
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.numberInput = numberInput;
    this.nameInput = nameInput;
    this.monthInput = monthInput;
    this.yearInput = yearInput;
    this.securityCodeInput = securityCodeInput;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.monthSpinner = monthSpinner;
    this.yearSpinner = yearSpinner;
    this.progressView = progressView;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so views refresh on
   * the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable CreditCardInputViewModel viewModel);

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getEditCode1() {
    // Searches the root view's tree again on each call instead of using a cached reference.
    return getRoot().findViewById(com.ixderix.passport.R.id.edit_code1);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getEditCode2() {
    return getRoot().findViewById(com.ixderix.passport.R.id.edit_code2);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getEditCode3() {
    return getRoot().findViewById(com.ixderix.passport.R.id.edit_code3);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.EditText getEditCode4() {
    return getRoot().findViewById(com.ixderix.passport.R.id.edit_code4);
  }

  /** The expiry month spinner: monthSpinner. */
  @NonNull
  public android.widget.Spinner getSpinnerExpireMonth() {
    return monthSpinner;
  }

  /** The expiry year spinner: yearSpinner. */
  @NonNull
  public android.widget.Spinner getSpinnerExpireYear() {
    return yearSpinner;
  }

  @Nullable
  public CreditCardInputViewModel getViewModel() {
    // Reads the field set by setViewModel without any synchronization.
    return mViewModel;
  }
}
