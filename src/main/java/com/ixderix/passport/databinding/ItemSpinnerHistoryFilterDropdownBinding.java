/*
 * Holds a RelativeLayout as the layout root and returns it from the ViewBinding getRoot method,
 * with no child views referenced by the binding.
 */
package com.ixderix.passport.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpinnerHistoryFilterDropdownBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
