/*
 * Abstract data binding for the news detail layout, holding final references to seven views: an
 * app bar with a toolbar, a content area with title, message and progress bar, and a fragment
 * container. ActivityNewsDetailBindingImpl maps those views and calls the constructor, and no
 * variable is declared here.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityNewsDetailBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The first three arguments go to ViewDataBinding; the rest arrive in a different order from
     * the field declarations, so the assignments fix where each view goes.
     */
    protected ActivityNewsDetailBinding(Object obj, View view, int i, AppBarLayout appBarLayout, FragmentContainerView fragmentContainerView, Toolbar toolbar, LinearLayout linearLayout, ProgressBar progressBar, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.fragmentContainer = fragmentContainerView;
        this.toolbar = toolbar;
        this.contentLayout = linearLayout;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.messageText = textView2;
    }
}
