/*
 * Wraps an already inflated LinearLayout as a view binding; bind only casts the given view and
 * keeps it as the root.
 */
package com.ixderix.passport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemSettingListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingListBinding bind(@NonNull View rootView) {
        // Passing any view that is not a LinearLayout makes this cast throw ClassCastException.
        return new ItemSettingListBinding((LinearLayout) rootView);
    }
}
