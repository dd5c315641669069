/*
 * Binds the activity_login layout, a ConstraintLayout holding an app bar, a toolbar, a fragment
 * container and an included loading layout. inflate builds the layout and hands its root to bind,
 * which resolves the children in order. bind wraps the included layout in its own
 * IncludeLoadingWithWhiteBgBinding, so callers reach those views through loadingInclude. If any
 * child is missing, bind throws and names the first ID it could not find.
 */
package com.ixderix.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixderix.passport.R;

public final class ActivityLoginBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * A nested binding for the layout found at R.id.loading_layout, not a plain view.
     */
    @NonNull
    public final IncludeLoadingWithWhiteBgBinding loadingInclude;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; only bind creates instances, after its lookups have succeeded.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull IncludeLoadingWithWhiteBgBinding includeLoadingWithWhiteBgBinding, @NonNull Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.fragmentContainer = fragmentContainerView;
        this.loadingInclude = includeLoadingWithWhiteBgBinding;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // id is updated before each lookup, so the thrown message names the view that was absent.
        int id = R.id.app_bar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(view, R.id.fragment_container_view);
            if (fragmentContainerView != null) {
                id = R.id.loading_layout;
                // Fetched as a plain View because it is the root of an included layout; it is
                // wrapped by its own binding next.
                View loadingView = ViewBindings.findChildViewById(view, R.id.loading_layout);
                if (loadingView != null) {
                    // The include is wrapped before the toolbar lookup, so this step runs even if
                    // the toolbar then turns out to be missing.
                    IncludeLoadingWithWhiteBgBinding loadingInclude = IncludeLoadingWithWhiteBgBinding.bind(loadingView);
                    id = R.id.toolbar_custom;
                    Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar_custom);
                    if (toolbar != null) {
                        // The cast requires the root to be a ConstraintLayout.
                        return new ActivityLoginBinding((ConstraintLayout) view, appBarLayout, fragmentContainerView, loadingInclude, toolbar);
                    }
                }
            }
        }
        // Reached when any of the direct lookups returns null; for example, a missing app bar
        // gives a message ending in id/app_bar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root gets no LayoutParams from a parent.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached. When attachToParent is true the view is added to viewGroup afterwards, which must
     * then be non-null.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (attachToParent) {
            // The view is attached before bind runs, so a failing bind leaves it inside viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that bind was given, not viewGroup.
        return this.rootView;
    }
}
