/*
 * Implements ViewBinding with a single RelativeLayout field, rootLayout, which getRoot returns as
 * the binding's root view.
 */
package com.ixderix.passport.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogProgressBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

}
