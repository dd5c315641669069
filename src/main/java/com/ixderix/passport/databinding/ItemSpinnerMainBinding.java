/*
 * Uses a TextView as the entire layout root and returns it through the ViewBinding getRoot
 * contract, holding nothing else.
 */
package com.ixderix.passport.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpinnerMainBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
