/*
 * Holds a ConstraintLayout as the layout root and returns it through the ViewBinding getRoot
 * contract; the binding keeps no references to child views.
 */
package com.ixderix.passport.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * スピンナー 支払回数
 */
public final class ItemSpinnerNumberOfInstallmentsBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
