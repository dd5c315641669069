/*
 * Exposes only a LinearLayout root through getRoot; it binds no child views and has no bind or
 * inflate method.
 */
package com.ixderix.passport.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLicenseBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
