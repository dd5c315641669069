/*
 * Abstract data binding for the main activity layout. It holds final references to twelve views
 * plus a bindable MainViewModel slot, and ActivityMainBindingImpl supplies the constructor
 * arguments and the body of setViewModel. The views are fixed at construction; only viewModel
 * changes afterwards, and getViewModel reads back whatever was last stored.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.screen.main.MainViewModel;
import com.ixderix.passport.views.HomeBottomBar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final HomeBottomBar bottomBar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * Also a plain View.
     */
    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected MainViewModel viewModel;

    /**
     * obj, view and i go straight to ViewDataBinding. The other arguments arrive in a different
     * order from the field declarations, so the assignments below decide where each view goes.
     */
    protected ActivityMainBinding(Object obj, View view, int i, AppBarLayout appBarLayout, FrameLayout frameLayout, CoordinatorLayout coordinatorLayout, Space space, HomeBottomBar homeBottomBar, View view2, Toolbar toolbar, LinearLayout linearLayout, ProgressBar progressBar, TextView textView, TextView textView2, View view3) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.contentFrame = frameLayout;
        this.coordinator = coordinatorLayout;
        this.spacer = space;
        this.bottomBar = homeBottomBar;
        this.divider = view2;
        this.toolbar = toolbar;
        this.contentLayout = linearLayout;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.messageText = textView2;
        this.footerDivider = view3;
    }

    /**
     * The subclass implements this; the value it stores is what getViewModel returns.
     */
    public abstract void setViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Null if setViewModel was never called or was given null.
    return viewModel;
  }
}
