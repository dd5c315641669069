/*
 * Holds a ConstraintLayout as the layout root and returns it through the ViewBinding getRoot
 * contract, without referencing any of its child views.
 */
package com.ixderix.passport.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemWithdrawalExpireTextViewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
