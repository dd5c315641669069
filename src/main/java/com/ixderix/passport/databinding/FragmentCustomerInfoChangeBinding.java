/*
 * Holds direct references to the views of the fragment_customer_info_change layout, so callers
 * reach each child without repeated lookups. inflate builds the view tree from that layout and
 * hands its root to bind. bind finds each required child by id, stops at the first one it cannot
 * find, and throws with that id's resource name. When every child is found, bind casts the root to
 * LinearLayout and passes the root and children to the private constructor, which only stores
 * them. getRoot then returns that stored root for the caller to use as the fragment's view.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.R;
import com.ixderix.passport.views.CommonTextField;

/**
 * Every public field is set once in the constructor and never reassigned. All of them are
 * non-null, because bind refuses to build an instance when any child is absent.
 */
public final class FragmentCustomerInfoChangeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayout because bind casts the
   * root to that type before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView textView;

  /**
   * Each CommonTextField field is filled by bind from the child whose id has the same name as the
   * field.
   */
  @NonNull
  public final CommonTextField textFieldE;

  @NonNull
  public final CommonTextField textFieldF;

  @NonNull
  public final CommonTextField textFieldG;

  @NonNull
  public final CommonTextField textFieldH;

  @NonNull
  public final CommonTextField textFieldI;

  @NonNull
  public final CommonTextField textFieldJ;

  @NonNull
  public final CommonTextField textFieldO;

  @NonNull
  public final CommonTextField textFieldP;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textViewZ;

  @NonNull
  public final TextView textViewC;

  @NonNull
  public final TextView textViewD;

  @NonNull
  public final TextView textViewE;

  @NonNull
  public final TextView textViewF;

  /**
   * Only bind calls this constructor. Many parameters share a type, so a swapped argument in bind
   * would still compile and would silently attach a field to the wrong view.
   */
  private FragmentCustomerInfoChangeBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView textView,
      @NonNull CommonTextField textFieldE, @NonNull CommonTextField textFieldF,
      @NonNull CommonTextField textFieldG, @NonNull CommonTextField textFieldH,
      @NonNull CommonTextField textFieldI, @NonNull CommonTextField textFieldJ,
      @NonNull CommonTextField textFieldO, @NonNull CommonTextField textFieldP,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scrollView, @NonNull Spinner spinner, @NonNull TextView textViewZ,
      @NonNull TextView textViewC, @NonNull TextView textViewD, @NonNull TextView textViewE,
      @NonNull TextView textViewF) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.textView = textView;
    this.textFieldE = textFieldE;
    this.textFieldF = textFieldF;
    this.textFieldG = textFieldG;
    this.textFieldH = textFieldH;
    this.textFieldI = textFieldI;
    this.textFieldJ = textFieldJ;
    this.textFieldO = textFieldO;
    this.textFieldP = textFieldP;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.textViewZ = textViewZ;
    this.textViewC = textViewC;
    this.textViewD = textViewD;
    this.textViewE = textViewE;
    this.textViewF = textViewF;
  }

  /**
   * Returns the same object that was passed to bind, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerInfoChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the inflated
    // root while leaving attachment to the next step. It also makes the returned view the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_customer_info_change, parent, false);
    // When attachToParent is true, the root is appended as the parent's last child, so parent must
    // be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after attaching, so a missing child throws after the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view whose tree holds the required ids, not only on trees built
   * by inflate. The root must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentCustomerInfoChangeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path while id still
    // holds the id that failed. A successful run never reaches that path, because the block ends
    // in a return.
    missingId: {
      // Example: if button and checkBox are found but textView is absent, id is R.id.textView when
      // the break runs, the message names that id, and no later child is looked up.
      id = R.id.button;
      // findChildViewById searches the descendants of rootView but not rootView itself, so a
      // matching view at any depth below the root satisfies the lookup.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textFieldE;
      CommonTextField textFieldE = ViewBindings.findChildViewById(rootView, id);
      if (textFieldE == null) {
        break missingId;
      }

      id = R.id.textFieldF;
      CommonTextField textFieldF = ViewBindings.findChildViewById(rootView, id);
      if (textFieldF == null) {
        break missingId;
      }

      id = R.id.textFieldG;
      CommonTextField textFieldG = ViewBindings.findChildViewById(rootView, id);
      if (textFieldG == null) {
        break missingId;
      }

      id = R.id.textFieldH;
      CommonTextField textFieldH = ViewBindings.findChildViewById(rootView, id);
      if (textFieldH == null) {
        break missingId;
      }

      id = R.id.textFieldI;
      CommonTextField textFieldI = ViewBindings.findChildViewById(rootView, id);
      if (textFieldI == null) {
        break missingId;
      }

      id = R.id.textFieldJ;
      CommonTextField textFieldJ = ViewBindings.findChildViewById(rootView, id);
      if (textFieldJ == null) {
        break missingId;
      }

      id = R.id.textFieldO;
      CommonTextField textFieldO = ViewBindings.findChildViewById(rootView, id);
      if (textFieldO == null) {
        break missingId;
      }

      id = R.id.textFieldP;
      CommonTextField textFieldP = ViewBindings.findChildViewById(rootView, id);
      if (textFieldP == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textViewZ;
      TextView textViewZ = ViewBindings.findChildViewById(rootView, id);
      if (textViewZ == null) {
        break missingId;
      }

      id = R.id.textViewC;
      TextView textViewC = ViewBindings.findChildViewById(rootView, id);
      if (textViewC == null) {
        break missingId;
      }

      id = R.id.textViewD;
      TextView textViewD = ViewBindings.findChildViewById(rootView, id);
      if (textViewD == null) {
        break missingId;
      }

      id = R.id.textViewE;
      TextView textViewE = ViewBindings.findChildViewById(rootView, id);
      if (textViewE == null) {
        break missingId;
      }

      id = R.id.textViewF;
      TextView textViewF = ViewBindings.findChildViewById(rootView, id);
      if (textViewF == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order exactly.
      return new FragmentCustomerInfoChangeBinding((LinearLayout) rootView, button, checkBox,
          textView, textFieldE, textFieldF, textFieldG, textFieldH, textFieldI, textFieldJ,
          textFieldO, textFieldP, frameLayout, linearLayout, scrollView, spinner, textViewZ,
          textViewC, textViewD, textViewE, textViewF);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name. Callers that want
    // to catch it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
