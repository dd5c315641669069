/*
 * Holds a RelativeLayout as the layout root and returns it through the ViewBinding getRoot
 * contract, without keeping any child views.
 */
package com.ixderix.passport.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRupsBenefitHeaderAvaliableBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
