/*
 * Holds typed references to the views of the activity_forgot_payment_pin layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind can also be called directly on a view that is already inflated; it finds each
 * required child by ID and throws if any is absent. The root must be a LinearLayout, because bind
 * casts it. Fields are final and set once in the private constructor, and getCtfAccount and
 * getCtfPassword hand back two of those same fields.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixderix.passport.views.CommonTextField;
import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public final class ActivityForgotPaymentPinBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button button;

    @NonNull
    public final AppCompatCheckBox checkBox;

    /**
     * Bound from R.id.linearLayout, not from an ID that names this field.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Bound from R.id.view9; getCtfAccount returns this same instance.
     */
    @NonNull
    public final CommonTextField firstField;

    /**
     * Bound from R.id.history_method.
     */
    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound from R.id.view10 and returned by getCtfPassword.
     */
    @NonNull
    public final CommonTextField secondField;

    /**
     * The layout root, taken from the view handed to bind; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.title_text_pin.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, after every lookup has returned non-null. The
     * parameters arrive in a different order from the field declarations, so the assignments below
     * decide which view lands in which field.
     */
    private ActivityForgotPaymentPinBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatCheckBox appCompatCheckBox, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull CommonTextField commonTextField, @NonNull CommonTextField commonTextField2, @NonNull LinearLayout linearLayout2, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.checkBox = appCompatCheckBox;
        this.appBar = appBarLayout;
        this.button = button;
        this.firstField = commonTextField;
        this.secondField = commonTextField2;
        this.contentLayout = linearLayout2;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.messageText = textView2;
    }

    @NonNull
    public static ActivityForgotPaymentPinBinding bind(@NonNull View view) {
        // id always holds the ID currently being looked up, so the exception below names the view
        // that was actually missing.
        int id = R.id.app_compat_check_box;
        // findChildViewById searches beneath view, not view itself; a null result skips every
        // later lookup and falls through to the throw.
        AppCompatCheckBox appCompatCheckBox = ViewBindings.findChildViewById(view, R.id.app_compat_check_box);
        if (appCompatCheckBox != null) {
            id = R.id.app_bar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar);
            if (appBarLayout != null) {
                id = R.id.button_forgot_payment_pin;
                Button button = ViewBindings.findChildViewById(view, R.id.button_forgot_payment_pin);
                if (button != null) {
                    id = R.id.view9;
                    CommonTextField commonTextField = ViewBindings.findChildViewById(view, R.id.view9);
                    if (commonTextField != null) {
                        id = R.id.view10;
                        CommonTextField commonTextField2 = ViewBindings.findChildViewById(view, R.id.view10);
                        if (commonTextField2 != null) {
                            id = R.id.linearLayout;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.linearLayout);
                            if (linearLayout != null) {
                                id = R.id.toolbar_custom;
                                Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar_custom);
                                if (toolbar != null) {
                                    id = R.id.progress_bar;
                                    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                                    if (progressBar != null) {
                                        id = R.id.title_text_pin;
                                        TextView textView = ViewBindings.findChildViewById(view, R.id.title_text_pin);
                                        if (textView != null) {
                                            id = R.id.history_method;
                                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.history_method);
                                            if (textView2 != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // cast throws ClassCastException if the root is not
                                                // a LinearLayout.
                                                return new ActivityForgotPaymentPinBinding((LinearLayout) view, appCompatCheckBox, appBarLayout, button, commonTextField, commonTextField2, linearLayout, toolbar, progressBar, textView, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full name, so a missing toolbar gives a
        // message ending in id/toolbar_custom.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityForgotPaymentPinBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no LayoutParams derived from a parent.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches to the parent. When attachToParent is true the view is added by hand, so
     * viewGroup must be non-null in that case. Either way, the binding's root is the inflated
     * layout and not the parent.
     */
    @NonNull
    public static ActivityForgotPaymentPinBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is still passed with attach false, so the inflater can build matching
        // LayoutParams without adding the view.
        View root = layoutInflater.inflate(R.layout.activity_forgot_payment_pin, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, root is left inside
            // viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // The same view that bind received, never the parent passed to inflate.
        return this.rootView;
    }

  /** The password field: secondField. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfPassword() {
    return secondField;
  }

  /** The member ID field: firstField. */
  @NonNull
  public com.ixderix.passport.views.CommonTextField getCtfAccount() {
    return firstField;
  }
}
