/*
 * Holds a TextView as the full layout root and returns it from the ViewBinding getRoot method,
 * keeping no child views.
 */
package com.ixderix.passport.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpinnerPaymentCardBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
