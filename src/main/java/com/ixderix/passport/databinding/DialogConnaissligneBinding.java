/*
 * A view binding for a dialog layout. `inflate` inflates the layout without attaching it,
 * optionally adds it to the parent, and hands the root to `bind`. `bind` looks up seven child
 * views by id and stores them in final fields; if any is absent, it throws with the resource name
 * of the first id not found. `getRoot` returns the `RelativeLayout` root, while the five getters
 * at the end search the root by id on every call.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogConnaissligneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Private: only `bind` creates instances, and only after every one of the seven lookups has
   * returned a view, so every field is non-null.
   */
  private DialogConnaissligneBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull Button button, @NonNull Button button1, @NonNull Button button2,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView = textView;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
    this.checkBox = checkBox;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnaissligneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so `inflate` returns the layout's
    // own root rather than the parent. Adding it by hand keeps `root` as that view.
    // `attachToParent` true needs a non-null parent, since `addView` is called on it.
    View root = inflater.inflate(com.ixderix.passport.R.layout.dialog_connaissligne, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnaissligneBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on null. That skips the constructor call and
    // falls through to the throw below.
    missingId: {
      id = com.ixderix.passport.R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The `button` field is filled from the view whose id is `root_layout`.
      id = com.ixderix.passport.R.id.root_layout;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.checkBox_connaissligne;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = com.ixderix.passport.R.id.text_view2_connaissligne;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a `RelativeLayout`; any other root type throws
      // `ClassCastException` here.
      return new DialogConnaissligneBinding((RelativeLayout) rootView, textView, button, button1,
          button2, checkBox, textView1, textView2);
    }
    // Turns the numeric id into its full resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.widget.CheckBox getNextDay() {
    // `findViewById` is generic, so the result is cast to `CheckBox` at the return. A view of
    // another type under this id would fail with `ClassCastException`.
    return getRoot().findViewById(com.ixderix.passport.R.id.next_day);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getSendMail() {
    // Typed as a plain `View`, so callers must cast if they need a subtype.
    return getRoot().findViewById(com.ixderix.passport.R.id.send_mail);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getSso() {
    return getRoot().findViewById(com.ixderix.passport.R.id.sso);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getCopy() {
    return getRoot().findViewById(com.ixderix.passport.R.id.copy);
  }

  /** Looked up by id: no field of this binding holds it. */
  @NonNull
  public android.view.View getClose() {
    return getRoot().findViewById(com.ixderix.passport.R.id.close);
  }
}
