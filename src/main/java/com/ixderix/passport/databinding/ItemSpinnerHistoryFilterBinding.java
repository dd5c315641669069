/*
 * Holds a LinearLayout as the layout root and returns it through the ViewBinding getRoot contract,
 * keeping no child views.
 */
package com.ixderix.passport.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpinnerHistoryFilterBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
