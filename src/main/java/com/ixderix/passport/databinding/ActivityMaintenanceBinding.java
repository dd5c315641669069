/*
 * Binds the activity_maintenance layout, a LinearLayout holding an app bar, a toolbar, an image, a
 * button and two text views. inflate creates the layout and passes its root to bind. bind looks up
 * the six children and builds the binding only when all of them are present; otherwise it throws
 * NullPointerException with the missing ID's name. Fields are final and assigned once, so a
 * binding keeps the views it was built with.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public final class ActivityMaintenanceBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Bound from R.id.button_maintenance.
     */
    @NonNull
    public final Button button;

    /**
     * Bound from R.id.image_view.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Bound from R.id.text_view2.
     */
    @NonNull
    public final TextView messageText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.first_text.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; bind is the only caller, after it has null-checked every view.
     */
    private ActivityMaintenanceBinding(@NonNull LinearLayout linearLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull Toolbar toolbar) {
        this.rootView = linearLayout;
        this.appBar = appBarLayout;
        this.button = button;
        this.imageView = imageView;
        this.titleText = textView;
        this.messageText = textView2;
        this.toolbar = toolbar;
    }

    /**
     * Looks children up in a fixed order. id tracks the current ID so that the exception names the
     * first missing view.
     */
    @NonNull
    public static ActivityMaintenanceBinding bind(@NonNull View view) {
        int id = R.id.app_bar;
        // findChildViewById searches below view; a null here jumps to the throw with id still set
        // to app_bar.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            id = R.id.button_maintenance;
            Button button = ViewBindings.findChildViewById(view, R.id.button_maintenance);
            if (button != null) {
                id = R.id.image_view;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.image_view);
                if (imageView != null) {
                    id = R.id.first_text;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.first_text);
                    if (textView != null) {
                        id = R.id.text_view2;
                        TextView textView2 = ViewBindings.findChildViewById(view, R.id.text_view2);
                        if (textView2 != null) {
                            id = R.id.toolbar_custom;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar_custom);
                            if (toolbar != null) {
                                // The cast assumes a LinearLayout root; any other root type throws
                                // ClassCastException.
                                return new ActivityMaintenanceBinding((LinearLayout) view, appBarLayout, button, imageView, textView, textView2, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // The message uses the full resource name, so a missing image gives one ending in
        // id/image_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the root gets no LayoutParams from a parent.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflated unattached. With attachToParent true it is then added to viewGroup, which must be
     * non-null. The returned root is the inflated layout in both cases.
     */
    @NonNull
    public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed even though attach is false, so the inflater can still create
        // matching LayoutParams.
        View root = layoutInflater.inflate(R.layout.activity_maintenance, viewGroup, false);
        if (attachToParent) {
            // Added before bind runs; if bind throws, the view stays attached to viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // The view bind was given, not the parent passed to inflate.
        return this.rootView;
    }
}
