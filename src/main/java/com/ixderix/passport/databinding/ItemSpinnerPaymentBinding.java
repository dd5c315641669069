/*
 * Uses a lone TextView as the layout root and returns it through ViewBinding's getRoot, with no
 * other views referenced.
 */
package com.ixderix.passport.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSpinnerPaymentBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
