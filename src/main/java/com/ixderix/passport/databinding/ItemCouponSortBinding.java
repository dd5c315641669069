/*
 * Returns the RelativeLayout held in rootLayout as this binding's root, fulfilling the ViewBinding
 * getRoot contract.
 */
package com.ixderix.passport.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponSortBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
