/*
 * Abstract data binding for the notice layout, keeping final references to its app bar, toolbar
 * and fragment container. ActivityNoticeBindingImpl finds the views and passes them to the
 * constructor, and no variable is bound.
 */
package com.ixderix.passport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityNoticeBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The first three arguments go to ViewDataBinding; the views follow, with the toolbar last.
     */
    protected ActivityNoticeBinding(Object obj, View view, int i, AppBarLayout appBarLayout, FragmentContainerView fragmentContainerView, Toolbar toolbar) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.fragmentContainer = fragmentContainerView;
        this.toolbar = toolbar;
    }
}
